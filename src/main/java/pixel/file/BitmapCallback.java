/*
 * Callback that receives a produced bitmap together with the caller's tag object.
 */
package pixel.file;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapReady(Bitmap bitmap, Object tag);
}
