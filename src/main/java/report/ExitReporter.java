/*
 * Static event bus. Listeners register once, and report delivers an int code with optional data to
 * each of them on the main thread. register, unregister and the dispatch snapshot share the class
 * lock, so listeners may register or unregister inside onEvent without disturbing the delivery in
 * progress. post and onExit are other names for report.
 */
package report;

import android.app.Activity;
import android.os.Looper;

import com.gallaza.MMultiDexApp;

import java.util.ArrayList;

import events.EventListener;

/**
 * App event bus: a code reported anywhere reaches every registered listener on the main thread
 * (e.g. 1000 works changed, 32 login changed, 34 art published, 65 exit, 67 game record saved).
 */
public class ExitReporter {
    public static final ArrayList<EventListener> listeners = new ArrayList<>();

    public static synchronized void register(EventListener listener) {
        // Nulls and duplicates are refused, so each listener receives each event once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static synchronized void unregister(EventListener listener) {
        listeners.remove(listener);
    }

    public static void report(int what) {
        report(what, null);
    }

    /**
     * Delivered at once on the main thread, otherwise posted to it.
     */
    public static void report(int what, Object data) {
        // On the main thread, delivery finishes before report returns. From other threads report
        // returns at once and delivery follows later, in the order posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(what, data);
        } else {
            MMultiDexApp.getMainHandler().post(() -> dispatch(what, data));
        }
    }

    public static void post(int what) {
        report(what);
    }

    public static void onExit(int what) {
        report(what);
    }

    /**
     * A closing screen stops listening.
     */
    public static void reportExit(Activity activity) {
        if (activity instanceof EventListener) {
            unregister((EventListener) activity);
        }
    }

    private static void dispatch(int what, Object data) {
        ArrayList<EventListener> copy;
        synchronized (ExitReporter.class) {
            // Dispatch iterates over a copy, so a listener removed during delivery still receives
            // the current event.
            copy = new ArrayList<>(listeners);
        }
        for (EventListener listener : copy) {
            listener.onEvent(what, data);
        }
    }
}
