/*
 * Builds a new BannerSplashAdManager on each call, and only while AdServiceProvider hands out a
 * service, so every caller must handle null.
 */
package adprovider;

import ad.BannerSplashAdManager;
import ads.AdServiceProvider;
import provider.BannerAdProvider;

/**
 * Makes the banner and splash ads of a screen; null while ads are off.
 */
public class AdFactory {
    public static BannerAdProvider create() {
        return AdServiceProvider.getAdService() == null ? null : new BannerSplashAdManager();
    }
}
