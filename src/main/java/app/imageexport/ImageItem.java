/*
 * Pairs a bitmap with its size and an id, -1 until withId sets it.
 */
package app.imageexport;

import android.graphics.Bitmap;

public class ImageItem {
    public int id = -1;
    public int width;
    public int height;
    public Bitmap bitmap;

    public ImageItem withId(int id) {
        this.id = id;
        return this;
    }
}
