/*
 * A plain holder for the host app's package name.
 */
package app.info;

/**
 * What the host app says about itself, made by ProfileFactory at start-up.
 */
public class AppProfile {
    public String packageName;
}
