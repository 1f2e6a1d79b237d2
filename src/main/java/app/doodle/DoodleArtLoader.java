/*
 * Loads a doodle by its md5 and passes the bitmap to a callback. For image type 60 a background
 * task reads SVG data from a cache file named by the md5. If that file is missing it downloads the
 * data, unpacks it, checks its md5, writes it to a temp file and moves it into place. The SVG is
 * then drawn into a bitmap. Other types are loaded through ImageLoader from the same URL, and null
 * info reports a null bitmap.
 */
package app.doodle;

import android.graphics.Bitmap;

import com.gallaza.service.activities.MBaseActivity;
import com.gallaza.service.jsondata.DoodleArtInfo;

import app.gallery.ScreenSizes;
import app.util.BitmapUtils;
import app.util.CommonUtils;
import util.CompressUtils;
import app.util.FileUtils;
import app.util.ViewUtils;

import imageloader.ImageLoader;

import common.ImageHasher;

import core.HttpClient;

import core.AppContext;

import app.util.LogUtils;

import svg.SvgDrawable;
import svg.SvgImage;

import threadutil.ThreadUtils;

import java.io.ByteArrayInputStream;
import java.io.File;

public class DoodleArtLoader {

    public static void loadDoodleArt(MBaseActivity activity, DoodleArtInfo doodleArtInfo,
                                       int width, int height, int density, DoodleArtCallback callback) {
        if (doodleArtInfo == null) {
            notifyCallback(null, callback);
            return;
        }

        final String md5 = doodleArtInfo._md5;
        // A blank md5 ends the call here, and the callback is not called.
        if (doodleArtInfo._image_type == 60) {
            if (CommonUtils.isBlank(md5)) {
                return;
            }
            ThreadUtils.execute(new ThreadUtils.BackgroundTask<Bitmap>() {

                @Override
                public Bitmap doInBackground() {
                    File localCacheFile = getCacheFile(md5);
                    // An empty cache file counts as missing and leads to a new download.
                    if (localCacheFile.exists() && localCacheFile.length() > 0) {
                        // Each cache hit sets the file's modification time to now.
                        localCacheFile.setLastModified(System.currentTimeMillis());
                        byte[] dataBytes = FileUtils.readBytes(localCacheFile.getAbsolutePath());
                        Bitmap bitmap = svgToBitmap(dataBytes, width, height, density);
                        LogUtils.log("loadDoodleArt from LOCAL CACHE ---- bitmap:" + bitmap);
                        return bitmap;
                    }
                    // download from network
                    byte[] data = HttpClient.download("https://203.0.113.10:9443/app/data/doodle/" + md5);
                    if (data == null || data.length == 0) {
                        LogUtils.log("downloadHttps ---- data is NULL:" + md5);
                        return null;
                    }
                    LogUtils.log("downloadHttps--FROM NETWORKS-- data:" + data);
                    // The md5 check runs on the unpacked bytes, so it checks the content itself,
                    // not the packed download.
                    byte[] dataContent = CompressUtils.unpack(data);
                    String codeMd5 = ImageHasher.md5(dataContent);
                    if (codeMd5 == null) {
                        LogUtils.log("loadDoodleArt ---- codeMd5 is NULL");
                        return null;
                    }
                    if (!codeMd5.equals(md5)) {
                        LogUtils.log("loadDoodleArt ---- md5:" + md5);
                        LogUtils.log("loadDoodleArt -codeMd5:" + codeMd5);
                        return null;
                    }
                    // The data goes to a .tmp file first, so a file named by the md5 only appears
                    // once its content has been checked.
                    File tmpFile = getTempFile(codeMd5);
                    FileUtils.writeBytes(dataContent, tmpFile.getAbsolutePath());

                    // Reads back what was written and hashes it again. If the write is short or
                    // changed, the temp file is deleted and null is returned.
                    byte[] fileDatas = FileUtils.readBytes(tmpFile.getAbsolutePath());
                    String writeMD5code = ImageHasher.md5(fileDatas);
                    if (!md5.equals(writeMD5code)) {
                        LogUtils.log("loadDoodleArt ---- md5:" + md5);
                        LogUtils.log("loadDoodleArt -writeMD5code:" + writeMD5code);
                        tmpFile.delete();
                        return null;
                    }

                    File targetFile = getCacheFile(md5);
                    // The renamed file is read and hashed once more, and on a mismatch both names
                    // are deleted so no bad file stays cached.
                    tmpFile.renameTo(targetFile);

                    fileDatas = FileUtils.readBytes(targetFile.getAbsolutePath());
                    String targetMD5code = ImageHasher.md5(fileDatas);
                    if (!md5.equals(targetMD5code)) {
                        LogUtils.log("loadDoodleArt ---- md5:" + md5);
                        LogUtils.log("loadDoodleArt -targetMD5code:" + targetMD5code);
                        tmpFile.delete();
                        targetFile.delete();
                        return null;
                    }

                    // Draws from the unpacked bytes already in memory, not from the cached file.
                    return svgToBitmap(dataContent, width, height, density);
                }

                @Override
                public void onSuccess(Bitmap bitmap) {
                    super.onSuccess(bitmap);
                    // A null bitmap from any failed step means the callback is not called on this
                    // path.
                    if (bitmap != null) {
                        callback.onArtReady(md5, bitmap);
                    }
                }
            });
        } else {
            String url = "https://203.0.113.10:9443/app/data/doodle/" + md5;
            LogUtils.log("===================doodleArtInfo._image_type:" + md5);
            ImageLoader.load(activity, url, new ImageLoader.LoadCallback() {
                @Override
                public void onLoaded(boolean success, String url2, Bitmap bitmap) {
                    // The callback gets the md5 and the bitmap that was returned, even when
                    // success is false.
                    callback.onArtReady(md5, bitmap);
                }
            });
        }
    }

