/*
 * Keeps each screen registered on the app event bus from onCreate until onDestroy. It also gives
 * subclasses optional lifecycle callbacks, built at most once through createLifecycleCallbacks.
 * Startup steps call those callbacks after super runs and teardown steps call them before super
 * runs, so they wrap the framework's own work. showLoading lays a full-screen RenderEngineView
 * over the content the first time it is called and reuses it afterwards. Results go out through
 * dispatchResult, which always delivers them on the main thread.
 */
package com.telnelor.mcourse.activities;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.gallaza.MMultiDexApp;
import com.telnelor.engine.render.RenderEngineView;

import java.util.ArrayList;

import events.EventListener;

import report.ExitReporter;

import ui.effects.LoadingView;

/**
 * Activity base: toasts, loading hooks, dialogs answered by tag, and the app event bus
 * (report.ExitReporter): a live activity hears every event in onEvent and every result in
 * onResult. Lifecycle callbacks made by createLifecycleCallbacks follow this activity.
 */
public class CLBaseActivity extends AppCompatActivity implements EventListener {
    /**
     * Set as the first step of onDestroy, so code running during teardown already sees true.
     */
    public boolean destroyed;
    /**
     * Holds a single listener; assigning a new one replaces the old one.
     */
    public OnActivityResultListener activityResultListener;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    /**
     * Records that createLifecycleCallbacks has been asked, so a null answer is not asked for
     * again.
     */
    private boolean callbacksMade;
    /**
     * Stays null until the first showLoading call.
     */
    public RenderEngineView loadingEngine;
    public LoadingView loadingView;

    public interface OnActivityResultListener {
        void onActivityResult(int requestCode, int resultCode, @Nullable Intent data);
    }

    /**
     * One event for every live activity (e.g. 32 login changed, 33/34 art published/edited). The
     * names are the ones the callers use.
     */
    public static void postEvent(int what) {
        // Sends the event without data; MBaseActivity.postEvent sends it with data.
        ExitReporter.report(what);
    }

    /**
     * This alias and the ones below all forward to postEvent unchanged.
     */
    public static void broadcastEvent(int what) {
        postEvent(what);
    }

    public static void notifyWatchers(int what) {
        postEvent(what);
    }

    public static void sendEvent(int what) {
        postEvent(what);
    }

    public static void reportEvent(int what) {
        postEvent(what);
    }

    public static void broadcast(int what) {
        postEvent(what);
    }

    /**
     * A result (e.g. 129 a record picked) for every listener's onResult, on the main thread.
     */
    public static void dispatchResult(int what, Object data) {
        // Off the main thread the call reposts itself to the main handler and returns. The
        // reposted call then passes this check.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MMultiDexApp.getMainHandler().post(() -> dispatchResult(what, data));
            return;
        }
        ArrayList<EventListener> copy;
        // A copy is taken under the lock that guards the listener list. Listeners that register or
        // unregister during delivery therefore don't change the list being walked.
        synchronized (ExitReporter.class) {
            copy = new ArrayList<>(ExitReporter.listeners);
        }
        for (EventListener listener : copy) {
            // Results go to onResult, never to onEvent.
            listener.onResult(what, data);
        }
    }

    @Override
    public void onEvent(int what, Object data) {
    }

    @Override
    public void onResult(int what, Object data) {
    }

    public Application.ActivityLifecycleCallbacks createLifecycleCallbacks() {
        return null;
    }

    public Application.ActivityLifecycleCallbacks getLifecycleCallbacks() {
        // Later lifecycle steps reuse the first answer, even when it was null.
        if (!callbacksMade) {
            callbacksMade = true;
            lifecycleCallbacks = createLifecycleCallbacks();
        }
        return lifecycleCallbacks;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens here and removal in onDestroy, so a stopped activity still hears
        // events.
        ExitReporter.register(this);
        Application.ActivityLifecycleCallbacks cb = getLifecycleCallbacks();
        if (cb != null) cb.onActivityCreated(this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Application.ActivityLifecycleCallbacks cb = getLifecycleCallbacks();
        if (cb != null) cb.onActivityStarted(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Application.ActivityLifecycleCallbacks cb = getLifecycleCallbacks();
        if (cb != null) cb.onActivityResumed(this);
    }

    @Override
    protected void onPause() {
        // The callbacks hear about the pause before the framework does.
        Application.ActivityLifecycleCallbacks cb = getLifecycleCallbacks();
        if (cb != null) cb.onActivityPaused(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        Application.ActivityLifecycleCallbacks cb = getLifecycleCallbacks();
        if (cb != null) cb.onActivityStopped(this);
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Application.ActivityLifecycleCallbacks cb = getLifecycleCallbacks();
        if (cb != null) cb.onActivitySaveInstanceState(this, outState);
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        // Removed from the bus before the callbacks and super run, so no event reaches an activity
        // that is being torn down.
        ExitReporter.unregister(this);
        Application.ActivityLifecycleCallbacks cb = getLifecycleCallbacks();
        if (cb != null) cb.onActivityDestroyed(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The listener runs after super, for every request code.
        if (activityResultListener != null) {
            activityResultListener.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * A tagged dialog's button (DialogInterface.BUTTON_*) comes here; true when it was handled.
     */
    public boolean onDialogResult(@NonNull String tag, int button, @NonNull Bundle data) {
        // Subclasses may override this method or onDialogButton; by default the button is reported
        // as unhandled.
        return onDialogButton(tag, button, data);
    }

    public boolean onDialogButton(String tag, int button, Bundle data) {
        return false;
    }

    public void showShortToast(int id) {
        Toast.makeText(this, id, Toast.LENGTH_SHORT).show();
    }

    public void showShortToastText(String tip) {
        Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int id) {
        showShortToast(id);
    }

    public void showToast(String tip) {
        showShortToastText(tip);
    }

    public void showToastText(String tip) {
        showShortToastText(tip);
    }

    /**
     * The area in-page dialogs are shown in; screens that have one return it.
     */
    public ViewGroup getDialogContainer() {
        return null;
    }

    /**
     * Loading hooks: the loading view fades in over the screen (on a render view laid over the
     * content) and takes the taps while it shows; screens with their own loading view override these.
     */
    public void showLoading() {
        if (loadingEngine == null) {
            // A null attrs argument is enough for the loading view, and MATCH_PARENT makes it
            // cover the whole content.
            loadingEngine = new RenderEngineView(this, null);
            addContentView(loadingEngine, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // A loading view that is still showing is kept, so repeated calls don't stack several of
        // them.
        if (loadingView != null && loadingView.shown) return;
        loadingView = new LoadingView().withBackground().enableTouch();
        loadingEngine.getRenderNodeService().addChild(loadingView);
        loadingView.fadeIn();
    }

    public void hideLoading() {
        // Only the loading view fades out; the render view stays over the content for the next
        // call.
        if (loadingView != null) loadingView.fadeOut();
    }

    public void showProgress() {
        showLoading();
    }

    public void hideProgress() {
        hideLoading();
    }

    public void hideActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.hide();
    }
}
