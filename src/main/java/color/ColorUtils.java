/*
 * Darkens a packed ARGB colour by scaling its colour channels.
 */
package color;

import android.graphics.Color;

public class ColorUtils
{
	/**
	 * Scales the colour's red, green and blue by factor; alpha stays.
	 */
	public static int darken(int color, float factor)
	{
		// Each product is truncated, so a red of 200 with factor 0.75 gives 150.
		return Color.argb(Color.alpha(color), (int) (Color.red(color) * factor),
				(int) (Color.green(color) * factor), (int) (Color.blue(color) * factor));
	}
}
