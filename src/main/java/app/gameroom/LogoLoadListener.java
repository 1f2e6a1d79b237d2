/*
 * Receives a loaded logo bitmap together with the URL it came from.
 */
package app.gameroom;

import android.graphics.Bitmap;

public interface LogoLoadListener {
    void onLogoLoaded(String logoUrl, Bitmap logoBitmap);
}
