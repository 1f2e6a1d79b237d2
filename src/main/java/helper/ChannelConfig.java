/*
 * Holds the build's channel name, and null when there is none.
 */
package helper;

/**
 * Distribution channel of this build (e.g. "huawei"); null when it has none.
 */
public class ChannelConfig {
    public static String channel;
}
