/*
 * Loads a rewarded video ad with the ad SDK and shows it as soon as its video is cached. SDK
 * events go to a callback as integer codes: 6 when cached, 2 on reward, 3 on close, and 1 on error
 * or a missing id. load must come first, since it sets the callback and creates the ad. release
 * afterwards drops the callback and blocks any later automatic show.
 */
package ad;

import android.app.Activity;
import android.util.Log;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import config.DebugConfig;
import provider.RewardAdCallback;
import provider.RewardAdProvider;
import app.util.CommonUtils;
import util.SoundSettings;

import java.util.Map;

public class RewardVideoAdManager implements RewardAdProvider {
    public Activity activity;
    public RewardAdCallback callback;
    public boolean destroyed = false;
    public String placementId;
    public RewardVideoAD rewardVideoAD;

    public RewardVideoAdManager(Activity activity) {
        this.activity = activity;
        SdkInitializer.initSdk();
    }

    public RewardVideoADListener adListener = new RewardVideoADListener() {
        @Override
        public void onVideoCached() {
            notifyCallback(6);
            // Shows the ad right after caching, but only if it is not released, not already shown
            // and still valid.
            showIfReady();
        }

        @Override
        public void onADExpose() {
        }

        @Override
        public void onReward(Map<String, Object> map) {
            notifyCallback(2);
        }

        @Override
        public void onADClick() {
        }

        @Override
        public void onVideoComplete() {
        }

        @Override
        public void onADClose() {
            notifyCallback(3);
        }

        @Override
        public void onError(AdError error) {
            notifyCallback(1);
        }

        @Override
        public void onADShow() {
        }

        @Override
        public void onADLoad() {
        }
    };

    @Override
    public void release() {
        // destroyed is set only here and never cleared, so after release a later load still
        // fetches but does not show the ad.
        destroyed = true;
        callback = null;
    }

    @Override
    public void load(RewardAdCallback callback) {
        this.callback = callback;
        // A blank id falls back to the debug reward id; if that is blank too, event 1 is sent and
        // no ad is created.
        if (CommonUtils.isBlank(placementId)) {
            placementId = DebugConfig.getRewardVideoPosId();
        }
        if (CommonUtils.isBlank(placementId)) {
            Log.e("TRewardVideoAd", "showRewardVideoAD-mPostId:" + placementId);
            notifyCallback(1);
            return;
        }
        // The sound setting is read once, when the ad is created.
        rewardVideoAD = new RewardVideoAD(activity, placementId, adListener, SoundSettings.volumeOn);
        rewardVideoAD.loadAD();
    }

    public void notifyCallback(int code) {
        if (callback == null) {
            return;
        }
        callback.onAdEvent(code);
    }

    public void showIfReady() {
        if (rewardVideoAD == null) {
            return;
        }
        if (destroyed) {
            return;
        }
        if (!rewardVideoAD.hasShown() && rewardVideoAD.isValid()) {
            rewardVideoAD.showAD();
        }
    }

    @Override
    public void setPlacementId(String id) {
        placementId = id;
    }
}
