/*
 * A singleton that keeps a weak reference to one activity, so holding it doesn't stop that
 * activity from being garbage-collected.
 */
package app.session;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Knows the activity that holds the user's session screens (the main tabs).
 */
public class SessionManager {
    private static final SessionManager instance = new SessionManager();
    /**
     * Starts as an empty reference. The referent can become null at any time once the activity is
     * collected.
     */
    private WeakReference<Activity> activity = new WeakReference<>(null);

    public static SessionManager getInstance() {
        return instance;
    }

    public void attach(Activity activity) {
        // Replaces any previously attached activity.
        this.activity = new WeakReference<>(activity);
    }
}
