package app.tilecache;

import android.graphics.Bitmap;

import app.pixel.PixelHeader;

/**
 * 带位图的像素数据头
 * <p>
 * 继承自PixelHeader，扩展了索引和实际Bitmap对象。
 */
public class PixelBitmap extends PixelHeader {

    /**
     * Background colour drawn behind the bitmap; 0 draws none.
     */
    public int bgColor = 0;
    public Bitmap bitmap;   // 可直接绘制的位图数据
}
