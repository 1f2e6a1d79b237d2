/*
 * Static cache of PixelBitmaps by key, holding each through a SoftReference so the garbage
 * collector may clear it. get drops cleared entries and refreshes an entry's access time, and put
 * evicts the least recently accessed entries before inserting.
 */
package app.pixelart.panels;

import app.tilecache.PixelBitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class ImageCache {
    public static HashMap<String, CacheEntry> entries = new HashMap<>();

    /**
     * Returns null for an absent key or a cleared reference; a cleared entry is removed.
     */
    public static PixelBitmap get(String docId) {
        CacheEntry entry = entries.get(docId);
        if (entry == null) {
            return null;
        }
        PixelBitmap img = entry.value.get();
        if (img == null) {
            entries.remove(entry.key);
        } else {
            entry.touch();
        }
        return img;
    }

    // Removes least recently accessed entries until fewer than 15 remain
    public static void evictOldest() {
        // With 15 entries, put evicts one down to 14 and then inserts, so at most 15 remain after
        // put; on equal lastAccess the first entry met is the one evicted.
        if (entries.size() < 15) {
            return;
        }
        CacheEntry oldest = null;
        for (String key : entries.keySet()) {
            CacheEntry entry = entries.get(key);
            if (entry == null || oldest != null && entry.lastAccess >= oldest.lastAccess) continue;
            oldest = entry;
        }
        if (oldest == null) {
            return;
        }
        entries.remove(oldest.key);
        ImageCache.evictOldest();
    }

    public static void put(String key, PixelBitmap img) {
        if (key == null || img == null) {
            return;
        }
        ImageCache.evictOldest();
        entries.put(key, new CacheEntry(key, img));
    }

    public static class CacheEntry {
        public String key;
        public SoftReference<PixelBitmap> value;
        public long lastAccess;

        public CacheEntry(String id, PixelBitmap img) {
            this.key = id;
            this.value = new SoftReference<PixelBitmap>(img);
            this.touch();
        }

        public void touch() {
            this.lastAccess = System.currentTimeMillis();
        }
    }
}
