/*
 * Keeps bitmaps in an LRU cache shared by the whole process, keyed by string. get removes a
 * recycled bitmap and returns null in its place.
 */
package app.doodle;

import android.graphics.Bitmap;
import android.util.LruCache;

public class BitmapCache {
    public static LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(30) {
        @Override
        public int sizeOf(String key, Bitmap value) {
            // Every entry counts as one, so the limit of 30 is a number of bitmaps, whatever their
            // pixel size.
            return 1;
        }
    };

    public static Bitmap get(String key) {
        Bitmap bitmap = cache.get(key);
        if (bitmap != null && bitmap.isRecycled()) {
            remove(key);
            return null;
        }
        return bitmap;
    }

    public static void put(String key, Bitmap bitmap) {
        cache.put(key, bitmap);
    }

    public static void remove(String key) {
        cache.remove(key);
    }
}
