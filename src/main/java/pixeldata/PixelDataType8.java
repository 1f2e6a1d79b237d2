/*
 * Record of type 8: it keeps its bytes and draws nothing.
 */
package pixeldata;

/**
 * Record type 8 of a gallery document, kept as its bytes.
 */
public class PixelDataType8 extends PixelDataBase {
    public PixelDataType8() {
        super(8);
    }
}
