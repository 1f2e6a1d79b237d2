// Stand-in for the GDT ad SDK (com.qq.e), which can't be had: no ad network is called. The banner
// is a plain grey placeholder; loadAD answers receive, then exposure, on the main thread.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class UnifiedBannerView extends FrameLayout {
    private final UnifiedBannerADListener listener;
    private boolean destroyed;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
        setBackgroundColor(Color.LTGRAY);
    }

    /**
     * Always answers with an ad and never calls onNoAD, whereas the SDK reports onNoAD when no
     * banner is served.
     */
    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) return;
            listener.onADReceive();
            listener.onADExposure();
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
