/*
 * Wraps one ValueAnimator that runs from 0 to 1 unless alpha changes the range; start ties the
 * node's alpha to it and starts it.
 */
package anim;

import android.animation.ValueAnimator;

import node.Effect;

/**
 * Fades a node's alpha between two values in [0, 1] over 250 ms.
 */
public class Fade {

    public ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(250);

    public static Fade create() {
        return new Fade();
    }

    public Fade alpha(int from, int to) {
        animator.setFloatValues(from, to);
        return this;
    }

    public Fade ease() {
        animator.setInterpolator(Interpolators.DEFAULT);
        return this;
    }

    public Fade start(final Effect target) {
        // Scales the value to the 0–255 alpha range; for example, 0.5 gives 127 because the cast
        // truncates 127.5.
        animator.addUpdateListener(a -> target.setAlpha((int) (255 * (Float) a.getAnimatedValue())));
        animator.start();
        return this;
    }
}
