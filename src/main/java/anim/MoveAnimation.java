/*
 * create sets the animated range to 0..1, so apply receives a fraction, which it spreads over both
 * axes' ranges.
 */
package anim;

import node.Effect;

/** Moves a node by an offset from its place, x and y each over a range. */
public class MoveAnimation extends Animation {

    public int x0, x1, y0, y1;

    public static MoveAnimation create() {
        MoveAnimation move = new MoveAnimation();
        move.range(0, 1);
        return move;
    }

    public MoveAnimation xRange(int from, int to) {
        x0 = from;
        x1 = to;
        return this;
    }

    public MoveAnimation yRange(int from, int to) {
        y0 = from;
        y1 = to;
        return this;
    }

    @Override
    public void apply(Effect target, float t) {
        // For example, xRange(0, 100) at t = 0.25 gives x = 25, and yRange(0, 0) keeps y at 0.
        target.getTransform().setTranslation(x0 + (x1 - x0) * t, y0 + (y1 - y0) * t);
    }
}
