/*
 * Carries one full image as a record. load decodes the stored bytes, toBytes re-encodes them as
 * PNG, and draw scales the image over the target.
 */
package pixeldata;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import java.io.ByteArrayOutputStream;

/**
 * Record type 3: a whole image, kept as PNG bytes, drawn over the canvas.
 */
public class BitmapPixelData extends PixelDataBase {
    public Bitmap bitmap;

    public BitmapPixelData() {
        super(3);
    }

    public BitmapPixelData(Bitmap bitmap) {
        this();
        this.bitmap = bitmap;
    }

    @Override
    public boolean load(byte[] data) {
        // decodeByteArray gives null for bytes it cannot decode, so load reports false.
        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        return bitmap != null;
    }

    @Override
    public byte[] toBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality value, so the pixels survive a save.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Override
    public void draw(Bitmap target, Canvas canvas) {
        // A null source rectangle takes the whole image, stretched to the target's size whatever
        // the aspect ratio.
        canvas.drawBitmap(bitmap, null, new android.graphics.Rect(0, 0, target.getWidth(), target.getHeight()), null);
    }
}
