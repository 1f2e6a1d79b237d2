/*
 * Keeps the Application handed in at start-up in a static field.
 */
package library;

import android.app.Application;

/**
 * Start-up hook of the libraries the app bundles: keeps the application they are set up with.
 */
public class LibraryInitializer {
    public static Application application;

    public static void init(Application app) {
        application = app;
    }
}
