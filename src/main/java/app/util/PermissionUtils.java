/*
 * Checks the write-storage permission that exports need and asks for it when it is missing;
 * isPermanentlyDenied tells whether asking would still show a dialog.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * The storage permission that exports need.
 */
public class PermissionUtils {
    public static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * When the permission is not granted yet it is asked for, and false is answered.
     */
    public static boolean hasPermission(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The request runs asynchronously with request code 1, and its answer reaches the
        // activity's permission-result callback later, so callers get false now and must try again
        // after a grant.
        ActivityCompat.requestPermissions(activity, new String[]{STORAGE}, 1);
        return false;
    }

    /**
     * Refused with "don't ask again": asking shows nothing any more.
     */
    public static boolean isPermanentlyDenied(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, STORAGE) != PackageManager.PERMISSION_GRANTED
                && !ActivityCompat.shouldShowRequestPermissionRationale(activity, STORAGE);
    }
}
