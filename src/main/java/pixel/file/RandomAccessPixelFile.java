/*
 * RandomAccessFile opened in read-write mode, which creates a missing file; openOrNull returns
 * null instead of throwing when the file cannot be opened.
 */
package pixel.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;

/** 封装一下 RandomAccessFile 接口, 隐藏异常, 方便写代码 */
public class RandomAccessPixelFile extends RandomAccessFile {

    public RandomAccessPixelFile(File file) throws FileNotFoundException {
        super(file, "rw");
    }

    public static RandomAccessPixelFile openOrNull(File file) {
        try {
            return new RandomAccessPixelFile(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
