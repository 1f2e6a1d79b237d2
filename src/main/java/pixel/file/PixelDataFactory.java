/*
 * Builds a pixel-data object from a numeric type code and its raw bytes.
 */
package pixel.file;

import pixeldata.BitmapPixelData;
import pixeldata.PixelDataBase;
import pixeldata.PixelDataType1;
import pixeldata.PixelDataType2;
import pixeldata.PixelDataType4;
import pixeldata.PixelDataType5;
import pixeldata.PixelDataType6;
import pixeldata.PixelDataType7;
import pixeldata.PixelDataType8;
import pixeldata.PixelDataType9;
import pixeldata.PixelDataType10;

public class PixelDataFactory {

    /**
     * Codes 1 to 10 each pick one class, with 3 giving BitmapPixelData. Any other code, or data
     * the chosen class fails to load, returns null, so callers must null-check. For example, code
     * 7 returns a PixelDataType7 only if load(data) reports true.
     */
    public static PixelDataBase createPixelData(short dataType, byte[] data) {
        PixelDataBase pixelDataBase = null;
        switch (dataType) {
            case 1: {
                pixelDataBase = new PixelDataType1();
                break;
            }
            case 2: {
                pixelDataBase = new PixelDataType2();
                break;
            }
            case 3: {
                pixelDataBase = new BitmapPixelData();
                break;
            }
            case 4: {
                pixelDataBase = new PixelDataType4();
                break;
            }
            case 5: {
                pixelDataBase = new PixelDataType5();
                break;
            }
            case 6: {
                pixelDataBase = new PixelDataType6();
                break;
            }
            case 7: {
                pixelDataBase = new PixelDataType7();
                break;
            }
            case 8: {
                pixelDataBase = new PixelDataType8();
                break;
            }
            case 9: {
                pixelDataBase = new PixelDataType9();
                break;
            }
            case 10: {
                pixelDataBase = new PixelDataType10();
                break;
            }
        }
        // load runs only once a class has been chosen; unknown codes never touch the data.
        if (pixelDataBase != null && pixelDataBase.load(data)) {
            return pixelDataBase;
        }
        return null;
    }

}
