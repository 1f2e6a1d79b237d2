/*
 * Fills the view's whole display window with one color and takes new fill colors from touch state
 * through its paint.
 */
package app.layer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

public class ColorLayer extends CanvasLayer {
	public Paint paint;
	public int color;

	public ColorLayer(int color) {
		this.color = color;
		this.paint = createTextPaint();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);
		Log.d("ColorCanvasLayer", "color:" + color);
	}

	@Override
	public void setFillColor(int color) {
		paint.setColor(color);
		invalidateView();
	}

	@Override
	public void drawContent(Canvas canvas) {
		super.drawContent(canvas);
		// Only the color from the constructor is checked here; setFillColor changes the paint but
		// not this field.
		if (color == 0)
			return;
		canvas.drawRect(this.view.getDisplayWindow(), paint);
	}
}
