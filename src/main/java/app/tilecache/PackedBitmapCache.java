/*
 * Keeps a drawing history in one file: entry 0 is an encoded base bitmap, and later entries are
 * serialized strokes stored back to back after a fixed index. The file starts with a 2048-byte
 * header, then an entry count at byte 2048, an index of 8-byte offset/length pairs from byte 2053,
 * and data from byte 2213; entryTable mirrors that index in memory. addEntry appends, and once the
 * count reaches capacity, compact draws the oldest batchSize strokes into the base bitmap and
 * rewrites the file through a .ktmp temp file and a .kbk backup. The caller must supply an open
 * file through setDataFile before adding or reading.
 */
package app.tilecache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.text.TextUtils;

import app.util.BitmapUtils;
import app.util.FileUtils;

import elrotra.tools.Stroke;

import app.pixel.PixelHeader;
import app.pixel.TrackedRandomAccessFile;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

/**
 * 单文件批次缓存
 * 作用：持续写入，写满后通知监听器并压缩，然后合并写回当前文件。
 */
public class PackedBitmapCache {
    public File file;
    public RandomAccessFile dataFile;

    /**
     * File position of the entry count; indexOffset leaves one byte after the 4-byte count.
     */
    public int countOffset;
    public int indexOffset;
    public int dataStart;
    /**
     * Maximum number of entries, the base bitmap included; addEntry refuses data at this count,
     * and reaching it triggers compaction.
     */
    public int capacity;
    /**
     * Two ints per entry, the offset at 2*i and the length at 2*i+1, the same layout as the
     * on-disk index.
     */
    public int[] entryTable;
    /**
     * Number of live entries; entry 0 counts, so one base plus n strokes gives n + 1.
     */
    public int count = 0;
    /**
     * Once true, reloadIndex skips reading the index from the file.
     */
    public boolean indexLoaded = false;
    public StateListener listener;
    /**
     * Number of oldest strokes folded into the base bitmap per compaction; compact needs at least
     * this many strokes.
     */
    public int batchSize;

    public interface StateListener {
        void onStateChanged(int state);
    }

    /**
     * Only computes the layout; dataFile stays null until setDataFile.
     */
    public PackedBitmapCache(File file) {
        this.file = file;
        this.countOffset = 2048;
        this.batchSize = 10;
        this.capacity = 20;
        this.indexOffset = countOffset + 4 + 1;
        this.dataStart = indexOffset + (capacity * 8);
        this.entryTable = new int[(capacity * 2)];
    }

    public static int getFormatVersion() {
        return 165;
    }

    /**
     * Recognizes the temp and backup names that compact and recoverBackup create next to the cache
     * file.
     */
    public static boolean isTempOrBackup(File f) {
        String name = f.getName();
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        return (name.endsWith(".ktmp") || name.endsWith(".kbk"));
    }


    /**
     * 持续写入，写满后通知监听器并压缩，然后合并写回当前文件
     */
    public boolean add(byte[] data) {
        // writeHeader runs first, so an empty cache gets its empty base entry before the first
        // stroke.
        return addEntry(data, true);
    }


