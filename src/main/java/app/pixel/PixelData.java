/*
 * Keeps one pixel drawing in memory and in its backing file: palette colors, palette history, grid
 * and tool settings, the stroke list and a thumbnail. The binary header is read or written at
 * PixelHeader's fixed offsets through one shared read-write stream. Strokes are stored as
 * serialized entries in a PackedBitmapCache index that points at that same stream. Most disk work
 * is queued on PixelManager.ioExecutor, and results that touch the stroke list or callers are
 * posted back through the main Handler.
 */
package app.pixel;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.util.Log;

import com.gallaza.MMultiDexApp;

import report.ExitReporter;
import app.tilecache.PackedBitmapCache;
import app.tilecache.PixelManager;
import app.util.FileUtils;
import app.util.StreamUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

import elrotra.tools.Stroke;

public class PixelData {
    public PixelHeader header;
    public File file;
    /**
     * Opened lazily by getStream and handed to the index by ensureFileOpen; closeAsync closes it
     * on the io executor.
     */
    public TrackedRandomAccessFile stream;
    public PackedBitmapCache.StateListener indexCallback;
    /**
     * Created once by initIndex; entry 0 holds the bytes that decodeThumbnail reads.
     */
    public PackedBitmapCache index;
    public boolean gridVisible = true;
    public int penSize = 1;
    public int eraserSize = 1;
    public ArrayList<Integer> palette = new ArrayList<>();
    public ArrayList<Integer> paletteHistory = new ArrayList<>();
    public ArrayList<Stroke> items = new ArrayList<>();
    /**
     * Set by the first save that has a header, so later saves only refresh the modified time.
     */
    public boolean saved = false;
    public int loadState = 0; // 0 init 1 ok 2 failed 3 header parse failed
    public Bitmap thumbnail;


    public PixelData(File pixelDataFile) {
        this(pixelDataFile, true);
    }

    /**
     * Building from a file sets up the index at once but leaves header null until load reads it
     * from disk.
     */
    public PixelData(File pixelDataFile, boolean autoLoad) {
        file = pixelDataFile;
        initIndex(file);
        if (autoLoad) {
            //从文件创建时异步加载数据
            PixelManager.ioExecutor.execute(this::loadData);
        }
    }

    public PixelData(PixelHeader pixelHeader) {
        this(pixelHeader, false);
    }

    /**
     * The file comes from header.fileName. When sync is true the header is written on the calling
     * thread, otherwise on the io executor, and ensureFileOpen creates a missing file at that
     * point.
     */
    public PixelData(PixelHeader pixelHeader, boolean sync) {
        this.header = pixelHeader;
        if (this.file == null) {
            this.file = PixelManager.getPixelDataFile(header.fileName);
        }
        if (!file.exists()) {
            Log.e("NPixelData", "======mPixelFile NO exist============");
        }
        if (sync) {
            saveHeader(pixelHeader);
        } else {
            PixelManager.ioExecutor.execute(() -> saveHeaderAsync(pixelHeader));
        }
    }

    private void saveHeaderAsync(PixelHeader pixelHeader) {
        saveHeader(pixelHeader);
    }

    private void setItemsAndRun(ArrayList<Stroke> list, Runnable r) {
        setItems(list);
        r.run();
    }

    /**
     * Strokes and thumbnail are read on the io executor, and the stroke list is replaced on the
     * main thread before r runs, so r sees the new items.
     */
    private void loadItemsAndRun(Runnable r) {
        ArrayList<Stroke> list = new ArrayList<>();
        index.loadAll(list);
        decodeThumbnail();
        MMultiDexApp.getMainHandler().post(() -> setItemsAndRun(list, r));
    }

    /**
     * Mirrors an undo already applied to items; save still runs if removing the stored entry
     * throws.
     */
    private void flushAndSave() {
        try {
            index.removeLast();
        } catch (Exception e) {
            e.printStackTrace();
        }
        save();
    }

