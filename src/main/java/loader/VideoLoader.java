package loader;

import android.app.Activity;

import catalog.GameInfo;
import helper.Loader;

/**
 * The reward video of a game's page.
 */
public class VideoLoader extends Loader {

    public VideoLoader(Activity activity, GameInfo gameInfo) {
        super(activity, gameInfo);
    }
}
