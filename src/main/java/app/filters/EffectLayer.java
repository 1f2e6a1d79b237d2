/*
 * Hosts one ClipLayer child over a source bitmap and drives an EffectParams object. setEffect
 * releases the previous effect, attaches the new one to the bitmap, this layer and the clip layer,
 * and reapplies the stored contrast and brightness. When both a bitmap and an effect are present,
 * a size change stores the dimensions and lays out, which resizes the effect. On each draw the
 * effect prepares the canvas before the children draw.
 */
package app.filters;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import effects.EffectParams;
import node.BaseLayer;

public class EffectLayer extends BaseLayer
{
  public Bitmap sourceBitmap;
  public EffectParams effect;
  public ClipLayer clipLayer;

  public int width = 0;
  public int height = 0;
  /**
   * Stored so that a later setEffect can reapply these values to the new effect.
   */
  public int contrast;
  public int brightness;

  public EffectLayer(Bitmap bitmap)
  {
    sourceBitmap = bitmap;
    clipLayer = new ClipLayer(bitmap);
    clipLayer.setFillParent(true);
    addChild(clipLayer);

    clipLayer.setVisible(true);
  }

  @Override
  public void onSizeChanged(int width, int height)
  {
    if (sourceBitmap == null || effect == null)
    {
      super.onSizeChanged(width, height);
    }
    else
    {
      this.width = width;
      this.height = height;
      if (!laidOut)
      {
        laidOut = true;
      }
      onLayout();
    }
  }

  @Override
  public void drawChildren(Canvas canvas)
  {
    if (effect == null)
    {
      super.drawChildren(canvas);
    }
    else
    {
      effect.beforeDraw(canvas);
      super.drawChildren(canvas);
    }
  }

  @Override
  public void onLayout()
  {
    // Width or height 0, as before the first sized onSizeChanged, skips layout entirely.
    if (sourceBitmap != null && effect != null && width > 0 && height > 0)
    {
      effect.resize(width, height);
      layoutChildren();
    }
  }

  public void resetClip()
  {
    clipLayer.resetMask();
  }

  public EffectLayer setEffect(EffectParams effect)
  {
    if (this.effect != null)
    {
      this.effect.release();
    }

    this.effect = effect;

    if (effect != null)
    {
      effect.attach(sourceBitmap, this, clipLayer);
      effect.applyContrast(contrast);
      effect.applyBrightness(brightness);
    }

    // The mask dirty flag is cleared on every effect change, including a change to null.
    clipLayer.resetMask();
    return this;
  }

  public void setCornerRadius(float radius)
  {
    clipLayer.setCornerRadius(radius);
    if (effect != null)
    {
      effect.applyCornerRadius(radius);
    }
  }

  public void setContrast(int contrast)
  {
    this.contrast = contrast;
    if (effect != null)
    {
      effect.applyContrast(contrast);
    }
    redraw();
  }

  public void setBrightness(int brightness)
  {
    this.brightness = brightness;
    setLayerBrightness(brightness);
    if (effect != null)
    {
      effect.applyBrightness(brightness);
    }
    redraw();
  }
}
