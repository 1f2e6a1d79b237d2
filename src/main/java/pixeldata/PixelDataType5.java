/*
 * Record of type 5: it keeps its bytes and draws nothing.
 */
package pixeldata;

/**
 * Record type 5 of a gallery document, kept as its bytes.
 */
public class PixelDataType5 extends PixelDataBase {
    public PixelDataType5() {
        super(5);
    }
}
