package com.tencent.bugly.crashreport;

import android.content.Context;

/**
 * Stand-in for the Bugly crash reporter (com.tencent.bugly:crashreport), which sends crash reports
 * to its own servers; no run here calls outside hosts. It only records that reporting was started.
 */
public class CrashReport {
    public static String appId;

    public static void initCrashReport(Context context, String id, boolean debug) {
        appId = id;
    }
}
