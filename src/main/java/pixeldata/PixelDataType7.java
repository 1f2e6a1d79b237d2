/*
 * Record of type 7: it keeps its bytes and draws nothing.
 */
package pixeldata;

/**
 * Record type 7 of a gallery document, kept as its bytes.
 */
public class PixelDataType7 extends PixelDataBase {
    public PixelDataType7() {
        super(7);
    }
}
