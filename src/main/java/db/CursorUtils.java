/*
 * Reads cursor columns by name and closes cursors without failing on null or already closed ones.
 */
package db;

import android.database.Cursor;

/**
 * Cursor column helpers: a column the cursor lacks reads as 0 or null.
 */
public class CursorUtils {

    public static int getInt(Cursor cursor, String column) {
        // getColumnIndex gives -1 for a missing column, which is why any negative index returns
        // the default.
        int index = cursor.getColumnIndex(column);
        return index < 0 ? 0 : cursor.getInt(index);
    }

    public static long getLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? 0 : cursor.getLong(index);
    }

    public static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }

    public static void close(Cursor cursor) {
        // Null and already closed cursors are skipped, so calling this twice is harmless.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    public static void closeQuietly(Cursor cursor) {
        close(cursor);
    }
}
