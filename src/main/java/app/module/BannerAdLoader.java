/*
 * Gets a banner provider from AdFactory, sets the placement id, then shows the banner in the
 * container.
 */
package app.module;

import android.app.Activity;
import android.view.ViewGroup;

import adprovider.AdFactory;
import provider.BannerAdProvider;

/**
 * Loads a banner at a position id into a host screen's container; nothing while ads are off.
 */
public class BannerAdLoader {
    public static void show(Activity activity, ViewGroup container, String posId) {
        BannerAdProvider banner = AdFactory.create();
        // A null provider means no banner is available, so nothing is shown and the container
        // stays untouched.
        if (banner == null) return;
        banner.setPlacementId(posId);
        banner.showBanner(activity, container);
    }
}
