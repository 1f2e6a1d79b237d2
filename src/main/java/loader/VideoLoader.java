/*
 * A Loader that starts a reward video ad instead of the base ad view. It does this only while an
 * ad service exists.
 */
package loader;

import android.app.Activity;

import ad.RewardVideoAdManager;
import ads.AdServiceProvider;
import catalog.GameInfo;
import helper.Loader;

/**
 * The reward video of a game's page: played when the page opens, while ads are on.
 */
public class VideoLoader extends Loader {

    public VideoLoader(Activity activity, GameInfo gameInfo) {
        super(activity, gameInfo);
    }

    @Override
    public void load() {
        if (AdServiceProvider.getAdService() != null) {
            // The result code is ignored, so nothing follows from how the video ends.
            new RewardVideoAdManager(activity).load(code -> { });
        }
    }
}
