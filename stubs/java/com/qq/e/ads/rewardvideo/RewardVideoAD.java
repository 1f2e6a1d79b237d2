// Stand-in for the GDT ad SDK (com.qq.e), which can't be had: no ad network is called. loadAD
// answers load, then video cached; showAD covers the activity with a plain grey placeholder for
// VIDEO_MS, then answers video complete, reward and close, and removes it. All on the main thread.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

public class RewardVideoAD {
    public static final long VIDEO_MS = 3000;
    private final Activity activity;
    private final RewardVideoADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;
    private boolean shown;

    public RewardVideoAD(Activity activity, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.activity = activity;
        this.listener = listener;
    }

    public void loadAD() {
        handler.post(() -> {
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public boolean isValid() {
        return loaded;
    }

    public void showAD() {
        shown = true;
        ViewGroup content = activity.findViewById(android.R.id.content);
        View ad = new View(activity);
        ad.setBackgroundColor(Color.LTGRAY);
        content.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listener.onADShow();
        listener.onADExpose();
        handler.postDelayed(() -> {
            listener.onVideoComplete();
            // The reward map is always empty here, whereas the SDK passes details of the reward in
            // it.
            listener.onReward(new HashMap<>());
            content.removeView(ad);
            listener.onADClose();
        }, VIDEO_MS);
    }
}
