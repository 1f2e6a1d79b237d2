/*
 * Shares a background executor taken from UiHandler, a global enabled switch, and two six-entry
 * lists of bit flags and app market package names.
 */
package app.market;

import java.util.concurrent.ExecutorService;

import handler.UiHandler;

public class MarketConfig {

    public static final ExecutorService executor = UiHandler.getExecutor();


    public static boolean enabled = true;

    public static class MarketLists {
        /**
         * Each flag is a distinct single bit from 1 to 32, so several flags can be OR-ed into one
         * mask.
         */
        public static final int[] flags = new int[]{
                1,
                2,
                4,
                8,
                16,
                32
        };

        public static final String[] marketPackages = new String[]{
                "com.oppo.market",
                "com.bbk.appstore",
                "com.huawei.appmarket",
                "com.xiaomi.market",
                "com.tencent.android.qqdownloader",
                "com.baidu.appsearch"
        };
    }
}
