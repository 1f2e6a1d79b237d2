/*
 * Builds the File paths used by the gallery: thumbnails and share images in the app cache, artwork
 * data in internal files, and saved images in a folder on external storage. Each directory getter
 * creates its folder when it is missing. newImageFileName gives each saved image a unique name,
 * and scanMediaFile asks the media scanner to index a saved file.
 */
package app.gallery;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import app.util.CommonUtils;
import app.random.RandomUtils;

import java.io.File;
import java.io.IOException;

import core.AppContext;
import app.util.LogUtils;

/**
 * 图片相关文件路径的工具类
 */
public class GalleryFiles {

    /** FileProvider 的 authority */
    public static String getFileProviderAuthority(Context context) {
        // The authority is the package name followed by ".gallery.fileprovider".
        return context.getPackageName() + "." + "gallery.fileprovider";
    }

    /** 缩略图缓存文件夹 */
    public static File getThumbnailDir() {
        File root = AppContext.getContext().getCacheDir();
        String cacheName = "doodle_art_thumbnail";
        File dir = new File(root, cacheName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * False when the file is still missing afterwards, e.g. its folder is gone or storage is full.
     */
    public static boolean createFileIfMissing(File file) {
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The result reflects the file system after the attempt, not whether createNewFile itself
        // succeeded.
        return file.exists();
    }

    /**
     * The name is used as given under the thumbnail cache folder, with no extension added.
     */
    public static File getThumbnailFile(String path) {
        return new File(getThumbnailDir(), path);
    }

    /** 分享用的缓存文件 */
    public static File getShareFile(boolean preferPng) {
        String extension = preferPng ? ".png" : ".jpg";
        File cacheDir = AppContext.getContext().getCacheDir();
        String shareDirName = "share";
        File shareDir = new File(cacheDir, shareDirName);
        // The name is fixed for each format, so every share overwrites the previous image of that
        // type.
        String fileName = "pixel_image_share001" + extension;
        if (!shareDir.exists()) {
            shareDir.mkdirs();
        }
        return new File(shareDir, fileName);
    }

    /** 涂鸦作品文件夹 */
    public static File getDoodleDir() {
        String folder = "doodle_art";
        File filesDir = AppContext.getContext().getFilesDir();
        File dir = new File(filesDir, folder);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The body, header and material files of one artwork share the same base name and differ only
     * in extension.
     */
    public static File getBodyFile(String path) {
        return new File(getDoodleDir(), path + ".body");
    }

    public static File getHeaderFile(String path) {
        return new File(getDoodleDir(), path + ".header");
    }

    public static File getMaterialFile(String path) {
        return new File(getDoodleDir(), path + ".material");
    }

    /** 图片文件名中的序号 */
    public static int shotCounter = 0;

    public static File getGalleryFile(boolean preferPng) {
        // This maps the format flag onto the qType values that newImageFileName understands, where
        // 2 means PNG and 1 means JPEG.
        int qType = preferPng ? 2 : 1;
        File dir = getGalleryDir();
        String name = newImageFileName(qType);
        return new File(dir, name);
    }

    /** 是否为整数 400 */
    public static boolean isBadRequest(Object code) {
        // Only a boxed Integer equal to 400 matches, so a Long or a String "400" returns false.
        return code instanceof Integer && 400 == (Integer) code;
    }

    public static File getGalleryDir() {
        File baseDir = getPhotoEditorDir();
        String galleryDir = "Gallery";
        File dir = new File(baseDir, galleryDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static String newImageFileName(int qType) {
        shotCounter++;
        String extension = qType == 2 ? ".png" : ".jpg";
        String timestamp = CommonUtils.formatNow("yyyyMMdd_HHmmss");
        // The name joins a second-resolution timestamp, a counter that rises on every call and
        // four random characters. For example, the third call with qType 2 yields
        // "<timestamp>_3_<4 chars>.png". Any qType other than 2 gives ".jpg".
        return timestamp + "_" + shotCounter + "_" + RandomUtils.randomString(4) + extension;
    }

    // 图片文件扩展名
    public static final String[] IMAGE_EXTENSIONS = {
            "png", "jpg", "JPEG",
    };

    /** 根据扩展名判断文件是否为图片 */
    public static boolean isImageFile(File file) {
        String name = file.getName();
        if (name == null) return false;

        // The last dot is used, so "a.b.png" is checked as "png". A name with no dot is not an
        // image.
        int dot = name.lastIndexOf('.');
        if (dot < 0) return false;

        String ext = name.substring(dot + 1);
        for (int index = 0; index < IMAGE_EXTENSIONS.length; index++) {
            // The comparison ignores case, so "PNG", "jpeg" and "Jpg" all match.
            if (IMAGE_EXTENSIONS[index].equalsIgnoreCase(ext)) {
                return true;
            }
        }

        return false;
    }

    public static File getPhotoEditorDir() {
        // Images are saved under a shared external storage folder, not under app-private storage.
        File storage = Environment.getExternalStorageDirectory();
        String appFolder = "WT_PhotoEditor";
        File dir = new File(storage, appFolder);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** 对文件触发媒体扫描 */
    public static void scanMediaFile(String path) {
        if (path == null) return;
        // The completion callback only logs the resulting URI, and a null path does nothing.
        MediaScannerConnection.scanFile(
                AppContext.getContext(), new String[]{path}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String filePath, Uri uri) {
                        LogUtils.log("Scan:" + uri);
                    }
                });
    }
}
