/*
 * Draws a bitmap either at its own size or stretched to a set view size, placed by its top-left
 * corner, which setPosition can centre on a point.
 */
package ui.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.Log;

import androidx.annotation.NonNull;

/** 可根据控件尺寸自动缩放的BitmapDrawable */
public class ScaledBitmapDrawable {

    public int viewWidth = 0, viewHeight = 0;
    public Bitmap bitmap;
    public float left;
    public float top;
    public RectF targetRect = new RectF(); // 记录bitmap实际绘制区域

    public void draw(@NonNull Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        // With no view size set, the bitmap keeps its own pixel size; otherwise drawBitmap with a
        // null source stretches the whole bitmap to viewWidth by viewHeight.
        if (viewWidth <= 0 || viewHeight <= 0) {
            targetRect.set(left, top, left + bitmap.getWidth(), top + bitmap.getHeight());
        } else {
            targetRect.set(left, top, left + viewWidth, top + viewHeight);
        }
        canvas.drawBitmap(bitmap, null, targetRect, null);
        Log.d("CCBitmapDrawable", "==========draw==mTargetRect=" + targetRect);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setPosition(float x, float y) {
        // Centres on (x, y) using the current view size, so call setViewSize first; for example, a
        // 100x60 view at (200, 150) gives left 150 and top 120.
        top = y - (viewHeight >> 1);
        left = x - (viewWidth >> 1);
    }

    public void setViewSize(int viewWidth, int viewHeight) {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
    }
}
