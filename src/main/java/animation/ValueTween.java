/*
 * Moves a float from "from" to "to" over duration using wall-clock time. The caller calls start,
 * then update once per frame, and reads getValue. update returns false once the tween is no longer
 * running. finish jumps straight to the end value.
 */
package animation;

import android.view.animation.Interpolator;

public class ValueTween {
    public float from;
    public float to;
    public long startTime;
    public long duration;
    public float current;
    public boolean running = false;
    public Interpolator interpolator;

    public void finish() {
        current = to;
        running = false;
    }

    public ValueTween setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public ValueTween setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public ValueTween setRange(float from, float to) {
        this.from = from;
        this.to = to;
        return this;
    }

    public void start() {
        startTime = System.currentTimeMillis();
        running = true;
        current = from;
    }

    /**
     * Returns true on the frame that reaches the end, so a caller drawing while this is true also
     * draws the final value.
     */
    public boolean update() {
        if (!running) {
            return false;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        // The comparison is strict, so elapsed equal to duration goes to the interpolation branch
        // with t = 1.
        if (elapsed > duration) {
            current = to;
            running = false;
        } else {
            float t = elapsed * 1.0f / duration;
            if (interpolator != null) {
                t = interpolator.getInterpolation(t);
            }
            // Example with no interpolator: from 0 to 100, duration 200 and elapsed 50 give t 0.25
            // and current 25.
            current = from + (to - from) * t;
        }
        return true;
    }

    public float getValue() {
        return current;
    }
}
