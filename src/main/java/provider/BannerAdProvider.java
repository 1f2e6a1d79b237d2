/*
 * Contract for a banner and splash ad source. reload and showAd only forward to refresh and
 * showBanner, so an implementer supplies the abstract methods and the lifecycle callbacks.
 */
package provider;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

/**
 * Banner and splash ads of an activity, which forwards its lifecycle here.
 */
public interface BannerAdProvider extends Application.ActivityLifecycleCallbacks {
    void refresh();

    default void reload() {
        refresh();
    }

    void showBanner(Activity activity, ViewGroup container);

    default void showAd(Activity activity, ViewGroup container) {
        showBanner(activity, container);
    }

    void showSplash(Activity activity, ViewGroup container);

    void setPlacementId(String id);
}
