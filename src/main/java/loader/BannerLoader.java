/*
 * A Loader that keeps the base ad behaviour.
 */
package loader;

import android.app.Activity;

import catalog.GameInfo;
import helper.Loader;

/**
 * The banner of a game's page.
 */
public class BannerLoader extends Loader {

    public BannerLoader(Activity activity, GameInfo gameInfo) {
        super(activity, gameInfo);
    }
}
