/*
 * Record of type 10: it keeps its bytes and draws nothing.
 */
package pixeldata;

/**
 * Record type 10 of a gallery document, kept as its bytes.
 */
public class PixelDataType10 extends PixelDataBase {
    public PixelDataType10() {
        super(10);
    }
}