    /**
     * compact passes false to store the bitmap itself as entry 0 in a fresh cache.
     */
    public boolean addEntry(byte[] data, boolean writeHeaderFirst) {
        if (data == null || data.length == 0) return false;
        if (this.count >= capacity) return false;
        boolean res = false;
        if (writeHeaderFirst) {
            writeHeader();
        }
        try {
            // New data starts where the previous entry ends, and with count 0 entryOffset(-1)
            // gives dataStart. After writeHeader on an empty cache, the first stroke goes to 2213
            // and its index slot to 2053 + 8 = 2061.
            int nextIdx = this.count - 1;
            int offset = entryOffset(nextIdx);
            dataFile.seek(offset);
            dataFile.write(data, 0, data.length);

            int indexPos = indexOffset + this.count * 8;
            dataFile.seek(indexPos);
            dataFile.writeInt(offset);
            dataFile.writeInt(data.length);

            int idx = this.count;
            this.entryTable[idx << 1] = offset;
            this.entryTable[(idx << 1) + 1] = data.length;
            int newCount = idx + 1;

            // The count is written after the data and the index slot, so readIndex only includes
            // the entry once both are on disk.
            dataFile.seek(countOffset);
            dataFile.writeInt(newCount);
            this.count = newCount;
            res = true;

            // The listener sees 1 before compaction and 2 after it, whether or not the retries
            // succeeded.
            if (count >= capacity) {
                if (listener != null) listener.onStateChanged(1);
                compactWithRetry();
                if (listener != null) listener.onStateChanged(2);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return res;
    }


    public PackedBitmapCache setBatchSize(int size) {
        this.batchSize = size;
        return this;
    }

    public PackedBitmapCache setListener(StateListener listener) {
        this.listener = listener;
        return this;
    }

    //恢复备份
    public void recoverBackup() {
        // Restores the .kbk backup only when the main file is missing, as happens when compact
        // renamed it away but did not move the temp file in.
        File file = this.file;
        if (!file.exists()) {
            String mbak = file.getName() + ".kbk";
            File mbakFile = new File(file.getParentFile(), mbak);
            if (mbakFile.exists()) {
                mbakFile.renameTo(file);
            }
        }
    }

    /**
     * 写入首个空索引项
     */
    public void writeHeader() {
        // Acts only on an empty cache: it writes entry 0 as a zero-length placeholder at dataStart
        // and sets the count to 1, so strokes start at index 1.
        if (this.count > 0) return;
        try {
            dataFile.seek(this.indexOffset);
            dataFile.writeInt(this.dataStart);
            dataFile.writeInt(0);
            dataFile.seek(countOffset);
            dataFile.writeInt(1);
            this.entryTable[(0 << 1)] = this.dataStart;
            this.entryTable[(0 << 1) + 1] = 0;
            this.count = 1;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns true only when the swapped-in file reloads with the same count as the rebuilt cache.
     */
    public boolean compact() {
        recoverBackup();
        RandomAccessFile tmpDataFile = null;
        File file = this.file;
        // The first 2048 bytes are copied unchanged into the temp file; a shorter file aborts.
        byte[] header = FileUtils.readBytes(file.getAbsolutePath(), 2048);
        if (header == null || header.length != 2048) {
            return false;
        }
        String tempName = file.getName() + ".ktmp";
        File mergedFile = new File(file.getParentFile(), tempName);
        boolean writeResult = false;
        String mbak = file.getName() + ".kbk";
        File mbakFile = new File(file.getParentFile(), mbak);
        try {
            //写入文件头
            FileUtils.writeBytes(header, mergedFile.getAbsolutePath());
            tmpDataFile = new RandomAccessFile(mergedFile, "rw");
            Bitmap bitmap = null;
            // Entry 0 decodes to the current base; an empty placeholder makes it fall back to a
            // blank bitmap of the size PixelHeader reads from the copied header.
            byte[] firstEntryData = this.readEntry(0);
            if (firstEntryData != null && firstEntryData.length > 0) {
                bitmap = BitmapFactory.decodeByteArray(firstEntryData,0,firstEntryData.length);
            }
            if (bitmap == null) {
                Point size = PixelHeader.readSize(tmpDataFile);
                if (size == null) {
                    return false;
                }
                int headerHeight = size.y;
                int headerWidth = size.x;
                if (headerHeight > 0 && headerWidth > 0) {
                    bitmap = Bitmap.createBitmap(headerWidth, headerHeight, Bitmap.Config.ARGB_8888);
                } else {
                    return false;
                }
            }else {
                // BitmapFactory returns an immutable bitmap by default and Canvas needs a mutable
                // one, so the base is copied into a new ARGB_8888 bitmap.
                Bitmap bitmap2 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                BitmapUtils.copyInto(bitmap, bitmap2);
                bitmap = bitmap2;
            }
            if (bitmap == null) {
                return false;
            }
            ArrayList<Stroke> strokeList = new ArrayList();
            this.loadAll(strokeList);
            //取出前 batchSize 个笔画
            ArrayList<Stroke> strokeList2 = new ArrayList();
            // Removes the oldest batchSize strokes; with fewer strokes, remove throws, the catch
            // below runs and compact returns false. With capacity 20 and batch 10, 19 strokes
            // split into 10 drawn and 9 kept.
            for (int i = 0; i < batchSize; i++) {
                strokeList2.add(strokeList.remove(0));
            }
            Canvas canvas = new Canvas(bitmap);
            //绘制笔画到位图上作为新缓存
            PixelDrawer.drawPixels(1, strokeList2, canvas, bitmap);
            // The new cache starts at count 0, so addEntry(..., false) puts the bitmap at
            // dataStart as entry 0 and the kept strokes follow; 9 kept strokes give a count of 10.
            PackedBitmapCache bitmapCache = new PackedBitmapCache(mergedFile);
            bitmapCache.setDataFile(tmpDataFile);
            byte[] bitmapByteArray = BitmapUtils.toBytes(bitmap);
            if (bitmapByteArray == null || bitmapByteArray.length == 0) {
                return false;
            }
            bitmapCache.addEntry(bitmapByteArray, false);
            //写入剩余笔画
            for (int i = 0; i < strokeList.size(); i++) {
                byte[] data = strokeList.get(i).toBytes();
                bitmapCache.add(data);
            }
            // The old file becomes .kbk, and the temp file takes its name only if that rename
            // happened.
            this.file.renameTo(mbakFile);
            if (mbakFile.exists()) {
                mergedFile.renameTo(this.file);
                if (this.file.exists()) {
                    RandomAccessFile tracked = new TrackedRandomAccessFile(this.file, "rw");
                    // The old handle still points at the replaced file; closing it makes
                    // PixelData.getStream reopen the new one.
                    FileUtils.closeQuietly(this.dataFile);
                    this.dataFile = tracked;
                    this.readIndex(true);
                    if (this.count == bitmapCache.count) {
                        writeResult = true;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            FileUtils.closeQuietly(tmpDataFile);
            // If the main file is missing, the backup is restored; then any leftover backup and
            // temp files are deleted.
            recoverBackup();
            FileUtils.delete(mbakFile);
            FileUtils.delete(mergedFile);
        }
        return writeResult;
    }

    /**
     * At most three attempts.
     */
    public void compactWithRetry() {
        int retry = 2;
        boolean ok = compact();
        while (!ok && retry > 0) {
            retry--;
            ok = compact();
        }
    }


    public void loadAll(ArrayList<Stroke> out) {
        loadEntries(out, Integer.MAX_VALUE);
    }

    /**
     * Starts at 1 to skip the base bitmap and stops after entry maxCount; an entry that fails to
     * read is skipped and the rest still load.
     */
    public void loadEntries(ArrayList<Stroke> out, int maxCount) {
        if (this.dataFile == null) return;
        this.reloadIndex();
        for (int idx = 1; idx < this.count; ++idx) {
            int entryPos = idx << 1;
            try {
                int offset = this.entryTable[entryPos];
                this.dataFile.seek(offset);
                Stroke stroke = new Stroke();
                stroke.readFrom(dataFile);
                out.add(stroke);
                if (idx >= maxCount) break;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Zero-length entries such as the placeholder return an empty array without touching the file;
     * a read failure returns null.
     */
    public byte[] readEntry(int idx) {
        int entryPos = idx << 1;
        int offset = this.entryTable[entryPos];
        int length = this.entryTable[entryPos + 1];
        try {
            byte[] buffer = new byte[length];
            if (length == 0) return buffer;
            this.dataFile.seek(offset);
            this.dataFile.readFully(buffer, 0, length);
            return buffer;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void reloadIndex() {
        readIndex(false);
    }

    /**
     * Reads the count and then that many offset/length pairs; indexLoaded is set even if reading
     * fails, so only force rereads after that.
     */
    public void readIndex(boolean force) {
        if (this.dataFile == null) return;
        if (!force && this.indexLoaded) return;
        try {
            this.dataFile.seek(countOffset);
            this.count = this.dataFile.readInt();
            dataFile.seek(indexOffset);
            for (int i = 0; i < this.count; ++i) {
                int idx = i << 1;
                this.entryTable[idx] = this.dataFile.readInt();
                this.entryTable[idx + 1] = this.dataFile.readInt();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.indexLoaded = true;
    }

    /**
     * End of the given entry, which is where the next entry begins; a negative index means the
     * start of the data area.
     */
    public int entryOffset(int index) {
        if (index < 0) return this.dataStart;
        int entryPos = index << 1;
        return this.entryTable[entryPos] + this.entryTable[entryPos + 1];
    }

    /**
     * Null when entry 0 is the empty placeholder or cannot be decoded.
     */
    public Bitmap readFirstBitmap() {
        Bitmap resultbmp = null;
        this.reloadIndex();
        byte[] bytes = readEntry(0);
        if (bytes != null && bytes.length > 0) {
            resultbmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        return resultbmp;
    }

    /**
     * Only lowers the stored count; the bytes stay in the file, and the next addEntry overwrites
     * them from the end of the new last entry. Entry 0 is never removed.
     */
    public void removeLast() {
        if (this.count <= 1) return;
        int newCount = this.count - 1;
        try {
            this.dataFile.seek(this.countOffset);
            this.dataFile.writeInt(newCount);
            this.count = newCount;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Must be called before any add or read, since the class never opens the file itself; compact
     * replaces this handle with one on the rewritten file.
     */
    public void setDataFile(RandomAccessFile dataFile) {
        this.dataFile = dataFile;
    }
}
