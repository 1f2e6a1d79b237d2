/*
 * Extends the base mask with copying another mask's transform and clearing its dirty flag.
 */
package app.filters;

import android.graphics.Bitmap;

import mask.MaskLayerBase;

/**
 * 遮罩图层
 */
public class MaskLayer extends MaskLayerBase
{
  public MaskLayer(Bitmap maskBitmap)
  {
    super(maskBitmap);
  }

  public void copyFrom(MaskLayer source)
  {
    this.transform.set(source.getTransform());
  }

  public void clearDirty()
  {
    this.dirty = false;
  }
}
