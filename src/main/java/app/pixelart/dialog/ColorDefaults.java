/*
 * Holds the default ARGB colour as a shared static and keeps the owning pixel editing activity.
 */
package app.pixelart.dialog;

import com.telnelor.pixelart.activities.PixelEditActivity;

/**
 * 颜色默认值
 */
public class ColorDefaults
{
  public static int DEFAULT_COLOR = 0xFFC5553B;

  public PixelEditActivity activity;

  public ColorDefaults(PixelEditActivity activity)
  {
    this.activity = activity;
  }
}
