/*
 * Loads a batch of native express ads with the ad SDK and places them one at a time into view
 * groups supplied by the caller. initialize stores the context and listener and starts a load.
 * When the batch arrives, the load listener destroys the previous views, refills the shared
 * adViews list and sends event 1 to the listener. showAds and showNextAd then pick views in
 * rotation through getNextView, detach each one from any old parent, add it and render it. The
 * listener also gets event 2 when an ad is closed and event 3 when a video is cached.
 */
package ad;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;

import analytics.Analytics;
import config.DebugConfig;
import provider.NativeAdProvider;
import app.util.CommonUtils;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAdManager implements NativeAdProvider {
    public Context context;
    /**
     * Number of ads requested per load; setAdCount sets it and ignores its video flag.
     */
    public int adCount = 1;
    public NativeAdProvider.Listener listener;
    public ArrayList<NativeExpressADView> adViews = new ArrayList<>();
    public NativeExpressAD nativeExpressAD;
    /**
     * Counter behind the round robin in getNextView; it only grows, and is reduced modulo the list
     * size when used.
     */
    public int rotationIndex = 0;
    public String placementId;
    public NativeExpressADView loadedView;
    public NativeExpressADView renderedView;
    public NativeExpressAD.NativeExpressADListener adListener = new NativeExpressAD.NativeExpressADListener() {
        @Override 
        public void onADLoaded(List<NativeExpressADView> list) {
            // The previous batch is detached and released here, before the list is cleared and
            // refilled.
            NativeExpressAdManager.this.destroy();
            adViews.clear();
            // A null or empty result leaves the list empty and sends no event, so showAds then
            // returns false.
            if (list == null || list.size() == 0) {
                Log.d("TNativeExpressAD", "onADLoaded-list-null");
            } else {
                Log.d("TNativeExpressAD", "onADLoaded-list-size:" + list.size());
                adViews.addAll(list);
                if (listener != null) {
                    listener.onAdEvent(1);
                }
            }
        }

        @Override 
        public void onRenderFail(NativeExpressADView adView) {
            Log.d("TNativeExpressAD", "onRenderFail:" + adView);
        }

        @Override 
        public void onRenderSuccess(NativeExpressADView adView) {
            Log.d("TNativeExpressAD", "onRenderSuccess:" + adView);
        }

        @Override 
        public void onADExposure(NativeExpressADView adView) {
            Log.d("TNativeExpressAD", "onADExposure:" + adView);
        }

        @Override 
        public void onADClicked(NativeExpressADView adView) {
            Log.d("TNativeExpressAD", "onADClicked:" + adView);
            Analytics.logEvent("ad", "qq_native_clicked");
        }

        @Override 
        public void onADClosed(NativeExpressADView adView) {
            Log.d("TNativeExpressAD", "onADClosed:" + adView);
            if (listener != null) {
                listener.onAdEvent(2);
            }
        }

        @Override 
        public void onADLeftApplication(NativeExpressADView adView) {
            Log.d("TNativeExpressAD", "onADLeftApplication:" + adView);
        }

        // A failed load is only logged; the listener gets no event.
        @Override 
        public void onNoAD(AdError adError) {
            Log.d("TNativeExpressAD", "onNoAD:" + adError.getErrorMsg());
        }
    };
    public NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @Override 
        public void onVideoInit(NativeExpressADView adView) {
        }

        @Override 
        public void onVideoLoading(NativeExpressADView adView) {
            Log.i("TNativeExpressAD", "onVideoLoading");
        }

        @Override 
        public void onVideoCached(NativeExpressADView adView) {
            Log.i("TNativeExpressAD", "onVideoCached");
            if (listener != null) {
                listener.onAdEvent(3);
            }
        }

        @Override 
        public void onVideoReady(NativeExpressADView adView, long duration) {
        }

        @Override 
        public void onVideoStart(NativeExpressADView adView) {
        }

        @Override 
        public void onVideoPause(NativeExpressADView adView) {
        }

        @Override 
        public void onVideoComplete(NativeExpressADView adView) {
        }

        @Override 
        public void onVideoError(NativeExpressADView adView, AdError adError) {
        }

        @Override 
        public void onVideoPageOpen(NativeExpressADView adView) {
        }

        @Override 
        public void onVideoPageClose(NativeExpressADView adView) {
        }
    };

    @Override
    public void setAdCount(int count, boolean video) {
        this.adCount = count;
    }

    @Override
    public void setPlacementId(String id) {
        this.placementId = id;
    }

    @Override
    public boolean showAds(ViewGroup viewGroup, int position) {
        // With nothing loaded, nothing is added; position is used only in the log line.
        if (adViews.size() == 0) {
            return false;
        }
        loadedView = getNextView();
        // Every loaded view of pattern type 2, not just the one being shown, gets the media
        // listener and a video preload, so a cached video in any of them can send event 3.
        for (int index = 0; index < adViews.size(); index++) {
            NativeExpressADView adView = adViews.get(index);
            if (adView.getBoundData().getAdPatternType() == 2) {
                adView.setMediaListener(mediaListener);
                adView.preloadVideo();
            }
        }
        Log.d("TNativeExpressAD", "loadAd:" + position + "::" + adCount);
        // Detaching first matters because rotation can show the same view again, and adding a view
        // that still has a parent throws IllegalStateException.
        ViewUtils.removeFromParent(loadedView);
        viewGroup.addView(loadedView);
        loadedView.render();
        return true;
    }

    @Override 
    public boolean showNextAd(ViewGroup viewGroup) {
        NativeExpressADView nextView = getNextView();
        // renderedView is overwritten even when the result is null, that is, when nothing is
        // loaded.
        renderedView = nextView;
        if (nextView == null) {
            return false;
        }
        ViewUtils.removeFromParent(nextView);
        viewGroup.addView(renderedView);
        renderedView.render();
        return true;
    }

    @Override 
    public void destroy() {
        // Removes each view from its parent and destroys it, but does not clear adViews; any
        // exception is printed and not rethrown.
        try {
            for (NativeExpressADView adView : adViews) {
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                adView.destroy();
            }
            Log.d("TNativeExpressAD", "============destroy==========");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override 
    public void initialize(Context context, NativeAdProvider.Listener listener) {
        this.context = context;
        this.listener = listener;
        // The load starts at once, so the placement id and ad count must be set before initialize
        // to take effect on this first request.
        loadAd();
    }

    public String getPlacementId() {
        // A blank id is replaced by the debug native id and stored in the field, so later calls
        // reuse it until setPlacementId changes it.
        if (CommonUtils.isBlank(this.placementId)) {
            this.placementId = DebugConfig.getNativePosId();
        }
        return this.placementId;
    }

    public void loadAd() {
        try {
            SdkInitializer.initSdk();
            // Each call builds a new loader with the current id, the shared listener and the
            // current adCount; an exception thrown here is printed and not rethrown.
            nativeExpressAD = new NativeExpressAD(context, new ADSize(-1, -2), getPlacementId(), adListener);
            nativeExpressAD.loadAD(adCount);
            Log.d("TNativeExpressAD", "onADLoaded-loadAd");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Cycles through the loaded ads on each call.
    public NativeExpressADView getNextView() {
        // With three views and rotationIndex at 0, successive calls return indices 0, 1, 2, 0.
        // With a single view, index 0 is returned and the counter does not move.
        int size = adViews.size();
        if (size == 0) {
            return null;
        }
        if (size == 1) {
            return adViews.get(0);
        }
        int i = rotationIndex % size;
        rotationIndex++;
        return adViews.get(i);
    }
}
