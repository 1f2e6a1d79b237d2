/*
 * Record of type 2: it keeps its bytes and draws nothing.
 */
package pixeldata;

/**
 * Record type 2 of a gallery document, kept as its bytes.
 */
public class PixelDataType2 extends PixelDataBase {
    public PixelDataType2() {
        super(2);
    }
}
