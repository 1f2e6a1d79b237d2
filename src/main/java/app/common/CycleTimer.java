/*
 * Reports how far the current cycle of periodMillis has run, as a fraction; the clock starts on
 * the first call and restarts once the fraction passes 1.
 */
package app.common;

import android.os.SystemClock;

public class CycleTimer {
	public long startMillis = -1;
	public long periodMillis;

	public CycleTimer(long duration) {
		this.periodMillis = duration;
	}

	public float getProgress() {
		if (startMillis == -1) {
			startMillis = SystemClock.uptimeMillis();
		}
		long now = SystemClock.uptimeMillis();
		float progress = (now - startMillis) * 1f / periodMillis;
		// Example: with a period of 1000 and 1500 ms elapsed, progress is 1.5, so 0 is returned
		// and the cycle restarts now.
		if (progress > 1f) {
			progress = 0;
			startMillis = now;
		}
		return progress;
	}
}
