/*
 * Base for the app's fragments. It reaches the host through getBaseActivity, and finish and
 * progress calls do nothing once no activity is attached. The public resumed and destroyed flags
 * track the lifecycle so that callbacks can poll them. registerBus and onDestroy pair an
 * ExitReporter registration with its removal, and they share busRegistered so that a fragment is
 * registered at most once.
 */
package app.bank;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.telnelor.pixelart.activities.BaseActivity;

import events.EventListener;
import report.ExitReporter;

import app.net.NetworkUtils;

public class BaseFragment extends Fragment implements EventListener {
    public boolean init = false;
    public boolean busRegistered = false;
    public boolean destroyed = false;
    /**
     * Casts getActivity, so this is null while detached, and a host that is not a BaseActivity
     * makes the cast throw.
     */
    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }
    public void finishActivity() {
        final Activity activity = getBaseActivity();
        if (activity == null)
            return;

        activity.finish();
    }
    /**
     * Hides the progress indicator. showProgress() is the call that shows it.
     */
    public void hideProgress() {
        if (getBaseActivity() == null)
            return;

        getBaseActivity().hideProgress();
    }
    public void showProgress() {
        if (getBaseActivity() == null)
            return;

        getBaseActivity().showProgress();
    }
    public boolean hasNetwork() {
        return NetworkUtils.isConnected();
    }
    @Override
    public void onEvent(int requestCode, Object tag) {

    }

    public boolean resumed = false;
    public String getTagName() {
        return getClass().getSimpleName();
    }

    /**
     * Set only through setBaseActivity and kept apart from getActivity; subclasses read it
     * directly.
     */
    public BaseActivity activity;
    public Object argument;

    public void setBaseActivity(BaseActivity activity) {
        this.activity = activity;
    }
    public void setArgument(Object argument) {
        this.argument = argument;
    }
    public void onActivityAttached(BaseActivity majorActivity) {
    }

    public void registerBus() {
        // Makes repeat calls return before touching ExitReporter again.
        if (busRegistered)
            return;
        busRegistered = true;
        ExitReporter.register(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();
        this.resumed = true;
    }


    @Override
    public void onPause() {
        super.onPause();
        this.resumed = false;
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy() {
        // Set before unregistering and before super.onDestroy, so background callbacks that test
        // it stop early. busRegistered stays true, so a later registerBus on this instance does
        // nothing.
        this.destroyed = true;
        if (busRegistered) {
            ExitReporter.unregister(this);
        }
        super.onDestroy();

    }
}
