/*
 * Builds anti-aliased paints with bitmap filtering. The stroke variant only changes the style;
 * newPaint is the same as create.
 */
package graphics;

import android.graphics.Paint;

/**
 * Anti-aliased paints for the drawn widgets.
 */
public class PaintFactory
{
	public static Paint create()
	{
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setFilterBitmap(true);
		return paint;
	}

	public static Paint newPaint()
	{
		return create();
	}

	public static Paint createStroke()
	{
		Paint paint = create();
		paint.setStyle(Paint.Style.STROKE);
		return paint;
	}
}
