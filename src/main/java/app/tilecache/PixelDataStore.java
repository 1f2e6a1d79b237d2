/*
 * Loads bitmaps named by an MD5 string and keeps a PixelDataEditor's pen size, eraser size, grid
 * flag and two colour lists in step with its data file. loadBitmap records the caller in
 * bitmapCache and decodes from the local preview directory on the primary executor. On a miss it
 * passes the same callback to downloadPixelArt, which checks the MD5, saves the bytes and
 * dispatches. Setters change the editor's fields at once and queue a write on
 * PixelManager.ioExecutor. That executor runs on one thread, so the writes reach the file in the
 * order they were queued: palette list at 512, history list at 714, grid byte at 916, pen short at
 * 917, eraser short at 919.
 */
package app.tilecache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Log;

import app.pixel.PixelDataEditor;
import app.util.FileUtils;

import common.ImageHasher;

import network.HttpClient2;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;

import threadutil.ThreadUtils;

/**
 * 像素数据存储与位图加载缓存（调色板与历史颜色读写）
 */
public class PixelDataStore {

    /**
     * The body is empty, so every message passed here is dropped.
     */
    public static void logDebug(String message) {
    }

    /**
     * Holds the in-memory fields and the open file stream that every setter and private writer
     * uses; only getSourceWidth and getSourceHeight allow it to be null.
     */
    public final PixelDataEditor pixelData;

    // 已发起但未完成的位图加载请求
    public static HashMap<String, ThreadUtils.ChainedCallback<Bitmap>> bitmapCache = new HashMap<>();

    /**
     * 创建存储实例
     *
     * @param file 已构建的PixelData实例
     */
    public PixelDataStore(PixelDataEditor file) {
        this.pixelData = file;
    }

    /**
     * 按文件名加载位图（优先读本地缓存，缺失时从网络下载）
     * <p>
     * 内置MD5校验确保下载数据完整性，校验通过后写入本地缓存供下次使用。
     *
     * @param hashCode 支持MD5校验的文件名
     * @param callback 加载结果回调
     */
    public static void loadBitmap(final String hashCode,
                                  final ThreadUtils.ChainedCallback<Bitmap> callback) {

        // 检查加载请求是否已在进行中
        ThreadUtils.ChainedCallback<Bitmap> cache = bitmapCache.get(hashCode);
        // A load for this key is already running, so this callback is chained onto the first
        // request's callback and no second load starts.
        if (cache != null) {
            cache.addChild(callback);
            return;
        }

        // The key is registered before the task starts, so calls arriving during the local decode
        // or the download are chained rather than duplicated.
        bitmapCache.put(hashCode, callback);

        ThreadUtils.getPrimaryExecutor()
                .execute(new ThreadUtils.BackgroundTask<Bitmap>() {

                    @Override
                    public Bitmap doInBackground() {
                        // decodeLocalBitmap gives null for a missing file, and
                        // BitmapFactory.decodeFile also gives null for an unreadable one, so both
                        // cases fall through to the download.
                        return decodeLocalBitmap(hashCode);
                    }

                    @Override
                    public void onSuccess(Bitmap result) {
                        // On a local hit the result is dispatched and the key dropped; on a miss
                        // the key stays registered while downloadPixelArt runs, so later callers
                        // keep chaining onto this callback.
                        if (result != null) {
                            callback.dispatch(result);
                            bitmapCache.remove(hashCode);
                        } else {
                            downloadPixelArt(hashCode, callback);
                        }
                    }
                });
    }

