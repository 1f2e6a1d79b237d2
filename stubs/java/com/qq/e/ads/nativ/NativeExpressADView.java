// Stand-in for the GDT ad SDK (com.qq.e), which can't be had: no ad network is called. The ad is a
// plain grey placeholder view of image-and-text pattern (1); render answers render success, then
// exposure.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;

    public NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        setBackgroundColor(Color.LTGRAY);
        setMinimumHeight(100);
    }

    public AdData getBoundData() {
        return () -> 1;
    }

    /**
     * The listener is dropped, so no video callback ever comes, whereas the SDK reports video
     * events for video ads.
     */
    public void setMediaListener(NativeExpressMediaListener mediaListener) {
    }

    public void preloadVideo() {
    }

    public void render() {
        listener.onRenderSuccess(this);
        listener.onADExposure(this);
    }

    public void destroy() {
    }

    public interface AdData {
        int getAdPatternType();
    }
}
