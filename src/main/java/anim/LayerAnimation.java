/*
 * Builder for a 300 ms colour fade of a RenderLayer's background. build must be called before
 * start, since start uses the animator that build creates.
 */
package anim;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;

import layers.RenderLayer;

/**
 * Flashes a layer: its background goes from a colour to transparent.
 */
public class LayerAnimation {

    public RenderLayer layer;
    public int color;
    public ValueAnimator animator;

    public static LayerAnimation of(RenderLayer layer) {
        LayerAnimation animation = new LayerAnimation();
        animation.layer = layer;
        return animation;
    }

    public LayerAnimation setColor(int color) {
        this.color = color;
        return this;
    }

    public LayerAnimation build() {
        // Masking with 0x00FFFFFF keeps the RGB and zeroes the alpha; for example, 0xFFFF0000
        // fades to 0x00FF0000, so only transparency changes along the way.
        animator = ValueAnimator.ofObject(new ArgbEvaluator(), color, color & 0x00FFFFFF).setDuration(300);
        animator.addUpdateListener(a -> layer.setBackgroundColor((Integer) a.getAnimatedValue()));
        return this;
    }

    public void start() {
        animator.start();
    }
}
