/*
 * Lets callers show an ad in a container view of an activity without knowing the ad
 * implementation.
 */
package core;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * The ad service: shows an ad in a container of an activity.
 */
public interface CommonServiceInterface {
    void show(Activity activity, ViewGroup container);
}
