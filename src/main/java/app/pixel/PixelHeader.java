/*
 * Maps the fixed-offset binary header at the start of a pixel file to public fields. readHeader,
 * also reached through open, parses it with a short-lived read-only stream and sets loaded only
 * when the magic number matches and every field is read. writeHeader zero-fills the header area of
 * a caller's stream and writes each field back. setName and updateModifiedTime patch single fields
 * in place.
 */
package app.pixel;

import android.graphics.Point;
import android.text.TextUtils;

import report.ExitReporter;
import app.tilecache.PixelConstants;
import app.tilecache.PixelManager;
import app.util.CommonUtils;
import app.util.FileUtils;
import app.util.ViewUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;
import com.telnelor.pixelart.R;

public class PixelHeader {
    public static final int PIXEL_MAGIC_NUMBER = 20150601;

    public static final int MAGIC_NUMBER = 0; // Magic Number ,占用4字节

    /**
     * Starts after the magic number and the int 1 that writeHeader puts at offset 4.
     */
    public static final int FILE_NAME = 8; // File Name,占用66字节

    /**
     * 8 + 66, right after the name field.
     */
    public static final int UG_ID = 74; // UG ID,占用66字节

    /**
     * Height then width as shorts; created time follows at 144 and modified time at 152.
     */
    public static final int EXTRA_INFO = 140; // 高度、宽度，各占2字节

    public static final int MODIFIED_TIME = 152; // Modified Time,占用8字节

    /**
     * 152 + 8; the note string follows the 4-byte count.
     */
    public static final int LAYER_COUNT = 160; // 纹理层数，占用4字节

    public static final int INDEX_COUNT = 714; // 索引数量

    public static final int INDEX_LIST = 716; // 索引列表，占用4字节

    public static final int RECENT_COLOR_COUNT = 0x200; // 色板颜色数量

    /**
     * 512 + 2 + 200 = 714.
     */
    public static final int PALETTE_HISTORY_COUNT = RECENT_COLOR_COUNT + 2 + 4 * 50;// 50个颜色，每个颜色4个字节

    /**
     * 714 + 2 + 200 = 916; the pen and eraser sizes follow this byte.
     */
    public static final int PIXEL_TYPE = PALETTE_HISTORY_COUNT + 2 + 4 * 50 ;// 50个颜色，每个颜色4个字节

    public String name;
    public String fileName;
    public File file;
    public long createdTime;
    public int layerCount;
    public String note;
    public boolean loaded = false;
    public short height;
    public long modifiedTime;
    public short width;

    public static PixelHeader open(File file) {
        PixelHeader pixelHeader = new PixelHeader();
        pixelHeader.readHeader(file);
        return pixelHeader;
    }

    public RandomAccessFile openReader() throws FileNotFoundException {
        return new RandomAccessFile(file, "r");
    }

    private void writeNameToFile(final String newName) {
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(file, "rw");
            randomAccessFile.seek(FILE_NAME);
            // Writes the name field, which setName assigns before queuing this call, then stamps a
            // new modified time.
            PixelManager.writeLimitedString(randomAccessFile, name, 66);
            randomAccessFile.seek(MODIFIED_TIME);
            randomAccessFile.writeLong(System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileUtils.closeQuietly(randomAccessFile);
        }
        ExitReporter.report(1000);
    }

    public void ensureFileName() {
        if (TextUtils.isEmpty(fileName)) {
            // Only a missing name is filled: a random UUID, an underscore, the current time as
            // yyyyMMddHHmmss and the .pxlf ending.
            fileName = UUID.randomUUID().toString() + "_" + CommonUtils.formatNow("yyyyMMddHHmmss") + ".pxlf";
        }
    }

    public String getDisplayName() {
        if (TextUtils.isEmpty(name)) {
            return ViewUtils.getString(R.string.pixel_untitled);
        }
        return name;
    }

    public String getFilePath() {
        if (file == null) {
            return null;
        }
        return file.getAbsolutePath();
    }

