/*
 * Base builder for node animations. Subclasses override apply to set one property of the node from
 * the animated value, and build wraps that in a ValueAnimator running from from to to.
 */
package anim;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

import node.Effect;

/**
 * An animation of a render node, run by an Android animator (Effect.startAnimation).
 */
public class Animation {

    public float from, to;
    /**
     * A negative value, the default, leaves the animator's own default duration in place.
     */
    public int duration = -1;
    public TimeInterpolator interpolator;

    public Animation range(float from, float to) {
        this.from = from;
        this.to = to;
        return this;
    }

    public Animation setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    /** Sets the animated property of the target for the value between from and to. */
    public void apply(Effect target, float value) {
    }

    public Animator build(final Effect target) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        if (duration >= 0) animator.setDuration(duration);
        // A null interpolator, the default, makes the ValueAnimator run linearly.
        animator.setInterpolator(interpolator);
        // Each frame sets the value and then invalidates the node, so the change gets drawn.
        animator.addUpdateListener(a -> {
            apply(target, (Float) a.getAnimatedValue());
            target.invalidate();
        });
        return animator;
    }
}
