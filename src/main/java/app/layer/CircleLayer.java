/*
 * Adds a filled dot near the top-right corner of a bitmap layer. The dot's inset and radius are
 * converted from dp when the layer is attached.
 */
package app.layer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import app.util.ViewUtils;

public class CircleLayer extends BitmapLayer {
	public RectF circleBounds = new RectF();
	public PointF center = new PointF();
	public int color = 0;
	public final Paint paint = createTextPaint();
	public int dotInset, dotRadius;

	public CircleLayer setDotColor(int _color) {
		this.color = _color;
		paint.setColor(_color);
		return this;
	}

	void drawCircle(Canvas canvas) {
		canvas.drawCircle(center.x, center.y, dotRadius, paint);
	}

	@Override
	public void drawContent(Canvas canvas) {
		super.drawContent(canvas);
		// A transparent (zero) color turns the dot off.
		if (color == Color.TRANSPARENT) {
			return;
		}
		drawCircle(canvas);
	}

	@Override
	public void layout() {
		applyPadding = false;
		super.layout();
		// With dotInset 3, dotRadius 5, x 0 and width 100, right is 97, so the dot spans 87 to 97
		// across and 3 to 13 down, centered at (92, 8).
		int diam = dotRadius * 2;
		float right = x + width - dotInset;
		float topY = y + dotInset;
		circleBounds.set(right - diam, topY, right, topY + diam);
		center.set(circleBounds.centerX(), circleBounds.centerY());
	}

	@Override
	public void onAttach() {
		super.onAttach();
		this.paint.setStyle(Paint.Style.FILL);
		dotInset = ViewUtils.dpToPxInt(3.0f);
		dotRadius = ViewUtils.dpToPxInt(5.0f);
	}

}
