/*
 * Manages pixel item files in three app-private directories (data, thumbnails, previews). It lists
 * and sorts items, builds and caches thumbnails, renders items to bitmaps, deletes items, and
 * reads and writes length-prefixed UTF-8 strings. Background work runs on two single-thread
 * SerialExecutors, and results are posted to the main thread through MMultiDexApp's main handler.
 * A thumbnail request goes requestThumbnail, then loadThumbnailTask on thumbnailExecutor, then
 * getThumbnail. getThumbnail either returns a small cached file or queues generateAndNotify on
 * ioExecutor. That renders through generateThumbnail and reports through notifyThumbnailLoaded.
 */
package app.tilecache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Log;

import com.gallaza.MMultiDexApp;

import app.pixel.PixelData;
import app.pixel.PixelDataEditor;
import app.pixel.PixelHeader;
import app.util.BitmapUtils;
import app.util.FileUtils;
import app.util.ViewUtils;

import report.ExitReporter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import elrotra.tools.Stroke;

/**
 * 像素数据项管理类
 * <p>
 * 负责像素数据文件的查询、列表排序、缩略图生成与删除。
 */
public class PixelManager {

    /**
     * One worker thread, so tasks run one at a time in submission order. PixelDataStore's file
     * writes share this queue with listing, thumbnail generation and deletion.
     */
    public static SerialExecutor ioExecutor = new SerialExecutor(Executors.newSingleThreadExecutor());
    /**
     * A separate single thread for thumbnail requests; any generation they trigger is passed on to
     * ioExecutor.
     */
    public static SerialExecutor thumbnailExecutor = new SerialExecutor(Executors.newSingleThreadExecutor());

    static {
        new Matrix();
    }

    public static void init() {

    }

    /**
     * 按修改时间降序排序像素数据项
     *
     * @param items 待排序的属性列表
     */
    public static void sortByTimestamp(ArrayList<PixelHeader> items) {
        // A null or empty list is left untouched.
        if (items == null || items.size() == 0)
            return;

        // Collections.sort is stable, so items with equal timestamps keep the order in which the
        // directory was listed.
        Collections.sort(items,
                (lhs, rhs) -> compareByTimestamp(lhs, rhs));
    }

    /**
     * 加载像素数据项列表
     */
    public static void loadPixelList(ListCallback callback) {
        // Without a callback nothing is listed at all.
        if (callback == null) return;

        ioExecutor.execute(() -> loadPixelListAsync(callback));
    }

    /**
     * 获取缩略图：缓存命中且尺寸合适时直接返回，否则异步生成并通过回调返回
     *
     * @param item 待缩略的数据项
     */
    public static Bitmap getThumbnail(PixelHeader item, ThumbnailCallback cb) {
        // The limit is twice the pixel size of 160dp. A cached image is accepted only if both
        // sides are strictly below it.
        int maxSize = ViewUtils.dpToPxInt(160f) * 2;

        File cache = item.getThumbnailFile(".thumbnail");
        if (cache.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(cache.getAbsolutePath());
            // A cache file that does not decode, or is too large on either side, is ignored and a
            // new thumbnail is generated.
            if (bitmap != null && bitmap.getWidth() < maxSize && bitmap.getHeight() < maxSize) {
                Log.d("NPixelLoader", "获取Thumbnail，命中缓存，图片宽高：" + bitmap.getWidth() + ", " + bitmap.getHeight());
                return bitmap;
            }
        }

        ioExecutor.execute(() -> generateAndNotify(item, cb));

        // Null means the result is pending; cb later gets the generated bitmap on the main thread,
        // and that bitmap may itself be null.
        return null;
    }

    public static void generateAndNotify(PixelHeader item, ThumbnailCallback cb) {
        Bitmap bitmap = generateThumbnail(item);
        // Notifies even when generation returned null, so the caller always hears back once.
        notifyThumbnailLoaded(item, cb, bitmap);
    }


