/*
 * Record of type 4: it keeps its bytes and draws nothing.
 */
package pixeldata;

/**
 * Record type 4 of a gallery document, kept as its bytes.
 */
public class PixelDataType4 extends PixelDataBase {
    public PixelDataType4() {
        super(4);
    }
}
