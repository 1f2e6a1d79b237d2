/*
 * Base of every body record. It stores the type id written before each record and by default keeps
 * the raw bytes, so toBytes returns what load took and draw paints nothing.
 */
package pixeldata;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * One record of a gallery document's body: its type id, then its bytes. A record type whose format
 * this build does not draw keeps its bytes as read, so the document is written back unchanged.
 */
public class PixelDataBase {
    public final short type;
    public byte[] data;

    protected PixelDataBase(int type) {
        // Narrowed to short because the body stores the type as a short.
        this.type = (short) type;
    }

    /** Reads the record's bytes; false when they can't be read. */
    public boolean load(byte[] data) {
        this.data = data;
        return data != null;
    }

    public byte[] toBytes() {
        return data;
    }

    public void draw(Bitmap bitmap, Canvas canvas) {
    }
}
