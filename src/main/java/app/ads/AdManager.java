/*
 * Static ad switches read by the ad code, plus a lazily created instance whose two readiness
 * checks both reduce to isAdFree and the ad service.
 */
package app.ads;

import config.DebugConfig;

import account.UserManager;

/**
 * App-wide ad state: how the ad SDK is started (initMode, set by the Application) and whether the
 * app shows ads at all.
 */
public class AdManager {
    public static int initMode;
    private static AdManager instance;

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * No ads when they are switched off in DebugConfig or the user's plan turns them off.
     */
    public static boolean isAdFree() {
        return !DebugConfig.adEnabled || UserManager.currentUser.isAdOff();
    }

    /**
     * Whether a page that asks for a rewarded or an interstitial ad can go on: no ad is needed
     * when the app is ad-free, else an ad service must be there to show one.
     */
    public boolean isRewardedReady() {
        // getAdService returns null whenever isAdFree is true, so this is false only when ads are
        // on and the market channel check withholds the service.
        return isAdFree() || ads.AdServiceProvider.getAdService() != null;
    }

    public boolean isInterstitialReady() {
        return isRewardedReady();
    }
}
