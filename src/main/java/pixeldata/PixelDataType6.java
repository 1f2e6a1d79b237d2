/*
 * Record of type 6: it keeps its bytes and draws nothing.
 */
package pixeldata;

/**
 * Record type 6 of a gallery document, kept as its bytes.
 */
public class PixelDataType6 extends PixelDataBase {
    public PixelDataType6() {
        super(6);
    }
}
