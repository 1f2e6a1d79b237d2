/*
 * Shows banner ads in a container supplied by the caller, and fetches a splash ad into a second
 * container, using the ad SDK. showBanner and refresh both run destroyBanner and then loadBanner.
 * The fields activity, container and bannerView are state that these steps set and clear. The
 * banner listener shows the container when an ad arrives or is exposed, and hides it when the ad
 * is closed. showBanner must set activity before loadBanner runs, because both the view and its
 * layout size are built from it. Of the activity lifecycle hooks, only destroy does anything: it
 * releases the banner.
 */
package ad;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import analytics.Analytics;
import config.DebugConfig;
import provider.BannerAdProvider;
import app.util.ViewUtils;

import java.util.Locale;

public class BannerSplashAdManager implements BannerAdProvider {
    public Activity activity;
    public UnifiedBannerView bannerView;
    public String placementId;
    /**
     * Banner callbacks only log, record clicks and closes to analytics, and change the visibility
     * of the shared container; a failed load is only logged and leaves the visibility as it was.
     */
    public UnifiedBannerADListener adListener = new UnifiedBannerADListener() {
        @Override
        public void onADReceive() {
            Log.i("TencentAdActivity", "onADReceive");
            ViewUtils.setVisibility(container, View.VISIBLE);
        }

        @Override
        public void onADExposure() {
            Log.i("TencentAdActivity", "onADExposure");
            ViewUtils.setVisibility(container, View.VISIBLE);
        }

        @Override
        public void onADClicked() {
            Log.i("TencentAdActivity", "onADClicked");
            Analytics.logEvent("ad", "qq_banner_clicked");
        }

        @Override
        public void onADLeftApplication() {
            Log.i("TencentAdActivity", "onADLeftApplication");
        }

        @Override
        public void onADClosed() {
            Log.i("TencentAdActivity", "onADClosed");
            Analytics.logEvent("ad", "qq_banner_closed");
            ViewUtils.setVisibility(container, View.GONE);
        }

        @Override
        public void onNoAD(AdError adError) {
            Log.i("TencentAdActivity", String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg()));
        }
    };
    /**
     * The banner view is added to this parent; destroyBanner sets it to null whenever a banner
     * existed.
     */
    public ViewGroup container;

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void refresh() {
        // destroyBanner drops the container, so it is kept for the new banner.
        ViewGroup viewGroup = container;
        destroyBanner();
        container = viewGroup;
        loadBanner();
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removes and destroys the banner so the view does not outlive its activity; the other
        // lifecycle events do nothing.
        destroyBanner();
    }

    @Override
    public void setPlacementId(String id) {
        placementId = id;
    }

    @Override 
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override 
    public void showBanner(Activity activity, ViewGroup viewGroup) {
        // Initialization returns at once after its first call, so calling it on every show is
        // cheap.
        SdkInitializer.initSdk();
        // The previous banner must go first; otherwise loadBanner would return the old view
        // instead of creating one for the new container.
        destroyBanner();
        this.activity = activity;
        container = viewGroup;
        // With a null container the old banner has still been removed, and nothing new is loaded.
        if (viewGroup == null) {
            return;
        }
        loadBanner();
    }

    @Override 
    public void showSplash(Activity activity, ViewGroup viewGroup) {
        SdkInitializer.initSdk();
        // The splash ad always uses the debug-config splash position id, not placementId, and its
        // listener does nothing beyond logging.
        SplashAD splashAD = new SplashAD(activity, DebugConfig.getSplashPosId(), new SplashADListener() {
            @Override 
            public void onADDismissed() {
                Log.d("TencentAdActivity", "loadSplashAd-onADDismissed:");
            }

            @Override 
            public void onNoAD(AdError adError) {
                Log.w("TencentAdActivity", "loadSplashAd-onNoAD:" + adError.getErrorMsg() + "::" + adError.getErrorCode());
            }

            @Override 
            public void onADPresent() {
                Log.d("TencentAdActivity", "loadSplashAd-onADPresent:");
            }

            @Override 
            public void onADClicked() {
            }

            @Override 
            public void onADTick(long millisUntilFinished) {
            }

            @Override 
            public void onADExposure() {
                Log.d("TencentAdActivity", "loadSplashAd-onADExposure:");
            }

            @Override 
            public void onADLoaded(long expireTimestamp) {
                Log.d("TencentAdActivity", "loadSplashAd-onADLoaded-time:" + expireTimestamp);
            }
        }, 0);
        splashAD.fetchAdOnly();
        splashAD.fetchAndShowIn(viewGroup);
    }

    /**
     * Returns null without loading when there is no container or no usable id. If a view already
     * exists it is returned untouched. Otherwise the view is created from the stored activity,
     * added with layout params based on the screen size, and only then asked to load.
     */
    public final UnifiedBannerView loadBanner() {
        if (container == null) {
            return null;
        }
        String id = getPlacementId();
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        if (bannerView != null) {
            return bannerView;
        }
        destroyBanner();
        bannerView = new UnifiedBannerView(activity, id, this.adListener);
        container.addView(bannerView, createLayoutParams());
        bannerView.loadAD();
        return bannerView;
    }

    public final String getPlacementId() {
        // A null or empty placementId falls back to the debug banner id on every call; the
        // fallback is not stored.
        return TextUtils.isEmpty(placementId) ? DebugConfig.getBannerPosId() : placementId;
    }

    // Banner spans the shorter screen side with a 6.4:1 width-to-height ratio.
    public final RelativeLayout.LayoutParams createLayoutParams() {
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        // Swapping keeps the shorter side in x. For example, a 2340x1080 display becomes x=1080,
        // so the height is round(1080/6.4) = round(168.75) = 169.
        if (point.x > point.y) {
            int x = point.x;
            point.x = point.y;
            point.y = x;
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(point.x, Math.round(point.x / 6.4f));
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        return layoutParams;
    }

    public final void destroyBanner() {
        // This does nothing when there is no banner; when there is one, container is cleared even
        // if the view was never attached to it.
        if (bannerView != null) {
            if (container != null) {
                container.removeView(bannerView);
            }
            container = null;
            bannerView.destroy();
            bannerView = null;
        }
    }
}
