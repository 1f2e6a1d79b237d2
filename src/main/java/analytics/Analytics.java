/*
 * All three methods end in logEvent, which writes one debug line under the tag Analytics; for
 * example, ("shop", "open") gives "shop:open".
 */
package analytics;

import android.util.Log;

/**
 * Analytics events (category, event); kept in the debug log, nothing is sent anywhere.
 */
public class Analytics {

    public static void logEvent(String category, String event) {
        Log.d("Analytics", category + ":" + event);
    }

    public static void track(String category, String event) {
        logEvent(category, event);
    }

    public static void log(String category, String event) {
        logEvent(category, event);
    }
}
