/*
 * An empty module set that exposes a shared default instance.
 */
package app.module;

/**
 * A set of app modules; DEFAULT is the set the app starts with.
 */
public class AppModules {
    public static final AppModules DEFAULT = new AppModules();
}
