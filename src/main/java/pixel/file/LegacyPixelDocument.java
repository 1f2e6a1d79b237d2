/*
 * Document type for converted legacy drawings; it passes 20150601, one of the two magic numbers
 * the launcher accepts, to its base, and draws each pixel-data item directly onto the canvas.
 */
package pixel.file;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import app.util.BitmapUtils;

import pixeldata.PixelDataBase;

/** 用来转换旧版本的涂鸦 */
public class LegacyPixelDocument extends MediaInfo {

    public LegacyPixelDocument(String uuid) {
        super(20150601, uuid);
    }

    @Override
    public Bitmap createThumbnail(int scaleSize) {
        // Non-positive sizes return the base thumbnail unscaled; otherwise it is scaled to
        // scaleSize.
        if ( scaleSize <= 0){
            return super.createThumbnail(scaleSize);
        }
        return BitmapUtils.scale(super.createThumbnail(scaleSize), scaleSize);
    }

    @Override
    public Bitmap createCanvasBitmap(int maxSize) {
        return createBlankBitmap();
    }
    /**
     * Returns a new, fully transparent ARGB_8888 bitmap at the document size, or null when either
     * side is 0 or less.
     */
    public Bitmap createBlankBitmap(){
        if ( this.width <= 0
        || this.height <= 0){
            return null;
        }

        return Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
    }

    @Override
    public void drawPixelData(Bitmap bitmap, Canvas canvas, int[] pixels, PixelDataBase pixelData) {
        pixelData.draw(bitmap, canvas);
    }
}
