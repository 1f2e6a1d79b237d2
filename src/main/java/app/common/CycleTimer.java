package app.common;

import android.os.SystemClock;

public class CycleTimer {
	public long startMillis = -1;
	public long periodMillis;

	public CycleTimer(long duration) {
		this.periodMillis = duration;
	}

	/**
	 * Returns the elapsed fraction of the period, 0 to 1. The first call starts the clock, and
	 * once a full period has passed it restarts at 0.
	 */
	public float getProgress() {
		if (startMillis == -1) {
			startMillis = SystemClock.uptimeMillis();
		}
		long l = SystemClock.uptimeMillis();
		float f = (l - startMillis) * 1f / periodMillis;
		if (f > 1f) {
			f = 0;
			startMillis = l;
		}
		return f;
	}
}