    private void writeItemSafely(Stroke stroke) {
        try {
            writeItemNow(stroke);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //========================================

    public static ArrayList<Stroke> readItems(PixelHeader header, RandomAccessFile stream) {
        // A throwaway index over the given stream lets strokes be read without a PixelData
        // instance.
        PackedBitmapCache index = new PackedBitmapCache(header.file);
        index.setDataFile(stream);
        ArrayList<Stroke> result = new ArrayList<>();
        index.loadAll(result);
        return result;
    }

    /**
     * 读取索引列表中的最后一项
     *
     * @return 最后一项的值，没有索引或读取失败时返回 -1
     */
    public static int readLastEntry(RandomAccessFile file) {
        int count = 0;
        try {
            file.seek(PixelHeader.INDEX_COUNT);
            count = file.readShort();
            if (count <= 0) {
                return -1;
            }
            // Entries are 4-byte ints after INDEX_LIST, so with count 3 the last one is at 716 + 8
            // = 724.
            file.seek(PixelHeader.INDEX_LIST + 4 * (count - 1));
            return file.readInt();
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public interface PixelHeaderCallback {
        void onLoaded(PixelHeader pixelHeader);
    }

    private void notifyCallback(PixelHeaderCallback l) {
        l.onLoaded(header);
    }

    private void loadAndNotify(PixelHeaderCallback l) {
        load();
        MMultiDexApp.getMainHandler().post(() -> notifyCallback(l));
    }

    private void saveNow() {
        save();
    }

    private void closeStream() {
        FileUtils.closeQuietly(stream);
    }

    private void loadData() {
        Log.d("NPixelData", "===READ DATA====");
        load();
    }

    /**
     * Returns at once when a stream object exists; otherwise it creates the file if absent and
     * attaches a fresh stream to the index, only printing any exception.
     */
    public void ensureFileOpen() {
        try {
            if (stream != null) {
                return;
            }
            if (file == null) {
                file = PixelManager.getPixelDataFile(header.fileName);
            }
            initIndex(file);
            //文件不存在时创建
            if (!file.exists()) {
                file.createNewFile();
            }
            if (header != null) {
                header.file = file;
            }
            index.setDataFile(getStream());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化数据
     */
    public void load() {
        try {
            // Runs at most once: any non-zero loadState, a failure included, stops later calls, so
            // a failed load is not retried.
            if (loadState != 0) {
                return;
            }
            ensureFileOpen();
            if (header == null) {
                // A header passed to the constructor is kept; only file-based instances parse it
                // here.
                header = PixelHeader.open(file);
            }
            if (header.loaded == false) {
                loadState = 3;
                Log.e("NPixelData", "Pixel\u5934\u6587\u4ef6\u89e3\u6790\u5931\u8d25");
                return;
            }
            RandomAccessFile stream = getStream();

            /*
             调色板部分
            */
            stream.seek(PixelHeader.RECENT_COLOR_COUNT);
            // A short count followed by that many 4-byte colors, read back to back with no seek
            // between them.
            short count = stream.readShort(); // Palette Color Count
            for (int i = 0; i < count; i++) {
                int color = stream.readInt(); // Palette Color
                palette.add(color);
            }
            stream.seek(PixelHeader.PALETTE_HISTORY_COUNT);
            count = stream.readShort(); // Palette History Count
            for (int i = 0; i < count; i++) {
                int color = stream.readInt(); // Palette History Color x count
                paletteHistory.add(color);
            }
            stream.seek(PixelHeader.PIXEL_TYPE);
            int pixelType = stream.readByte();
            // Any type other than 2, including 0 from a zero-filled header, shows the grid.
            gridVisible = pixelType != 2;
            // The pen and eraser sizes come right after the type byte.
            penSize = stream.readShort(); // Pen size
            eraserSize = stream.readShort(); // Eraser size
            ArrayList<Stroke> result = new ArrayList<>();
            index.loadAll(result);
            setItems(result);
            decodeThumbnail();
            loadState = 1;
        } catch (Exception e) {
            e.printStackTrace();
            loadState = 2;
        }
    }

    public final void writeItem(Stroke item) {
        ensureFileOpen();
        checkHeader();
        // The stroke is serialized by its own writeTo and appended as one index entry; checkHeader
        // only logs.
        byte[] bytes = StreamUtils.writeBytes(item::writeTo);
        boolean result = index.add(bytes);
        Log.d("NPixelData", "===========writePanDataItem====addOK=" + result);
    }

    public void save() {
        ensureFileOpen();
        if (header == null) {
            return;
        }
        try {
            // The modified time is rewritten on every call, before the saved check.
            header.updateModifiedTime(getStream());
            //防止重复保存
            if (saved) {
                return;
            }
            saved = true;
            PixelManager.deleteFiles(header);
            ExitReporter.report(1000);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void loadItemsAsync(Runnable r) {
        PixelManager.ioExecutor.execute(() -> loadItemsAndRun(r));
    }

    public void undo() {
        // An empty list is left alone; otherwise the item leaves memory now and the stored entry
        // is removed later on the io executor.
        if (items.size() == 0) {
            return;
        }
        items.remove(items.size() - 1);
        PixelManager.ioExecutor.execute(this::flushAndSave);
    }

    public void decodeThumbnail() {
        try {
            // Null or empty data keeps the previous thumbnail, and decode errors are only printed.
            byte[] bytes = index.readEntry(0);
            if (bytes == null || bytes.length == 0) {
                return;
            }
            thumbnail = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener is kept so that an index created later by initIndex still gets it.
     */
    public void setIndexCallback(PackedBitmapCache.StateListener statListener) {
        indexCallback = statListener;
        if (index != null) {
            index.setListener(statListener);
        }
    }

    public final void writeItemAsync(Stroke item) {
        // On the main thread the write is queued; on any other thread it runs at once and blocks
        // that thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            PixelManager.ioExecutor.execute(() -> writeItemSafely(item));
        } else {
            try {
                writeItemNow(item);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void setItems(ArrayList<Stroke> result) {
        items.clear();
        items.addAll(result);
    }

    public void writeItemNow(Stroke item) throws IOException {
        writeItem(item);
    }

    /**
     * The stroke appears in memory at once, while the disk write and a save are scheduled
     * separately.
     */
    public void addItem(Stroke item) {
        items.add(item);
        writeItemAsync(item);
        saveInBackground();
    }

    public void loadWithCallback(PixelData.PixelHeaderCallback l) {
        if (l == null) {
            return;
        }
        PixelManager.ioExecutor.execute(() -> loadAndNotify(l));
    }

    public void saveInBackground() {
        PixelManager.ioExecutor.execute(this::saveNow);
    }

    public boolean checkHeader() {
        if (header == null) {
            Log.d("NPixelData", "===========checkFileHeaderOK========mPixelHeader IS NULL========");
        } else {
            Log.d("NPixelData", "====mLoadSuccess=" + header.loaded + ":getName:" + header.getDisplayName() + "::" + header.fileName);
            Log.d("NPixelData", "====PATH=" + header.getFilePath());
        }
        return true;
    }

    public void initIndex(File file) {
        // Built once per instance, so later calls with another file keep the first index.
        if (index == null) {
            index = new PackedBitmapCache(file);
            index.setBatchSize(10);
            if (indexCallback != null) {
                index.setListener(indexCallback);
            }
        }
    }

    public void closeAsync() {
        PixelManager.ioExecutor.execute(this::closeStream);
    }

    public int getLastHistoryColor() {
        int size = paletteHistory.size();
        if (size == 0) {
            return -1;
        }
        return paletteHistory.get(size - 1);
    }

    public int getLastPaletteColor() {
        int size = palette.size();
        if (size == 0) {
            // Opaque black when there is no palette color.
            return Color.BLACK;
        }
        return palette.get(size - 1);
    }

    public TrackedRandomAccessFile getStream() {
        // A closed stream is replaced by a new read-write one; if opening fails, the previous
        // value, possibly null or closed, is returned.
        if (stream == null || stream.isClosed()) {
            try {
                stream = new TrackedRandomAccessFile(file, "rw");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return stream;
    }

    public Stroke getLastItem() {
        int size = items.size();
        return size > 0 ? items.get(size - 1) : null;
    }

    public void saveHeader(PixelHeader pixelHeader) {
        ensureFileOpen();
        pixelHeader.writeHeader(getStream());
    }
}
