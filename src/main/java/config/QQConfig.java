/*
 * getAppId returns the public static appId, so any assignment to the field changes what it
 * returns.
 */
package config;

/**
 * The app's id at the QQ open platform.
 */
public class QQConfig {
    public static String appId = "1101234567";

    public static String getAppId() {
        return appId;
    }
}
