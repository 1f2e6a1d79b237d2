// Stand-in for the GDT ad SDK (com.qq.e), which can't be had: no ad network is called.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeExpressMediaListener {
    void onVideoInit(NativeExpressADView adView);

    void onVideoLoading(NativeExpressADView adView);

    void onVideoCached(NativeExpressADView adView);

    void onVideoReady(NativeExpressADView adView, long duration);

    void onVideoStart(NativeExpressADView adView);

    void onVideoPause(NativeExpressADView adView);

    void onVideoComplete(NativeExpressADView adView);

    void onVideoError(NativeExpressADView adView, AdError adError);

    void onVideoPageOpen(NativeExpressADView adView);

    void onVideoPageClose(NativeExpressADView adView);
}
