/*
 * Wraps a source bitmap in a layer that owns one MaskLayer child, clips drawing to a rounded
 * rectangle when a corner radius is set, and can mirror its children about the layer centre.
 * Visibility set on the layer is forwarded to the mask. copyOf builds a hidden, parent-filling
 * layer with the same bitmap and corner radius.
 */
package app.filters;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import node.BaseLayer;

public class ClipLayer extends BaseLayer
{
  public Bitmap sourceBitmap;
  public MaskLayer maskLayer;
  public Path clipPath;

  public float cornerRadius = 0;
  /**
   * Bit 1 mirrors horizontally and bit 2 vertically, so 0 draws unchanged and 3 flips both ways.
   */
  public int flipMode = 0;

  public ClipLayer(Bitmap bitmap)
  {
    sourceBitmap = bitmap;
    maskLayer = new MaskLayer(bitmap);
    addChild(maskLayer);
  }

  public static ClipLayer copyOf(ClipLayer clipLayer)
  {
    // Neither flipMode nor the mask transform is carried over here; copyMaskFrom copies the
    // transform.
    ClipLayer result = new ClipLayer(clipLayer.sourceBitmap);
    result.setCornerRadius(clipLayer.cornerRadius);
    result.setFillParent(true);
    result.setVisible(false);
    return result;
  }

  public void onSizeChanged(int width, int height)
  {
    super.onSizeChanged(width, height);
  }

  public void drawChildren(Canvas canvas)
  {
    if (flipMode == 0)
    {
      super.drawChildren(canvas);
    }
    else
    {
      // Restoring to the saved count keeps the mirror scale from affecting later drawing on this
      // canvas.
      int restore = canvas.save();
      float px = this.layoutWidth * 0.5F;
      float py = this.layoutHeight * 0.5F;
      // 实现 H(1)/V(2)/HV(1|2) 翻转
      canvas.scale(((flipMode & 1) == 1) ? -1 : 1, ((flipMode & 2) == 2) ? -1 : 1, px, py);
      super.drawChildren(canvas);
      canvas.restoreToCount(restore);
    }
  }

  public void onLayout()
  {
    super.onLayout();
  }

  public void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
  }

  public void copyMaskFrom(ClipLayer clipLayer)
  {
    maskLayer.copyFrom(clipLayer.maskLayer);
  }

  public void resetMask()
  {
    maskLayer.clearDirty();
  }

  public void setCornerRadius(float cornerRadius)
  {
    this.cornerRadius = cornerRadius;
    invalidate();
  }

  public ClipLayer setFlipMode(int flipMode)
  {
    this.flipMode = flipMode;
    return this;
  }

  public void clip(Canvas canvas, RectF rectF)
  {
    if (cornerRadius > 0)
    {
      // The path is built once and rewound on each clip.
      if (clipPath == null)
      {
        clipPath = new Path();
      }
      clipPath.rewind();
      clipPath.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW);
      canvas.clipPath(clipPath);
    }
    else
    {
      // A radius of 0 or less uses the base rectangular clip.
      super.clip(canvas, rectF);
    }
  }

  public void setVisible(boolean visible)
  {
    super.setVisible(visible);
    maskLayer.setVisible(visible);
  }
}
