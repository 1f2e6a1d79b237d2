/*
 * Record of type 1: it keeps its bytes and draws nothing.
 */
package pixeldata;

/**
 * Record type 1 of a gallery document, kept as its bytes.
 */
public class PixelDataType1 extends PixelDataBase {
    public PixelDataType1() {
        super(1);
    }
}
