/*
 * Static holder for the module set. It stays null until register is called.
 */
package app.modules;

import app.module.AppModules;

/**
 * Holds the module set the app registered at start-up.
 */
public class ModuleRegistry {
    public static AppModules modules;

    public static void register(AppModules set) {
        // A later call replaces the earlier set; sets are not merged.
        modules = set;
    }
}
