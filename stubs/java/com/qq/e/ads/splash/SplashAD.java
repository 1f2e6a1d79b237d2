// Stand-in for the GDT ad SDK (com.qq.e), which can't be had: no ad network is called. The ad is a
// plain grey placeholder shown in the container for SHOW_MS, then removed: loaded, present,
// exposure, a tick each second, dismissed, on the main thread.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

public class SplashAD {
    public static final long SHOW_MS = 5000;
    private final Activity activity;
    private final SplashADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;

    /**
     * fetchDelay is ignored, so fetching has no time limit here, whereas the SDK uses it to bound
     * how long a fetch may take.
     */
    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        handler.post(this::load);
    }

    private void load() {
        if (loaded) return;
        loaded = true;
        listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000);
    }

    public void fetchAndShowIn(ViewGroup container) {
        handler.post(() -> {
            load();
            View ad = new View(activity);
            ad.setBackgroundColor(Color.LTGRAY);
            container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            listener.onADPresent();
            listener.onADExposure();
            for (long left = SHOW_MS; left > 0; left -= 1000) {
                final long tick = left;
                handler.postDelayed(() -> listener.onADTick(tick), SHOW_MS - left);
            }
            handler.postDelayed(() -> {
                container.removeView(ad);
                listener.onADDismissed();
            }, SHOW_MS);
        });
    }
}
