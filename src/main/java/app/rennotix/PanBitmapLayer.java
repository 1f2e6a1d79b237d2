/*
 * Keeps an off-screen ARGB bitmap sized to a whole-number multiple of the pixel grid, and
 * stretches it over the view's display window on every frame. layout() derives the multiple from
 * the view size and allocates a new bitmap on a background thread; its onSuccess installs the
 * bitmap with a matching Canvas and calls markDirty. markDirty makes the next drawContent call
 * onRefresh once before drawBitmap. Subclasses override onRefresh and drawBitmap to fill the
 * bitmap.
 */
package app.rennotix;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import app.layer.CanvasLayer;
import threadutil.ThreadUtils;
import app.util.BitmapUtils;

public class PanBitmapLayer extends CanvasLayer {
    public Bitmap bitmap;
    /**
     * Set by markDirty and cleared by drawContent, so onRefresh runs at most once per markDirty
     * call.
     */
    public boolean needsRedraw = false;
    public Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint bitmapPaint = new Paint();
    public Canvas canvas;

    /**
     * Screen-independent pixels per grid cell inside the bitmap. It is set in layout before the
     * matching bitmap arrives.
     */
    public int bitmapScale;
    public int pixelWidth, pixelHeight;

    /**
     * The height comes first in the arguments; callers must pass rows before columns.
     */
    public PanBitmapLayer(int pixelHeight, int pixelWidth) {
        new Rect();
        this.pixelHeight = pixelHeight;
        this.pixelWidth = pixelWidth;
    }


    public void markDirty() {
        needsRedraw = true;
        invalidateView();
    }


    public void drawBitmap(Canvas canvas) {
        if (bitmap == null) {
            return;
        }

        RectF displayWindow = view.getDisplayWindow();
        // A null source rect takes the whole bitmap, and the destination is the current display
        // window, so the bitmap scales with pan and zoom.
        canvas.drawBitmap(bitmap, null, displayWindow, bitmapPaint);
    }

    public void onRefresh() {
    }

    @Override
    public void drawContent(Canvas canvas) {
        super.drawContent(canvas);
        if (needsRedraw) {
            // The flag is cleared before onRefresh, so a markDirty made during onRefresh still
            // causes one more refresh on the next frame.
            needsRedraw = false;
            onRefresh();
        }
        drawBitmap(canvas);
    }


    /**
     * View size seen at the last layout, so reallocation happens only when the size changes.
     */
    public int lastWidth, lastHeight;

    @Override
    public void layout() {
        super.layout();
        if (view.width == lastWidth && view.height == lastHeight)
            return;
        lastWidth = view.width;
        lastHeight = view.height;

        float tileWidth = BitmapUtils.getTileSize(pixelHeight, pixelWidth, view.width, view.height).x;
        // The cast applies to tileWidth before the integer division: a tile width of 50.7 with 16
        // columns gives 50 / 16 = 3, plus 1 = 4.
        int scale = (int) tileWidth / pixelWidth + 1;
        // The multiple is raised by half, rounded down: 4 becomes 6, so a 16 by 16 grid gets a 96
        // by 96 bitmap.
        scale = scale + scale / 2;

        int bmpWidth = scale * pixelWidth, bmpHeight = scale * pixelHeight;

        Log.d("PanBmpRegionLayer", "bmpWidth:" + bmpWidth + ", bmpHeight:" + bmpHeight);
        // When the scale is unchanged and the current bitmap already has these dimensions, no new
        // bitmap is made.
        boolean fEqualSize = bitmapScale == scale && (bitmap != null && bitmap.getWidth() == bmpWidth && bitmap.getHeight() == bmpHeight);
        if (fEqualSize) {
            return;
        }

        bitmapScale = scale;
        // the bitmap is allocated off the main thread
        ThreadUtils.BackgroundTask<Bitmap> task = new ThreadUtils.BackgroundTask<Bitmap>() {
            @Override
            public Bitmap doInBackground() {
                return Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_8888);
            }

            @Override
            public void onSuccess(Bitmap result) {
                // bitmap and canvas are replaced together here, so drawing code sees a canvas that
                // targets the current bitmap.
                bitmap = result;
                if (bitmap != null) {
                    canvas = new Canvas(bitmap);
                } else {
                    canvas = null;
                }
                // The new bitmap starts empty, so markDirty makes the next frame call onRefresh to
                // fill it.
                markDirty();
            }
        };
        ThreadUtils.execute(task);
    }


    @Override
    public void onAttach() {
        super.onAttach();
        bitmapPaint.setStyle(Paint.Style.FILL);
        final PorterDuffXfermode CLEAR_BLEND = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        clearPaint.setXfermode(CLEAR_BLEND);
        clearPaint.setStyle(Paint.Style.FILL);
    }
}
