/*
 * Maps a release channel keyword to an app-market package, checks whether that market app is
 * installed, and opens a package's detail page in a market. UpdateChecker uses getMarketPackage
 * and isPackageInstalled to choose a market, then openMarketDetail to send the user there. The two
 * flags only affect isMarketAllowed.
 */
package app.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import helper.ChannelConfig;

public class AppMarket {
    public static boolean marketDisabled = false;

    public static boolean checkEnabled = true;

    /**
     * Parallel to marketPackages: the keyword at index i selects the package at index i, so both
     * arrays must keep the same length and order.
     */
    public static final String[] channelKeywords = new String[] {
            "huawei",
            "vivo",
            "oppo",
            "xiaomi",
            "qq",
            "baidu",
            "google"
    };

    public static final String[] marketPackages = new String[] {
            "com.huawei.appmarket",
            "com.bbk.appstore",
            "com.oppo.market",
            "com.xiaomi.market",
            "com.tencent.android.qqdownloader",
            "com.baidu.appsearch",
            "com.android.vending",
    };

    /**
     * Exact, case-sensitive match against channelKeywords; for example, the keyword at index 2
     * returns marketPackages[2]. A null or unlisted channel gives null.
     */
    public static String getMarketPackage(String channel) {
        if (channel == null) {
            return null;
        }

        for (int i = 0; i < channelKeywords.length; i++) {
            if (channelKeywords[i].equals(channel)) {
                return marketPackages[i];
            }
        }
        return null;
    }

    public static boolean isMarketAllowed() {
        // With checking turned off, every channel is allowed; otherwise only one fixed channel
        // keyword passes, and only while marketDisabled is false.
        if (!checkEnabled) return true;
        return "huawei".equals(ChannelConfig.channel) && !marketDisabled;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        if (packageName == null) {
            return false;
        }
        try {
            // An unknown name throws NameNotFoundException, which is reported as false.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return applicationInfo != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openMarketDetail(Context context, String packageName, String marketPackage) {
        try {
            if (TextUtils.isEmpty(packageName)) {
                return;
            }
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPackage)) {
                intent.setPackage(marketPackage);
            }
            // NEW_TASK lets this start from a non-Activity context; any failure, such as no app
            // handling the market link, is only printed.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
