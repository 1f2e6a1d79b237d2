/*
 * Record of type 9: it keeps its bytes and draws nothing.
 */
package pixeldata;

/**
 * Record type 9 of a gallery document, kept as its bytes.
 */
public class PixelDataType9 extends PixelDataBase {
    public PixelDataType9() {
        super(9);
    }
}
