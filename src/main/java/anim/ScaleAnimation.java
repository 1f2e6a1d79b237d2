/*
 * apply sets the node's scale straight from the animated value, so range(1, 2) grows the node to
 * twice its size.
 */
package anim;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import node.Effect;

/** Scales a node about its centre. */
public class ScaleAnimation extends Animation {

    /**
     * Both methods return the Animation type, so calls chained after them see only Animation
     * methods.
     */
    public Animation easeIn() {
        interpolator = new AccelerateInterpolator();
        return this;
    }

    public Animation easeOut() {
        interpolator = new DecelerateInterpolator();
        return this;
    }

    @Override
    public void apply(Effect target, float value) {
        target.getTransform().setScale(value);
    }
}
