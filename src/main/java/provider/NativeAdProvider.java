/*
 * Contract for a native ad source that fills list-row containers, either by position or in
 * sequence, and reports events to a Listener.
 */
package provider;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Native ads shown in list rows. Listener event codes: 1 loaded, 2 closed, 3 video cached.
 */
public interface NativeAdProvider {
    void setAdCount(int count, boolean video);

    void setPlacementId(String id);

    boolean showAds(ViewGroup container, int position);

    boolean showNextAd(ViewGroup container);

    void destroy();

    void initialize(Context context, Listener listener);

    interface Listener {
        void onAdEvent(int code);
    }
}
