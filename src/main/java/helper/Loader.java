/*
 * Keeps the activity and game for a page and shows an ad there when an ad service exists.
 * Subclasses override load for other ad kinds.
 */
package helper;

import android.app.Activity;

import ads.AdServiceProvider;
import catalog.GameInfo;
import core.CommonServiceInterface;

/**
 * Shows a game's ad on its page through the ad service; without one, nothing is shown.
 */
public class Loader {
    public Activity activity;
    public GameInfo gameInfo;

    public Loader(Activity activity, GameInfo gameInfo) {
        this.activity = activity;
        this.gameInfo = gameInfo;
    }

    public void load() {
        CommonServiceInterface service = AdServiceProvider.getAdService();
        if (service != null) {
            // The ad goes into the activity's root content view.
            service.show(activity, activity.findViewById(android.R.id.content));
        }
    }
}