    public File getThumbnailFile(String keyWord) {
        // With keyword ".tmp", a file name a.pxlf maps to a.pxlf.thumbnail.tmp; any other keyword
        // gives a.pxlf.thumbnail.png.
        String fileNameNew = ".tmp".equals(keyWord) ? fileName + ".thumbnail" + ".tmp" : fileName + ".thumbnail" + ".png";
        return PixelManager.getThumbnail(fileNameNew);
    }

    public static Point readSize(RandomAccessFile stream) {
        if (stream == null) {
            return null;
        }
        try {
            stream.seek(PixelHeader.EXTRA_INFO);
            Point size = new Point();
            // Height is stored first, so it goes to y and width to x; a null stream or read error
            // yields null.
            size.y = stream.readShort();
            size.x = stream.readShort();
            return size;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void readHeader(File file) {
        RandomAccessFile stream = null;
        try {
            this.file = file;
            // The file is recorded even when missing, and loaded then stays false.
            if (file == null || !file.isFile()) {
                return;
            }
            stream = new RandomAccessFile(file, "r");
            stream.seek(PixelHeader.MAGIC_NUMBER);
            int number = stream.readInt();
            if (number != PixelHeader.PIXEL_MAGIC_NUMBER) {
                // Caught below, so a wrong magic number only logs and leaves loaded false.
                throw new IllegalAccessException("格式解析错误，Magic"
                        + " Number：" + number + "::::" + file.getAbsolutePath() + ":size:" + file.length());
            }
            stream.seek(PixelHeader.FILE_NAME);
            name = PixelManager.readUtf8String(stream);
            stream.seek(PixelHeader.UG_ID);
            fileName = PixelManager.readUtf8String(stream);
            stream.seek(PixelHeader.EXTRA_INFO);
            height = stream.readShort();
            width = stream.readShort();
            createdTime = stream.readLong();
            modifiedTime = stream.readLong();
            stream.seek(PixelHeader.LAYER_COUNT);
            layerCount = stream.readInt();
            note = PixelManager.readUtf8String(stream);
            // Set last, so any earlier failure leaves the header marked unloaded.
            loaded = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileUtils.closeQuietly(stream);
        }

    }

    public void setName(final String newName) {
        name = newName;
        // The field changes at once; the file is patched later on the io executor.
        PixelManager.ioExecutor.execute(() -> writeNameToFile(newName));
    }

    public void updateModifiedTime(RandomAccessFile rf) throws IOException {
        if (rf == null) {
            return;
        }
        rf.seek(PixelHeader.MODIFIED_TIME);
        rf.writeLong(System.currentTimeMillis());
    }

    public void writeHeader(RandomAccessFile stream) {
        if (stream == null) {
            return;
        }
        try {
            stream.seek(0);
            int len = PixelConstants.BASE_SIZE;
            byte[] empty = new byte[len];
            for (int i = 0; i < len; i++) {
                empty[i] = 0;
            }
            // Clears the whole header area so unwritten gaps and counts read back as zero.
            stream.write(empty, 0, len);
            stream.seek(PixelHeader.MAGIC_NUMBER);
            stream.writeInt(PixelHeader.PIXEL_MAGIC_NUMBER);
            // No seek is needed: the stream is at offset 4 after the magic int and at FILE_NAME
            // after this int.
            stream.writeInt(1);
            PixelManager.writeLimitedString(stream, name, 66);
            stream.seek(PixelHeader.UG_ID);
            PixelManager.writeLimitedString(stream, fileName, 66);
            stream.seek(PixelHeader.EXTRA_INFO);
            stream.writeShort(height);
            stream.writeShort(width);
            long time = createdTime;
            // The same value fills both the created and modified slots.
            stream.writeLong(time);
            stream.writeLong(time);
            stream.seek(PixelHeader.LAYER_COUNT);
            stream.writeInt(layerCount);
            PixelManager.writeLimitedString(stream, note, 66);
            ExitReporter.report(1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
