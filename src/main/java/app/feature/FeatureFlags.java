/*
 * A single static on/off switch read across the app.
 */
package app.feature;

/**
 * Feature switch turned on at start-up.
 */
public class FeatureFlags {
    public static boolean enabled;
}
