/*
 * Keeps the Application, a main-thread Handler and app-wide settings in static fields for code
 * that has no context of its own. init fills application, handler, density and versionCode; every
 * other field keeps its default until other code assigns it. All getters only read these fields,
 * so they return null until init has run.
 */
package core;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

/**
 * Global application context, main handler and app-wide settings. init is called once from the
 * Application's onCreate.
 */
public class AppContext {
    public static Application application;
    public static Handler handler;

    public static int group;
    public static int deviceType;
    public static int versionCode;
    public static String appName;
    public static String appStudio;
    public static String appEmail;
    public static boolean isReviewMode;
    public static boolean registerEnabled = true;
    public static boolean customAppInfo;
    public static float density;

    /**
     * A null handler is replaced by one on the main looper. Density and version code are read here.
     */
    public static void init(Application app, Handler mainHandler) {
        application = app;
        handler = mainHandler != null ? mainHandler : new Handler(Looper.getMainLooper());
        density = app.getResources().getDisplayMetrics().density;
        try {
            // If the package lookup fails, the error is printed and versionCode stays 0.
            versionCode = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static Context get() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    public static Application getApplication() {
        return application;
    }

    public static Resources getResources() {
        // Throws if init has not run yet, because application is still null.
        return application.getResources();
    }

    public static Handler getHandler() {
        return handler;
    }

    public static Handler getMainHandler() {
        return handler;
    }
}
