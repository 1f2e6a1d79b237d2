/*
 * Shifts the layer along x and/or y as chosen by flags. By default markStart records the layer's
 * position, and the shift is (target − start) × interpolatedTime. With the 0x100 flag the targets
 * are offsets themselves, scaled directly by interpolatedTime.
 */
package animation;

import app.layer.CanvasLayer;

public class TranslateAnimation extends Animation {
    public float startX, startY;
    public float targetX, targetY;
    // bit 1: move on x, bit 2: move on y, 0x100: targets are offsets from the current position
    public int flags = 0;

    public TranslateAnimation(long duration) {
        super(duration);
    }

    @Override
    public void markStart(CanvasLayer layer) {
        super.markStart(layer);
        // Only in absolute mode: the start position is captured when the clock starts, not when
        // the target is set.
        if ((flags & 0x100) == 0) {
            this.startX = layer.x;
            this.startY = layer.y;
        }
    }

    @Override
    public void applyTransformation(CanvasLayer layer) {
        super.applyTransformation(layer);

        boolean moveX = (flags & 1) == 1;
        if ((flags & 0x100) == 0x100) {
            if (moveX) {
                float x = this.targetX * interpolatedTime;
                matrix.postTranslate(x, 0);
            }
            if ((flags & 2) == 2) {
                float y = this.targetY * interpolatedTime;
                matrix.postTranslate(0, y);
            }
            return;
        }

        if (moveX) {
            // Example: startX 10, targetX 50 and interpolatedTime 0.5 give a shift of 20.
            float x = (this.targetX - startX) * interpolatedTime;
            matrix.postTranslate(x, 0);
        }
        if ((flags & 2) == 2) {
            float y = (this.targetY - startY) * interpolatedTime;
            matrix.postTranslate(0, y);
        }
    }

    public TranslateAnimation setTargetY(float targetY) {
        this.targetY = targetY;
        // This replaces all flags, giving y only in offset mode; any x movement set earlier is
        // cleared.
        flags = 2 | 0x100;
        return this;
    }
}
