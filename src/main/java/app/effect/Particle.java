/*
 * Holds one particle's look and timing, and drives a frame-based Effect from elapsed uptime:
 * getProgress gives the fraction of duration and drawFrame picks a frame.
 */
package app.effect;

import android.graphics.Bitmap;
import android.os.SystemClock;

import node.Effect;

public class Particle {

    public float alpha;

    public float scale;

    public float rotation;

    public Bitmap bitmap;

    public float speedX;

    public float speedY;

    public float progressScale;

    public float progressOffset;

    public int frameIndex;

    public int frameCount;

    public int startOffset = 0;

    public long delayTime = 0;

    public long startTime = 0;

    public long duration = 0;

    public boolean finished = false;

    /**
     * Example: startTime 1000, delay 200, duration 500 and an uptime of 1450 give 250/500 = 0.5.
     * Before the delay ends the result is negative, because it is not clamped at 0.
     */
    public float getProgress() {
        if (duration <= 0) {
            return 1;
        }
        // Counted from startTime plus the delay, as drawFrame counts; a startTime of 0 leaves
        // delayTime as the start.
        float offset = SystemClock.uptimeMillis() - startTime - delayTime;
        return offset > duration ? 1 : offset / duration;
    }

    public void drawFrame(Effect anim) {
        long now = SystemClock.uptimeMillis();
        if (startTime > 0) {
            now -= startTime;
            if (now <= delayTime) {
                return;
            }
        }
        // With a startTime of 0 no delay check runs, and the whole uptime counts as elapsed time.
        int frame = (int) (progressScale * (now - delayTime));
        anim.setFrame(startOffset + frame);
        anim.invalidate();
    }

}
