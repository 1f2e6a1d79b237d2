/*
 * Resolves a PixelArt folder under the public Pictures directory and checks that it can be used.
 */
package app.storage;

import android.os.Environment;

import java.io.File;

/**
 * The folder exported pictures go to.
 */
public class StorageUtils {

    public static File getExportDir() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PixelArt");
    }

    public static File getExportFile(String fileName) {
        return new File(getExportDir(), fileName);
    }

    public static boolean canWriteStorage() {
        // Returns false without touching the file system when external storage isn't mounted.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return false;
        }
        File dir = getExportDir();
        // Creates the folder and any missing parents on first use. The result is false when it is
        // missing and mkdirs fails.
        return dir.isDirectory() || dir.mkdirs();
    }
}
