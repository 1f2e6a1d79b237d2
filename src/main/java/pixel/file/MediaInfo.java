/*
 * Holds one gallery document in memory and moves it to and from its two files. open reads the
 * header for the type and size, then reads body records until end of file, turning each one into a
 * record object through the factory. save rewrites both files in full from the fields and the
 * record list. createThumbnail draws every record in list order onto a new bitmap of the
 * document's size.
 */
package pixel.file;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import app.gallery.GalleryFiles;
import pixeldata.PixelDataBase;

/**
 * A gallery document: its header file (magic number = type, width, height) and its body file
 * (records: type short, length int, bytes), both named after its uuid in the doodle folder.
 */
public class MediaInfo {
    public int type;
    public String uuid;
    /**
     * Written as a short, so only values within short range survive a save and reopen; the same
     * holds for height.
     */
    public int width;
    public int height;
    /**
     * Order is file order and drawing order, so later records paint over earlier ones.
     */
    public ArrayList<PixelDataBase> pixelData = new ArrayList<>();

    public MediaInfo(int type, String uuid) {
        this.type = type;
        this.uuid = uuid;
    }

    /**
     * Reads a document back from its header file; a record of an unknown type, or one that can't be
     * read, is skipped. Null when the header can't be read.
     */
    public static MediaInfo open(File headerFile) {
        String uuid = PixelNames.getDocumentName(headerFile);
        try (DataInputStream header = new DataInputStream(new FileInputStream(headerFile))) {
            // Read order must match save: an int type, then a short width and a short height.
            MediaInfo info = new MediaInfo(header.readInt(), uuid);
            info.width = header.readShort();
            info.height = header.readShort();
            try (DataInputStream body = new DataInputStream(new FileInputStream(GalleryFiles.getBodyFile(uuid)))) {
                // The loop ends only through EOFException, which is the normal end of the body. A
                // truncated last record ends the loop the same way, so the records read before it
                // are kept.
                while (true) {
                    short type = body.readShort();
                    byte[] bytes = new byte[body.readInt()];
                    body.readFully(bytes);
                    // A null from the factory drops the record, so a later save leaves it out of
                    // the file.
                    PixelDataBase data = PixelDataFactory.createPixelData(type, bytes);
                    if (data != null) info.pixelData.add(data);
                }
            } catch (EOFException end) {
                return info;
            }
        } catch (IOException e) {
            // Also reached when the body file is missing, since FileNotFoundException is an
            // IOException, so the whole document is null.
            return null;
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Takes rows first, that is height then width, the reverse of the header's width-then-height
     * order.
     */
    public void setSize(short rows, short cols) {
        height = rows;
        width = cols;
    }

    /**
     * Adds a record; with save, the header and body are written at once.
     */
    public void addPixelData(PixelDataBase data, boolean save) {
        pixelData.add(data);
        if (save) {
            save();
        }
    }

    public void save() {
        // Both streams truncate their files, so each save replaces the previous contents entirely.
        try (DataOutputStream header = new DataOutputStream(new FileOutputStream(GalleryFiles.getHeaderFile(uuid)));
             DataOutputStream body = new DataOutputStream(new FileOutputStream(GalleryFiles.getBodyFile(uuid)))) {
            header.writeInt(type);
            header.writeShort(width);
            header.writeShort(height);
            for (PixelDataBase data : pixelData) {
                byte[] bytes = data.toBytes();
                body.writeShort(data.type);
                // The length prefix lets open read a record's bytes without knowing its format.
                body.writeInt(bytes.length);
                body.write(bytes);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public Bitmap createCanvasBitmap(int maxSize) {
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    public Bitmap createThumbnail(int scaleSize) {
        Bitmap bitmap = createCanvasBitmap(scaleSize);
        if (bitmap == null) return null;
        Canvas canvas = new Canvas(bitmap);
        for (PixelDataBase data : pixelData) {
            drawPixelData(bitmap, canvas, null, data);
        }
        return bitmap;
    }

    public void drawPixelData(Bitmap bitmap, Canvas canvas, int[] pixels, PixelDataBase data) {
        data.draw(bitmap, canvas);
    }
}
