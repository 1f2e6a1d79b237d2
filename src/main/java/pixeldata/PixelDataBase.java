package pixeldata;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * One record of a gallery document's body: its type id, then its bytes.
 */
public abstract class PixelDataBase {
    public final short type;

    protected PixelDataBase(int type) {
        this.type = (short) type;
    }

    /** Reads the record's bytes; false when they can't be read. */
    public abstract boolean load(byte[] data);

    public abstract byte[] toBytes();

    public abstract void draw(Bitmap bitmap, Canvas canvas);
}
