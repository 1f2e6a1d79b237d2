/*
 * Holds the gallery's static settings: init turns the editor's gallery flag on and loads the
 * stored resolution mode, and setResolutionMode persists changes.
 */
package app.gallery;

import android.content.Context;
import android.util.Log;

import editor.EditorConfig;
import database.KeyValueRecord;

public class GalleryConfig {

    public static boolean initialized = false;

    public static void init(Context context) {
        if (initialized) return;
        EditorConfig.galleryEnabled = true;
        // Only a stored value of 1 is adopted, and any other value leaves resolutionMode at its
        // default.
        int mode = KeyValueRecord.getInt("m_edit_resolution_mode", 0);
        if (mode == 1) resolutionMode = 1;
    }

    /** 编辑分辨率模式，对应 m_edit_resolution_mode。 */
    public static int resolutionMode;

    public static void logDebug(String message) {
        if (message == null) return;
        Log.d("GalleryConfig", message);
    }

    public static void setResolutionMode(int mode) {
        if (mode == resolutionMode) return;
        // The value is only written to storage when it changes.
        resolutionMode = mode;
        KeyValueRecord.putInt("m_edit_resolution_mode", mode);
    }
}
