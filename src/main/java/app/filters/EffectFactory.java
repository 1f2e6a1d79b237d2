/*
 * Turns a source bitmap into FilterEffect layers, one per filter type. For types other than 0,
 * applyEffect adds a temporary EffectLayer to the render node and attaches the parameters chosen
 * by createEffectParams. It sizes the layer to the bitmap, renders it into a new ARGB_8888 bitmap
 * and recycles it. Type 0 skips rendering and wraps the source directly. Each result carries a
 * preview built from its bitmap and alpha.
 */
package app.filters;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import effects.ColorEffectParams;
import effects.EffectParams;
import effects.PassThroughParams;
import effects.SpecialEffectParams;
import app.engine.node.RenderNode;
import node.BaseLayer;
import node.Effect;
import node.FilterEffect;
import app.util.BitmapUtils;

public class EffectFactory
{
  /**
   * These 26 types are added in this order by applyAllEffects, and each one has a case in
   * createEffectParams.
   */
  public static final int[] EFFECT_TYPES = {0, 1, 3, 200, 201, 100, 101, 2, 102, 4, 104, 5, 7, 105, 106, 205, 206, 6, 10, 11, 12,
      13, 20, 21, 22, 23};

  public static Effect applyEffect(RenderNode nodeService, int filterType, Bitmap source, int alpha)
  {
    if (filterType == 0)
    {
      return createLayer(source, BitmapUtils.createPreview(source, alpha), filterType);
    }

    EffectLayer effectLayer = new EffectLayer(source);
    nodeService.addNode(effectLayer);
    effectLayer.setSize(source.getWidth(), source.getHeight());
    effectLayer.setEffect(createEffectParams(filterType));
    // This runs after setEffect because EffectLayer resizes the effect only once an effect is
    // attached.
    effectLayer.onSizeChanged(source.getWidth(), source.getHeight());

    Bitmap bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
    effectLayer.drawTo(new Canvas(bitmap));
    effectLayer.recycle();

    return createLayer(bitmap, BitmapUtils.createPreview(bitmap, alpha), filterType);
  }

  public static EffectParams createEffectParams(int filterType)
  {
    switch (filterType)
    {
      case 0:
        return new PassThroughParams(filterType);

      case 1:
      case 2:
      case 3:
      case 4:
      case 100:
      case 101:
      case 102:
      case 104:
      case 200:
      case 201:
        return new SpecialEffectParams(filterType);

      case 5:
      case 6:
      case 7:
      case 10:
      case 11:
      case 12:
      case 13:
      case 20:
      case 21:
      case 22:
      case 23:
      case 105:
      case 106:
      case 205:
      case 206:
        return new ColorEffectParams(filterType);

      // Unknown types yield null, and EffectLayer then draws its children with no effect.
      default:
        return null;
    }
  }

  public static Effect createLayer(Bitmap bitmap, Bitmap preview, int filterType)
  {
    Effect layer = new FilterEffect(bitmap).setFilterType(filterType);
    layer.getPreview().setBitmap(preview);
    return layer;
  }

  /**
   * 为底层添加所有滤镜效果
   */
  public static void applyAllEffects(BaseLayer layer, RenderNode nodeService, Bitmap bitmap, int alpha)
  {
    for (int i = 0; i < EFFECT_TYPES.length; i++)
    {
      layer.addChild(applyEffect(nodeService, EFFECT_TYPES[i], bitmap, alpha));
    }
  }
}
