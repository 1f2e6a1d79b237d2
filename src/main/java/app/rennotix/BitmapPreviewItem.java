/*
 * Shows a soft-referenced PixelBitmap fitted and centred in the host view. layout reads the view
 * size, doubles zoomLevel until the zoomed bitmap reaches the view on either axis, and builds
 * drawMatrix for that size. drawContent paints an optional background, scales the bitmap by
 * zoomLevel and draws it through drawMatrix, using whatever matrix the last layout left (identity
 * before any). Both methods skip their own work once the reference is null or cleared.
 */
package app.rennotix;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import app.layer.CanvasLayer;
import app.tilecache.PixelBitmap;
import app.util.BitmapUtils;

import java.lang.ref.SoftReference;

public class BitmapPreviewItem extends CanvasLayer {
    public SoftReference<PixelBitmap> previewRef;
    /**
     * layout only doubles this, starting from its current value.
     */
    public int zoomLevel = 1;
    // 以中心对齐缩放+平移
    public Matrix drawMatrix = new Matrix();
    public Paint bgPaint;

    public BitmapPreviewItem(PixelBitmap bitmap) {
        this.previewRef = new SoftReference<>(bitmap);
    }

    @Override
    public void drawContent(Canvas canvas) {
        super.drawContent(canvas);
        if (previewRef == null) {
            return;
        }
        PixelBitmap bitmap = previewRef.get();
        if (bitmap == null) {
            return;
        }
        // A non-zero bgColor fills the background. The paint is built once, so later changes to
        // bgColor are not picked up.
        if(bitmap.bgColor!=0)
        {
            if (bgPaint == null) {
                bgPaint = createTextPaint();
                bgPaint.setStyle(Paint.Style.FILL);
                bgPaint.setColor(bitmap.bgColor);
            }
            canvas.drawRect(0, 0,width,height,bgPaint);
        }

        // save and restoreToCount keep drawMatrix from applying to anything drawn on this canvas
        // afterwards.
        int saved = canvas.save();
        canvas.concat(drawMatrix);
        Bitmap img = bitmap.bitmap;
        if (img != null) {
            if (zoomLevel != 1) {
                // Scaling by zoomLevel gives the previewWidth by previewHeight image that
                // drawMatrix expects; a null result skips drawing.
                img = BitmapUtils.scale(img, zoomLevel, null);
            }
            if (img != null) {
                canvas.drawBitmap(img, 0, 0, BitmapUtils.bitmapPaint);
            }
        }
        canvas.restoreToCount(saved);
    }

    @Override
    public void layout() {
        super.layout();
        if (previewRef == null) {
            return;
        }
        PixelBitmap bitmap = previewRef.get();
        if (bitmap == null) {
            return;
        }
        width = view.getWidth();
        height = view.getHeight();
        float bitmapHeight = bitmap.height;
        float bitmapWidth = bitmap.width;
        // A zero-sized bitmap would otherwise keep the loop doubling and make the ratios below
        // divide by zero.
        if (width <= 0 || height <= 0 || bitmapHeight <= 0 || bitmapWidth <= 0) {
            return;
        }
        // Example: a 16x8 bitmap in a 100x60 view goes 1, 2, 4, 8; at 8 it is 128x64, whose width
        // reaches 100.
        while (true) {
            float previewWidth = zoomLevel * bitmapWidth;
            float previewHeight = zoomLevel * bitmapHeight;
            if (previewWidth < this.width && previewHeight < this.height) {
                zoomLevel = zoomLevel << 1;
            } else {
                float bitmapRatio = previewWidth / previewHeight;
                float viewRatio = (float) width / height;
                // A bitmap relatively wider than the view fits its width, otherwise its height, so
                // all of it stays visible; in the example 2 > 1.67 gives 100/128 = 0.78125.
                float scaleFactor = bitmapRatio > viewRatio ? width / previewWidth : height / previewHeight;
                this.drawMatrix.reset();
                // The pre-translate puts the bitmap centre at the origin, the scale acts about it,
                // and the last translate moves it to the view centre (50,30 in the example).
                this.drawMatrix.preTranslate(-(previewWidth * 0.5f), -(previewHeight * 0.5f));
                this.drawMatrix.postScale(scaleFactor, scaleFactor);
                this.drawMatrix.postTranslate(width * 0.5F, height * 0.5f);
                return;
            }
        }
    }
}