    /**
     * 根据笔画数据重建像素网格缩略图并写入文件
     */
    public static Bitmap generateThumbnail(PixelHeader item) {
        // Here the size target is 160dp in pixels, half of getThumbnail's limit, and a cache hit
        // is returned at any size.
        int maxSize = ViewUtils.dpToPxInt(160f);
        File cache = item.getThumbnailFile(".thumbnail");
        if (cache.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(cache.getAbsolutePath());
            if (bitmap != null) {
                Log.d("NPixelLoader", "获取Thumbnail，命中缓存，图片宽高：" + bitmap.getWidth() + ", " + bitmap.getHeight());
                return bitmap;
            }
        }

        // A data file that cannot be opened gives no thumbnail, so none is drawn or written.
        RandomAccessFile in = null;
        ArrayList<Stroke> pixels = null;
        int bgColor = Color.WHITE;
        Bitmap bitmapBg = null;
        try {
            in = item.openReader();
            pixels = PixelData.readItems(item, in);
            // Strokes are rebuilt by PackedBitmapCache from the same open stream, followed by the
            // first stored bitmap as background and the background colour from readLastEntry. All
            // three reads share `in`, which the finally block closes after they finish.
            PackedBitmapCache cache2 = new PackedBitmapCache(item.file);
            cache2.setDataFile(in);
            pixels = new ArrayList<>();
            cache2.loadAll(pixels);

            bitmapBg = cache2.readFirstBitmap();
            bgColor = PixelData.readLastEntry(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            FileUtils.closeQuietly(in);
        }

        // Cell counts come from the header; a non-positive side returns null before any bitmap is
        // made or written.
        int width = item.width;
        int height = item.height;

        if (width <= 0 || height <= 0)
            return null;

        FileOutputStream stream = null;
        try {
            // The factor doubles until the longer side reaches maxSize. Example: 32x20 cells and
            // maxSize 320 give factors 1, 2, 4, 8, 16, so the bitmap is 512x320. A side already at
            // or above maxSize keeps factor 1.
            int bigger = Math.max(width, height);
            int factor = 1;
            while (bigger * factor < maxSize) {
                factor <<= 1;
            }

            Bitmap bitmap = Bitmap.createBitmap(width * factor, height * factor, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);

            // A colour of 0 draws nothing, so the bitmap stays transparent behind the cells.
            if (bgColor != 0)
                canvas.drawColor(bgColor);

            if (bitmapBg != null) {
                // The background image is scaled by the same factor so it lines up with the cells;
                // if scaling yields null it is skipped.
                if (factor != 1)
                    bitmapBg = BitmapUtils.scaleByFactor(bitmapBg, factor, null);

                if (bitmapBg != null)
                    canvas.drawBitmap(bitmapBg, 0, 0, BitmapUtils.paint);
            }

            PixelDrawer.drawPixels(factor, pixels, canvas, bitmap);

            // Shrinks only when both sides exceed twice maxSize, fitting the longer side to
            // maxSize. Example: 1024x800 with maxSize 320 scales by 0.3125 to 320x250, while
            // 1024x400 stays because 400 is not above 640.
            if (bitmap.getWidth() > maxSize * 2 && bitmap.getHeight() > maxSize * 2) {
                float scale = (float) maxSize / (float) Math.max(bitmap.getWidth(), bitmap.getHeight());
                bitmap = BitmapUtils.scale(bitmap, (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale));
            }

            // The PNG is written to ".tmp", any old ".dat" is deleted, then ".tmp" is renamed to
            // ".dat". The rename result is not checked, and the in-memory bitmap is returned
            // either way.
            File tmpFile = item.getThumbnailFile(".tmp");
            stream = new FileOutputStream(tmpFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            File toFile = item.getThumbnailFile(".dat");
            if (toFile.exists())
                toFile.delete();

            tmpFile.renameTo(toFile);

            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        } finally {
            FileUtils.closeQuietly(stream);
        }

        return null;
    }

    public static void invokeListCallback(ListCallback callback, ArrayList list) {
        callback.onListLoaded(list);
    }

    public static void loadPixelListAsync(ListCallback callback) {
        // Only headers whose loaded flag is set come back from listPixelFiles; they are sorted
        // newest first before delivery.
        ArrayList items = listPixelFiles();
        sortByTimestamp(items);

        // The callback always runs on the main thread, after the scan on ioExecutor finishes.
        MMultiDexApp.getMainHandler().post(() -> invokeListCallback(callback, items));
    }

    public static void invokeCallback(ThumbnailCallback callback, PixelHeader item, Bitmap bitmap) {
        if (callback != null) {
            callback.onLoaded(item, bitmap);
        }
    }

    /**
     * 获取缩略图，命中缓存时直接通知回调
     */
    public static void loadThumbnailTask(PixelHeader item, ThumbnailCallback callback) {
        // On a cache hit the callback is notified here; on a miss getThumbnail has already queued
        // generation, which notifies by itself. Either way the callback runs once.
        Bitmap bitmap = PixelManager.getThumbnail(item, callback);
        if (bitmap != null) {
            PixelManager.notifyThumbnailLoaded(item, callback, bitmap);
        }
    }

    /**
     * 在主线程通知缩略图回调
     */
    public static void notifyThumbnailLoaded(PixelHeader item, ThumbnailCallback callback, Bitmap bitmap) {
        // Posted to the main handler, so callers on worker threads still see the callback on the
        // main thread.
        MMultiDexApp.getMainHandler().post(() -> invokeCallback(callback, item, bitmap));
    }

    /**
     * 获取数据文件路径
     *
     * @param fileName 指定的文件名称
     */
    public static File getPixelDataFile(String fileName) {
        return new File(getDataDir(), fileName);
    }

    /**
     * 获取数据文件目录
     */
    public static File getDataDir() {
        // The directory is created on demand at each call; the mkdirs result is not checked, so
        // the File is returned even if creation failed. The thumbnail and preview directories
        // follow the same pattern.
        File dir = new File(MMultiDexApp.getApp().getFilesDir(), "pixel_data");
        if (!dir.exists())
            dir.mkdirs();

        return dir;
    }

    /**
     * 删除指定的像素相关数据
     */
    public static void deletePixel(PixelHeader file) {
        // The main data file goes first, then the ".tmp" and ".dat" thumbnail files.
        deleteFile(file.file);
        deleteFiles(file);

        ExitReporter.report(1000);
    }

    /**
     * 异步删除指定的像素相关数据
     */
    public static void deleteAsync(PixelHeader file) {
        if (file == null)
            return;

        // Running on ioExecutor queues deletion behind any data-store writes already submitted for
        // the same item.
        ioExecutor.execute(() -> deletePixel(file));
    }

    /**
     * 获取缩略图目录下的文件
     *
     * @param fileName 指定的文件名称
     */
    public static File getThumbnail(String fileName) {
        return new File(getThumbnailDir(), fileName);
    }

    /**
     * 获取缩略图目录
     */
    public static File getThumbnailDir() {
        File dir = new File(MMultiDexApp.getApp().getFilesDir(), "pixel_thumbnail");
        if (!dir.exists())
            dir.mkdirs();

        return dir;
    }

    /**
     * 比较两个像素数据项的修改时间（降序排列）
     *
     * @param lhs 第一个参考对象
     * @param rhs 第二个参考对象
     * @return 前者较新返回-1，后者较新返回1，相等时返回0
     */
    public static int compareByTimestamp(PixelHeader lhs, PixelHeader rhs) {
        // Newer first. Example: timestamps 200 and 100 give -1, so the item at 200 sorts ahead.
        long timeA = lhs.modifiedTime;
        long timeB = rhs.modifiedTime;

        if (timeA > timeB) return -1;
        if (timeA < timeB) return 1;

        return 0;
    }

    /**
     * 删除指定的文件
     *
     * @param file 待删除的目标
     */
    public static void deleteFile(File file) {
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 删除附属于该像素文件的相关数据
     *
     * @param file 主数据文件
     */
    public static void deleteFiles(PixelHeader file) {
        if (file == null)
            return;

        // Removes the ".tmp" and ".dat" files that generateThumbnail writes.
        File tmpThumbnail = file.getThumbnailFile(".tmp");
        deleteFile(tmpThumbnail);

        File thumbnail = file.getThumbnailFile(".dat");
        deleteFile(thumbnail);
    }

    /**
     * 获取像素数据预览图文件目录
     */
    public static File getPreviewDir() {
        File dir = new File(MMultiDexApp.getApp().getFilesDir(), "pixel_preview");
        if (!dir.exists())
            dir.mkdirs();

        return dir;
    }

    /**
     * 获取像素数据预览图文件
     */
    public static File getPreviewFile(String name) {
        return new File(getPreviewDir(), name);
    }

    /**
     * 写入以short长度为前缀的UTF-8字符串，超过maxSize - 2字节时截断
     */
    public static void writeLimitedString(RandomAccessFile out, String text, int maxSize) throws IOException {
        byte[] data = null;
        // Null or empty text writes only a zero length.
        if (TextUtils.isEmpty(text)) {
            data = new byte[0];
        } else {
            data = text.getBytes("UTF-8");
            // The prefix plus data never exceeds maxSize. Example: maxSize 34 and 40 UTF-8 bytes
            // keep 32 bytes, for 34 in total. The cut is by bytes and can split a multi-byte
            // character.
            if (data.length > maxSize - 2) {
                byte[] trimmed = new byte[maxSize - 2];
                System.arraycopy(data, 0, trimmed, 0, maxSize - 2);
                data = trimmed;
            }
        }

        out.writeShort(data.length);
        if (data.length > 0) {
            out.write(data, 0, data.length);
        }
    }

    /**
     * 读取以short长度为前缀的UTF-8字符串
     */
    public static String readUtf8String(RandomAccessFile in) throws IOException {
        // The length is a signed short, so a zero or negative length returns null; text written
        // empty therefore reads back as null, not "".
        short count = in.readShort();
        if (count <= 0)
            return null;
        byte[] data = new byte[count];

        in.readFully(data, 0, count);
        return new String(data, "UTF-8");
    }

    /**
     * 像素项列表回调
     */
    public interface ListCallback {

        void onListLoaded(ArrayList<PixelHeader> files);
    }

    /**
     * 缩略图回调
     */
    public interface ThumbnailCallback {

        void onLoaded(PixelHeader file, Bitmap bitmap);
    }

    /**
     * 异步请求像素文件缩略图
     *
     * @param item     像素数据项
     * @param callback 加载回调
     */
    public static void requestThumbnail(PixelHeader item, ThumbnailCallback callback) {
        // A null item is ignored; a null callback is allowed because invokeCallback checks it.
        if (item == null)
            return;

        thumbnailExecutor.execute(() -> loadThumbnailTask(item, callback));
    }

    /**
     * 按单元尺寸放大绘制像素位图，再缩放到目标尺寸
     *
     * @param height          纵向单元数
     * @param width           横向单元数
     * @param bgColor         背景颜色
     * @param thumbnailWidth  目标宽度
     * @param thumbnailHeight 目标高度
     * @param bitmap          背景图位图
     * @param items           单元分布数据
     * @return 生成的位图
     */
    public static Bitmap createPixelBitmap(int height, int width, int bgColor, int thumbnailWidth,
                                           int thumbnailHeight, Bitmap bitmap, ArrayList<Stroke> items) {
        // Cells are drawn at an integer scale, rounded up when the target width is not a multiple.
        // Example: width 30 and target 100 give 3 with remainder 10, so scale 4 and a 120-wide
        // canvas that is later resized to 100. A target narrower than the width gets scale 1.
        int imgScale = thumbnailWidth / width;
        int scaledWidth;
        int scaledHeight;

        if (thumbnailWidth % width != 0) {
            imgScale += 1;
            scaledWidth = width * imgScale;
            scaledHeight = height * imgScale;
        } else {
            // On an exact fit the canvas takes the requested size directly, and no resize follows.
            scaledWidth = thumbnailWidth;
            scaledHeight = thumbnailHeight;
        }

        Bitmap thumbnail = null;
        try {
            thumbnail = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(thumbnail);

            if (bgColor != 0)
                canvas.drawColor(bgColor);

            if (bitmap != null) {
                if (imgScale != 1)
                    bitmap = BitmapUtils.scaleByFactor(bitmap, imgScale, null);

                if (bitmap != null)
                    canvas.drawBitmap(bitmap, 0, 0, BitmapUtils.paint);
            }

            // With null items only the background is drawn; renderBitmapForSize relies on this.
            if (items != null)
                PixelDrawer.drawPixels(imgScale, items, canvas, thumbnail);

            // Resizing happens only when the scaled canvas differs from the requested size.
            if (thumbnailWidth != scaledWidth || thumbnailHeight != scaledHeight) {
                thumbnail = BitmapUtils.resize(thumbnail, thumbnailWidth, thumbnailHeight);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        // After a caught Exception or Error, whatever thumbnail holds is returned: null if
        // createBitmap failed, otherwise a bitmap that may be only partly drawn.
        return thumbnail;
    }

    /**
     * 创建像素位图，按格式规范进行缩放
     *
     * @param height          纵向单元数
     * @param width           横向单元数
     * @param bgColor         背景颜色
     * @param thumbnailWidth  目标宽度
     * @param thumbnailHeight 目标高度
     * @param file            像素数据
     * @return 生成的位图数据
     */
    public static Bitmap renderBitmapWithOffset(int height, int width, int bgColor, int thumbnailWidth,
                                                int thumbnailHeight, PixelDataEditor file) {
        // Passes the given background colour; renderBitmap below passes 0, so it draws no colour
        // fill. Both use the editor's thumbnail as background and its items as strokes.
        return PixelManager.createPixelBitmap(height, width, bgColor, thumbnailWidth, thumbnailHeight, file.thumbnail, file.items);
    }

    public static Bitmap renderBitmap(int height, int width, int thumbnailWidth, int thumbnailHeight, PixelDataEditor file) {
        return PixelManager.createPixelBitmap(height, width, 0, thumbnailWidth, thumbnailHeight, file.thumbnail, file.items);
    }

    /**
     * 将像素文件按指定尺寸生成位图
     *
     * @param item        底图内容
     * @param thumbWidth  目标宽度，不大于0时使用原宽度
     * @param thumbHeight 目标高度，不大于0时使用原高度
     * @return 生成的位图
     */
    public static Bitmap renderBitmapForSize(PixelBitmap item, int thumbWidth, int thumbHeight) {
        if (item == null)
            return null;

        int width = item.width;
        int height = item.height;

        // If either target side is not positive, both are replaced by the item's own size, which
        // gives scale 1 and no resize.
        if (thumbWidth <= 0 || thumbHeight <= 0) {
            thumbWidth = width;
            thumbHeight = height;
        }

        // Only the stored bitmap is drawn; no strokes are passed.
        return createPixelBitmap(height, width, 0, thumbWidth, thumbHeight, item.bitmap, null);
    }

    public static PixelBitmap createBitmapHolder(Bitmap bitmap, String fileName) {
        // A null bitmap gives a null holder.
        if (bitmap == null)
            return null;

        PixelBitmap item = new PixelBitmap();
        // The sizes are cast to short before they are stored.
        item.width = (short) bitmap.getWidth();
        item.height = (short) bitmap.getHeight();
        item.fileName = fileName;
        item.bitmap = bitmap;

        return item;
    }

    /**
     * 扫描数据目录加载所有有效的像素数据项
     */
    public static ArrayList<PixelHeader> listPixelFiles() {
        ArrayList<PixelHeader> files = new ArrayList<PixelHeader>();
        File dir = PixelManager.getDataDir();
        File[] target = dir.listFiles();
        if (target != null && target.length > 0) {
            int count = target.length;
            for (int i = 0; i < count; i++) {
                File file = target[i];
                // Temporary and backup files, as PackedBitmapCache.isTempOrBackup judges them, are
                // skipped.
                if (PackedBitmapCache.isTempOrBackup(file))
                    continue;

                PixelHeader header = PixelHeader.open(file);
                // Files whose header did not load are left out of the list.
                if (header.loaded) {
                    files.add(header);
                }
            }
        }

        return files;
    }

    public static int countPixelFiles() {
        int count = 0;

        File dir = PixelManager.getDataDir();
        File[] files = dir.listFiles();
        if (files != null && files.length > 0) {
            int length = files.length;
            for (int i = 0; i < length; i++) {
                File file = files[i];
                if (PackedBitmapCache.isTempOrBackup(file))
                    continue;

                // Counts every file that is not temporary or backup without opening it, so the
                // count can exceed what listPixelFiles returns.
                count += 1;
            }
        }

        return count;
    }

    public static class RunnableWrapper implements Runnable {
        public Runnable task;

        public RunnableWrapper(Runnable task) {
            this.task = task;
        }

        @Override
        public void run() {
            task.run();
        }
    }

    /**
     * Drops null tasks and wraps each other task before handing it to the service. Tasks run
     * strictly in order here only because both instances are built on single-thread executors.
     */
    public static class SerialExecutor implements Executor {
        public ExecutorService executor;

        public SerialExecutor(ExecutorService executor) {
            this.executor = executor;
        }

        @Override
        public void execute(final Runnable r) {
            if (r == null)
                return;

            executor.execute(new RunnableWrapper(r));
        }
    }
}
