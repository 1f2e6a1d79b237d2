// Stand-in for the GDT ad SDK (com.qq.e), which can't be had: no ad network is called.
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {
    void onADReceive();

    void onADExposure();

    void onADClicked();

    void onADLeftApplication();

    void onADClosed();

    void onNoAD(AdError adError);
}
