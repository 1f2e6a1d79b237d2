/*
 * Callback that receives the finished bitmap together with the in-progress and complete lists of
 * pixel data.
 */
package pixel.file;

import android.graphics.Bitmap;

import java.util.ArrayList;

import pixeldata.PixelDataBase;

public interface PixelLoadCallback {
    void onPixelsLoaded(final Bitmap finalBitmap,
                        final ArrayList<PixelDataBase> inProgressPixels,
                        final ArrayList<PixelDataBase> allPixels);
}
