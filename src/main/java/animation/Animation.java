/*
 * Runs a time-based transform for a canvas layer. start marks it running and invalidates the layer
 * so a frame is drawn. On each frame applyTransformation turns elapsed uptime into a 0..1
 * progress, handles repeats and the end, then applies the interpolator, inversion and alternation
 * to get interpolatedTime. Subclasses turn that value into matrix. save pushes the canvas state
 * and concatenates matrix, so the matrix should be filled before save. restore pops the state and
 * invalidates again until the animation has ended, which keeps frames coming.
 */
package animation;

import app.layer.CanvasLayer;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.animation.Interpolator;
import app.event.MainHandler;

public class Animation {
    public boolean inverted;
    public int saveCount;
    public float interpolatedTime;
    public EndListener endListener;
    public long startTime;
    public long duration;
    /**
     * Runs left after the current one: 0 means this is the last run, and -1 means it repeats
     * forever.
     */
    public int repeatCount = 0;
    public boolean ended = true;
    public Matrix matrix = new Matrix();
    public Interpolator interpolator;
    /**
     * Set by start so that the next applyTransformation stamps startTime; the clock starts at the
     * first drawn frame, not at the start call.
     */
    public boolean needsStart = true;
    public boolean alternate;

    public Animation(long duration) {
        this.duration = duration;
    }

    private void notifyListener(CanvasLayer layer) {
        endListener.onEnd(layer, this);
    }

    public void restore(CanvasLayer layer, Canvas canvas) {
        // Must pair with the saveCount taken in save, or the canvas is left with this animation's
        // matrix applied.
        canvas.restoreToCount(saveCount);
        if (!ended)
            layer.invalidateView();
    }

    public void save(CanvasLayer layer, Canvas canvas) {
        saveCount = canvas.save();
        canvas.concat(matrix);
    }

    public void markStart(CanvasLayer layer) {
        needsStart = false;
        startTime = SystemClock.uptimeMillis();
    }

    public Animation setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public Animation setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    /**
     * Sets how many times the animation runs. A count of -1 leaves the
     * current repeat count unchanged; negative counts give a single run.
     *
     * @param count the number of runs
     */
    public Animation setRepeatCount(int count) {
        // Trace: a count of 3 stores 2 more runs; -5 stores 0, a single run; a count of 0 stores
        // -1, which applyTransformation treats as repeating forever.
        if (count != -1) {
            repeatCount = (count < 0) ? 0 : count - 1;
        }
        return this;
    }

    public Animation setAlternate(boolean alternate) {
        // A count of 2 stores repeatCount 1, so there is one forward run and then one more run.
        return setAlternateWithRepeat(alternate, 2);
    }

    public Animation setAlternateWithRepeat(boolean alternate, int repeatCount) {
        this.alternate = alternate;
        return setRepeatCount(repeatCount);
    }

    public Animation setInverted(boolean inverted) {
        this.inverted = inverted;
        return this;
    }

    public Animation start(CanvasLayer layer) {
        ended = false;
        needsStart = true;
        layer.invalidateView();
        return this;
    }

    public void applyTransformation(CanvasLayer layer) {
        if (needsStart) {
            markStart(layer);
        }
        matrix.reset();

        float t;
        try {
            long current = SystemClock.uptimeMillis();
            long elapsed = current - startTime;
            // Example: with duration 300 and elapsed 450, t is 1.5.
            t = elapsed * 1.0f / duration;
            if (repeatCount == 0) {
                // one-shot animation: ends once the full duration has passed
                if (t >= 1.0f) {
                    ended = true;
                    if (endListener != null) {
                        // Posted to the main handler, so the listener runs after this draw pass
                        // rather than inside it.
                        MainHandler.getHandler().post(() -> notifyListener(layer));
                    }
                    t = 1.0f;
                }
            } else {
                if (t >= 1.0f) {
                    // Trace for t = 1.5: quo is 1, t becomes 0.5, and startTime moves forward one
                    // duration, so the next frame measures from the new run.
                    int quo = (int) t;
                    t -= quo;//keep remainder
                    startTime += duration;
                    // -1 repeats forever
                    if (repeatCount != -1) {
                        repeatCount--;
                    }
                }
            }

            if (interpolator != null) {
                t = interpolator.getInterpolation(t);
            }
        } finally {
            if (alternate) {
                int re = repeatCount % 2;
            }
        }

        t = inverted ? 1 - t : t;
        // Alternation reverses even-numbered runs. With setAlternate, repeatCount is 1 during the
        // first run, so it plays forward. After the wrap it is 0, so it plays reversed and ends at
        // t = 1 with interpolatedTime 0.
        interpolatedTime = alternate && repeatCount % 2 == 0 ? 1 - t : t;
    }

    public interface EndListener {
        void onEnd(CanvasLayer layer, Animation anim);
    }
}
