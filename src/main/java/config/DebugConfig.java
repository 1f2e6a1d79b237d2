/*
 * Holds static build switches and returns fixed strings for the ad application and placement ids.
 */
package config;

/**
 * Build switches and the ad placement ids (placeholders: the ad SDK here is a stand-in).
 */
public class DebugConfig {
    /**
     * Ads are on by default; the other two switches stay false until some code sets them.
     */
    public static boolean adEnabled = true;
    public static boolean skipHuaweiTip;
    public static boolean forceLoadAd;

    public static String getAppId() {
        return "AD_APP_ID";
    }

    public static String getSplashPosId() {
        return "SPLASH_AD_POSITION_ID";
    }

    public static String getBannerPosId() {
        return "BANNER_AD_POSITION_ID";
    }

    public static String getNativePosId() {
        return "NATIVE_AD_POSITION_ID";
    }

    public static String getRewardVideoPosId() {
        return "REWARD_VIDEO_AD_POSITION_ID";
    }
}
