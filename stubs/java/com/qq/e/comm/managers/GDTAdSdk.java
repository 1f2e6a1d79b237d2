// Stand-in for the GDT ad SDK (com.qq.e), which can't be had: no ad network is called.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    public static String appId;

    public static void init(Context context, String id) {
        appId = id;
    }
}
