/*
 * Keeps the application in a static field set at start-up, so init must run before anything reads
 * application.
 */
package renderer;

import android.app.Application;

/**
 * Start-up hook of the render engine: keeps the application whose resources the engine's views
 * draw with.
 */
public class RendererRegistry {
    public static Application application;

    public static void init(Application app) {
        application = app;
    }
}
