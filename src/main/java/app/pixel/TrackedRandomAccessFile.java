/*
 * RandomAccessFile that remembers whether close was called, so PixelData.getStream can spot a
 * closed stream and open a fresh one.
 */
package app.pixel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class TrackedRandomAccessFile extends RandomAccessFile {
    public boolean closed = false;
    public TrackedRandomAccessFile(File file, String mode) throws FileNotFoundException {
        super(file, mode);
    }

    @Override
    public void close() throws IOException {
        // Set before the real close, so isClosed reports true even if that close throws.
        closed = true;
        super.close();
    }

    public boolean isClosed() {
        return closed;
    }
}
