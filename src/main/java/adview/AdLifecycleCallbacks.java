/*
 * Subclasses name the container id and supply the ad service; only onActivityResumed does any
 * work. The shown flag belongs to the callbacks object, so once one resumed activity gets an ad,
 * later resumes of any activity seen by the same object show none.
 */
package adview;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.ViewGroup;

import core.CommonServiceInterface;

/**
 * Lifecycle of an ad-bearing activity: when it is first resumed, the ad service shows an ad in the
 * activity's ad container.
 */
public abstract class AdLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private boolean shown;

    public abstract int getAdContainerId();

    public abstract CommonServiceInterface provideAdService();

    @Override
    public void onActivityResumed(Activity activity) {
        if (shown) return;
        CommonServiceInterface service = provideAdService();
        ViewGroup container = activity.findViewById(getAdContainerId());
        // The flag is set only when both a service and the container exist. A resume while ads are
        // off, or in an activity without that container, leaves the next resume to try again.
        if (service != null && container != null) {
            shown = true;
            service.show(activity, container);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
