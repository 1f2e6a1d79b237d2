/*
 * Callback that lets code take over drawing an ImageOverlayNode's image; it receives the canvas,
 * the bitmap and its source and destination rectangles.
 */
package render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import app.colorpicker.ImageOverlayNode;

/** Draws the image of an ImageOverlayNode; returns false to leave it to the image node. */
public interface Drawer {
    boolean draw(ImageOverlayNode node, Canvas canvas, Bitmap image, RectF dst, Rect src);
}
