/*
 * Rect geometry helpers.
 */
package geometry;

import android.graphics.RectF;

public class RectUtils
{
	/**
	 * Grows the rect by amount on every side.
	 */
	public static void grow(RectF rect, int amount)
	{
		// A negative inset moves every edge outwards.
		rect.inset(-amount, -amount);
	}
}
