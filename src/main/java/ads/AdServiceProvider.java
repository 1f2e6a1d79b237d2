/*
 * Holds a single ad service that picks the kind of ad from the container's view id, and a getter
 * that withholds it while AdManager reports the app ad-free or the market channel check passes.
 * Native ads load asynchronously and replace the panel's content only once they are ready. Banners
 * reuse a manager kept in the container's tag.
 */
package ads;

import android.app.Activity;
import android.view.ViewGroup;

import ad.BannerSplashAdManager;
import ad.NativeExpressAdManager;
import app.ads.AdManager;
import app.update.AppMarket;
import com.telnelor.pixelart.R;
import core.CommonServiceInterface;

/**
 * Access to the ad service; null while ads are off (the user is ad-free, or the market channel
 * turns them off). The service shows the splash ad in the splash container, a native ad in a list
 * row's ad panel and a banner in any other container.
 */
public class AdServiceProvider {
    public static CommonServiceInterface service = new CommonServiceInterface() {
        @Override
        public void show(Activity activity, ViewGroup container) {
            // A null container shows nothing, so callers need not check the result of their view
            // lookup.
            if (container == null) return;
            if (container.getId() == R.id.m_ad_img_text_panel) {
                NativeExpressAdManager ads = new NativeExpressAdManager();
                ads.initialize(activity, code -> {
                    // Only code 1 clears the panel and shows the first ad; any other code leaves
                    // the panel as it was.
                    if (code == 1) {
                        container.removeAllViews();
                        ads.showAds(container, 0);
                    }
                });
            } else if (container.getId() == R.id.splash_container) {
                new BannerSplashAdManager().showSplash(activity, container);
            } else {
                // One banner manager per container: showing again replaces its banner.
                BannerSplashAdManager banner = container.getTag() instanceof BannerSplashAdManager
                        ? (BannerSplashAdManager) container.getTag() : new BannerSplashAdManager();
                container.setTag(banner);
                banner.showBanner(activity, container);
            }
        }
    };

    public static CommonServiceInterface getAdService() {
        // Both checks run on every call, so the answer follows a plan or setting that changes
        // while the app runs.
        if (AdManager.isAdFree() || AppMarket.isMarketAllowed()) return null;
        return service;
    }
}
