/*
 * Scales the layer about its own center, moving from startScale to endScale as the base class's
 * interpolatedTime goes from 0 to 1; for example, 1 to 2 at halfway gives 1.5.
 */
package animation;

import app.layer.CanvasLayer;

import android.graphics.Canvas;

public class ScaleAnimation extends Animation {
    public float startScale;
    public float endScale;

    public ScaleAnimation(long duration) {
        super(duration);
    }

    @Override
    public void save(CanvasLayer layer, Canvas canvas) {
        super.save(layer, canvas);
    }

    @Override
    public Animation start(CanvasLayer layer) {
        super.start(layer);
        return this;
    }

    @Override
    public void applyTransformation(CanvasLayer layer) {
        super.applyTransformation(layer);

        float scale = startScale + (endScale - startScale) * interpolatedTime;
        float x = layer.centerX();
        float y = layer.centerY();
        // The translate to the origin, the scale, then the translate back make the layer's center
        // the pivot instead of the canvas origin.
        matrix.preTranslate(-x, -y);
        matrix.postScale(scale, scale);
        matrix.postTranslate(x, y);
    }

    public ScaleAnimation setScale(float from, float to) {
        startScale = from;
        endScale = to;
        return this;
    }
}
