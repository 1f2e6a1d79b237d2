/*
 * Node that draws a bitmap stretched into its rect and then an overlay bitmap over the same rect,
 * both through one filtering paint; imageDrawn lets another drawer suppress the main bitmap.
 */
package node;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * A bitmap node: draws its bitmap over its bounds, then an optional overlay.
 */
public class FilterEffect extends Effect {

    public Bitmap bitmap;
    public Bitmap overlay;
    public int filterType;
    public boolean imageDrawn;
    /**
     * FILTER_BITMAP_FLAG smooths the scaling when the bitmap size differs from the rect.
     */
    public Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public Rect sourceBounds = new Rect();

    public FilterEffect(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public FilterEffect setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
        return this;
    }

    public void setOverlay(Bitmap overlay) {
        this.overlay = overlay;
        invalidate();
    }

    public FilterEffect setFilterType(int filterType) {
        this.filterType = filterType;
        return this;
    }

    public void setTop(int top) {
        setY(top);
    }

    /** Set when a drawer has already drawn the image this frame. */
    public void setImageDrawn(boolean drawn) {
        this.imageDrawn = drawn;
    }

    public RectF getBounds() {
        return rect;
    }

    public Rect getSourceBounds() {
        // Refreshed from the bitmap on each call; with no bitmap the last bounds are returned,
        // which start out empty.
        if (bitmap != null) sourceBounds.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return sourceBounds;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A null source rect stretches the whole bitmap to rect without keeping its aspect ratio;
        // the overlay is drawn even when imageDrawn is set.
        if (bitmap != null && !imageDrawn) canvas.drawBitmap(bitmap, null, rect, paint);
        if (overlay != null) canvas.drawBitmap(overlay, null, rect, paint);
    }
}
