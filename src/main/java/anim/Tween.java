/*
 * Builder over one ValueAnimator: from, to, duration and repeat are set first. start then fixes
 * the values, makes the timing linear, turns the target on each frame and starts the animator.
 * Without a call to duration, the animator keeps its own default.
 */
package anim;

import android.animation.ValueAnimator;

import node.Effect;

/**
 * Turns a node from one angle to another, e.g. a spinning icon.
 */
public class Tween {

    public ValueAnimator animator = new ValueAnimator();
    public int from, to;
    public Effect target;

    public static Tween create() {
        return new Tween();
    }

    public Tween from(int from) {
        this.from = from;
        return this;
    }

    public Tween to(int to) {
        this.to = to;
        return this;
    }

    public Tween duration(int ms) {
        animator.setDuration(ms);
        return this;
    }

    public Tween target(Effect target) {
        this.target = target;
        return this;
    }

    public Tween repeat() {
        // Each repeat restarts from the from angle, so going from 0 to 360 spins without a jump.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        return this;
    }

    public Tween start() {
        animator.setFloatValues(from, to);
        // A null interpolator makes the animator linear, so the node turns at a steady speed.
        animator.setInterpolator(null);
        animator.addUpdateListener(a -> {
            // target must be set before start, since every frame reads it.
            target.getTransform().setRotation((Float) a.getAnimatedValue());
            target.invalidate();
        });
        animator.start();
        return this;
    }
}
