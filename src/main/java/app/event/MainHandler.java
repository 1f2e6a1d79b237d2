/*
 * Holds one process-wide Handler, which initHandler stores and getHandler returns, together with a
 * static slot for an int callback that other code can set.
 */
package app.event;

import android.app.Application;
import android.content.res.Resources;
import android.os.Handler;

public class MainHandler {
    public static IntCallback listener;
    public static Handler handler;

    public static void initHandler(Application app, Resources res, Handler handler) {
        MainHandler.handler = handler;
    }

    public static Handler getHandler() {
        return handler;
    }

    public interface IntCallback{
        void invoke(int integer);
    }
}