    /**
     * 从远程下载像素画位图并写入本地缓存
     *
     * @param hashCode MD5校验值
     * @param callback 加载结果回调
     */
    public static void downloadPixelArt(final String hashCode,
                                        final ThreadUtils.ChainedCallback<Bitmap> callback) {
        ThreadUtils.getSecondaryExecutor()
                .execute(new ThreadUtils.BackgroundTask<Bitmap>() {

                    @Override
                    public Bitmap doInBackground() {
                        byte[] data = null;
                        // The key is used both to build the URL and as the expected MD5 of the
                        // downloaded bytes; the comparison uses String.equals, so case must match
                        // exactly.
                        String url = HttpClient2.getUrl(hashCode);
                        data = HttpClient2.download(url);
                        if (data != null) {
                            String codeMd5 = ImageHasher.md5(data);
                            if (codeMd5 != null && codeMd5.equals(hashCode)) {
                                // Bytes go to "<key>.tmp" first and are renamed to the key only
                                // afterwards, so decodeLocalBitmap, which looks up the bare key,
                                // does not open a half-written file.
                                File tmp = PixelManager.getPreviewFile(hashCode + ".tmp");
                                FileUtils.writeBytes(data, tmp.getAbsolutePath());

                                if (tmp.exists()) {
                                    File target = PixelManager.getPreviewFile(hashCode);
                                    tmp.renameTo(target);
                                    if (!target.exists())
                                        logDebug("downloadPixelArtFromNetwork !targetFile.exists()");

                                    // The result is decoded from the bytes in memory, so it is
                                    // returned even when the rename fails and only the log notes
                                    // it.
                                    return BitmapFactory.decodeByteArray(data, 0, data.length);
                                } else {
                                    logDebug("downloadPixelArtFromNetwork !tmpFile.exists()");
                                }
                            } else {
                                if (codeMd5 == null)
                                    logDebug("downloadPixelArtFromNetwork codeMd5 = null");
                                else
                                    logDebug("downloadPixelArtFromNetwork !codeMd5.equals(md5), md5："
                                            + hashCode + ", codeMd5:" + codeMd5);
                            }
                        }
                        return null;
                    }

                    @Override
                    public void onSuccess(Bitmap result) {
                        // A null result (download failure, MD5 mismatch, missing temp file) is
                        // dispatched as well, and the key is removed so a later loadBitmap starts
                        // a fresh attempt.
                        callback.dispatch(result);
                        bitmapCache.remove(hashCode);
                    }
                });
    }

    /**
     * 从本地预览目录解码指定文件名的位图
     *
     * @param hashCode MD5校验值（即缓存文件名）
     * @return 解码后的位图，文件不存在时返回null
     */
    public static Bitmap decodeLocalBitmap(String hashCode) {
        // The file name is exactly the key, so the "<key>.tmp" file that downloadPixelArt writes
        // never matches here.
        File file = PixelManager.getPreviewFile(hashCode);
        if (file.exists())
            return BitmapFactory.decodeFile(file.getAbsolutePath());
        else
            return null;
    }

    /**
     * 追加添加正常模式下的历史颜色记录
     *
     * @param color ARGB色值
     */
    public void addNormalColor(int color) {
        // The history list passes pan=false, so an empty history is seeded with white before its
        // first colour.
        updateColorList(pixelData.paletteHistory, color, false);
    }

    /**
     * 取最后一条正常操作历史颜色
     */
    public int getLastNormalColor() {
        return pixelData.getLastHistoryColor();
    }

    /**
     * 写入数据缓存区：单元行数
     */
    public void setEraserSize(int size) {
        // The value is kept in pixelData.eraserSize and written as a short at offset 919. An unchanged
        // value skips the disk write.
        if (pixelData.eraserSize == size)
            return;
        // The field is set before the write is queued, so getEraserSize returns the new value at
        // once, even before the file is updated.
        pixelData.eraserSize = size;

        PixelManager.ioExecutor.execute(() -> writeEraserSize(size));
    }

    /**
     * 读取数据缓存区：单元行数
     */
    public int getEraserSize() {
        // Zero or negative values read as 1; for example, an eraser size of 0 that was never set
        // returns 1.
        int size = pixelData.eraserSize;
        return size > 0 ? size : 1;
    }

    /**
     * 写入当前绘制模式
     */
    public void setGridVisible(boolean visible) {
        // Unlike setEraserSize, every call queues a write, even when the value is unchanged.
        pixelData.gridVisible = visible;

        PixelManager.ioExecutor.execute(() -> writeGridVisible(visible));
    }

    /**
     * 保存单元引用尺寸（像素值）
     */
    public void setPenSize(int size) {
        // Kept in pixelData.penSize and written as a short at offset 917.
        pixelData.penSize = size;

        // As with the grid flag, every call queues a write whether or not the size changed.
        PixelManager.ioExecutor.execute(() -> writePenSize(size));
    }

    /**
     * 加载原图宽度
     */
    public int getSourceWidth() {
        // Returns 0 when either the editor or its header is missing; getSourceHeight follows the
        // same rule.
        if (pixelData != null && pixelData.header != null)
            return pixelData.header.width;
        else
            return 0;
    }

    /**
     * 加载原图高度
     */
    public int getSourceHeight() {
        if (pixelData != null && pixelData.header != null)
            return pixelData.header.height;
        else
            return 0;
    }

    /**
     * 读取最后一条调色板颜色
     */
    public int getLastPanColor() {
        return pixelData.getLastPaletteColor();
    }

