/*
 * Draws a bitmap, scaled into a destination rectangle, on top of the shape that ShapeLayer draws.
 * The rectangle is computed during layout from the layer's size, its padding and an optional
 * square constraint.
 */
package app.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class BitmapLayer extends ShapeLayer {
	public RectF destRect = new RectF();
	public float scale = -1;
	public boolean keepSquare = false, hideBitmap = false;
	public Bitmap bitmap;
	public final Paint bitmapPaint = createPaint();

	public BitmapLayer setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		return this;
	}

	@Override
	public void drawContent(Canvas canvas) {
		super.drawContent(canvas);
		if (bitmap == null || hideBitmap) {
			return;
		}
		canvas.drawBitmap(bitmap, null, destRect, bitmapPaint);
	}

	@Override
	public void layout() {
		applyPadding = false;
		// With no size set yet, the layer takes the bitmap's own pixel size.
		if (width <= 0 || height <= 0) {
			if (bitmap != null) {
				width = bitmap.getWidth();
				height = bitmap.getHeight();
			}
		}
		super.layout();
		// Scale is a fraction of the size: width 200 with scale 0.1 passes 20 to the horizontal
		// padding setter.
		if (scale > 0) {
			float w = width * scale, h = height * scale;
			this.getPadding().setHorizontal(w);
			this.getPadding().setVertical(h);
		}
		if (keepSquare) {
			float w = width, h = height;
			// Example: a 100x60 layer with 10 padding per side gives dim min(80, 40) = 40, px 30
			// and py 10, so destRect is a 40x40 square centered in the layer.
			float dim = Math.min(w - padding.left - padding.right, h - padding.top - padding.bottom);
			float px = (width - dim) / 2;
			float py = (height - dim) / 2;
			destRect.set(x + px, y + py, x + width - px, y + height - py);
		} else {
			destRect.set(x + padding.left, y + padding.top, x + width - padding.right, y + height - padding.bottom);
		}
	}
}