    /**
     * Uses a square target whose side is the canvas maximum from ScreenSizes.
     */
    public static void loadDoodleArtDefaultSize(MBaseActivity activity, DoodleArtInfo doodleArtInfo,
                                                int density, DoodleArtCallback callback) {
        if (doodleArtInfo == null) {
            notifyCallback(null, callback);
            return;
        }
        int width = ScreenSizes.getCanvasMaxSize();
        int height = width;
        loadDoodleArt(activity, doodleArtInfo, width, height, density, callback);
    }

    /**
     * Does nothing when callback is null. Otherwise it reports a null bitmap, together with the
     * info's md5 if there is one.
     */
    public static void notifyCallback(DoodleArtInfo doodleArtInfo, DoodleArtCallback callback) {
        if (callback == null) return;
        String md5 = doodleArtInfo == null ? "" : doodleArtInfo._md5;
        callback.onArtReady(md5, null);
    }

    public interface DoodleArtCallback {
        void onArtReady(final String md5, Bitmap bitmap);
    }

    /**
     * The doodles folder under the app cache directory is created on first use. Each file in it is
     * named by its md5.
     */
    public static File getDoodleCacheDir() {
        File dir = new File(AppContext.getContext().getCacheDir(), "doodles");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getCacheFile(String md5) {
        return new File(getDoodleCacheDir(), md5);
    }

    public static File getTempFile(String md5) {
        return new File(getDoodleCacheDir(), md5 + ".tmp");
    }

    /**
     * Parses the SVG, then draws it at the given size and density. A width or height of zero or
     * less falls back to a 96dp square. A null drawable or any exception gives null.
     */
    public static Bitmap svgToBitmap(byte[] dataBytes, int width, int height, int density) {
        Bitmap bitmap = null;
        try {
            ByteArrayInputStream in = new ByteArrayInputStream(dataBytes);
            SvgImage svg = SvgImage.parse(in);
            SvgDrawable drawable = svg.toDrawable();
            if (drawable == null) {
                LogUtils.log("svgDataToBitmap-drawable:::" + drawable);
                return null;
            }
            if (width <= 0 || height <= 0) {
                width = ViewUtils.dpToPxInt(96f);
                height = ViewUtils.dpToPxInt(96f);
            }
            bitmap = BitmapUtils.drawableToBitmap(drawable, width, height, density);
            LogUtils.log("svgDataToBitmap-bitmap:::" + bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