    /**
     * 读取保存的单元引用尺寸（像素值）
     */
    public int getPenSize() {
        // Non-positive stored sizes read as 1, the same rule getEraserSize uses.
        int size = pixelData.penSize;
        return size > 0 ? size : 1;
    }

    /**
     * 追加添加历史颜色记录
     *
     * @param list  关联的集合
     * @param color ARGB色值
     * @param pan   是否为pan颜色列表
     * @return false 表示颜色已是列表最后一项
     */
    public boolean addColor(ArrayList<Integer> list, int color, boolean pan) {
        // Example: with [W, A, B], adding A finds A at index 1 and removes it, then appends A,
        // giving [W, B, A] and true. Adding B to [W, A, B] returns false and leaves the list as it
        // is. Adding C to an empty palette list gives [BLACK, C].
        int listSize = list.size();

        if (listSize > 0) {
            int last = list.get(listSize - 1);
            if (last == color)
                return false;
        }

        // The scan runs from the end and stops at the first match, so only the newest earlier copy
        // of the colour is removed.
        for (int i = listSize - 1; i >= 0; i--) {
            int item = list.get(i);
            if (item == color) {
                list.remove(i);
                break;
            }
        }

        // listSize was read before any removal, so the seed colour is added only to a list that
        // was empty on entry.
        if (listSize == 0)
            list.add(pan ? Color.BLACK : Color.WHITE);

        list.add(color);
        return true;
    }

    /**
     * 追加添加pan模式的历史颜色记录
     */
    public void addPanColor(int paneColor) {
        updateColorList(pixelData.palette, paneColor, true);
    }

    /**
     * 更新颜色列表，并在列表发生变化后异步写入数据文件
     */
    public final void updateColorList(ArrayList<Integer> paletteList, int color, boolean panColor) {
        // The list is copied so the queued write sees a fixed snapshot, even if the caller changes
        // the live list before ioExecutor runs the write.
        if (addColor(paletteList, color, panColor)) {
            ArrayList<Integer> lstCopy = new ArrayList<>();
            lstCopy.addAll(paletteList);

            PixelManager.ioExecutor.execute(() -> writeColorList(panColor, lstCopy));
        } else {
            // Reached when the colour already ends the list: nothing changed and nothing is
            // written.
            Log.i("NPixelDataStore", "updateColorList color exist, color: "
                    + Integer.toHexString(color) + ", isPanColor:" + panColor);
        }
    }

    /**
     * 写入数据缓存区：单元引用尺寸
     */
    private void writePenSize(int scale) {
        // Each private writer opens the file before taking the stream. Errors are printed and not
        // rethrown, so a failed write is lost while the in-memory value stays set.
        pixelData.ensureFileOpen();
        RandomAccessFile stream = pixelData.getStream();
        try {
            stream.seek(917);
            stream.writeShort(scale);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 写入数据缓存区：是否开启编辑
     */
    private void writeGridVisible(boolean visible) {
        pixelData.ensureFileOpen();

        int offset = 916;
        RandomAccessFile stream = pixelData.getStream();
        try {
            stream.seek(offset);
            // True is stored as 1 and false as 2; 0 is never written.
            stream.writeByte(visible ? 1 : 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 写入数据缓存区：单元行数
     */
    private void writeEraserSize(int size) {
        pixelData.ensureFileOpen();
        RandomAccessFile stream = pixelData.getStream();
        try {
            stream.seek(919);
            stream.writeShort(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 写入数据缓存区：颜色列表数据
     */
    private void writeColorList(boolean panMode, ArrayList list) {
        try {
            pixelData.ensureFileOpen();

            RandomAccessFile stream = pixelData.getStream();

            // Palette colours start at 512 and history colours at 714.
            if (panMode)
                stream.seek(512);
            else
                stream.seek(714);

            // The layout is a 2-byte count followed by 4 bytes per colour. The 202-byte gap
            // between list starts holds at most 50 colours, so only the newest 50 are written.
            int size = Math.min(list.size(), 50);
            // Example: 60 colours give size 50 and from 10, so indices 10 to 59 are written after
            // the count.
            int from = list.size() - size;
            stream.writeShort(size);

            for (int i = 0; i < size; i++) {
                int color = (int) list.get(from + i);
                stream.writeInt(color);
            }

            // Only a history-list write calls save(); a palette write leaves the stream as
            // written.
            if (!panMode) {
                pixelData.save();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
