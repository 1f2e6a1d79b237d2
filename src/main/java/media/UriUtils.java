/*
 * Turns a list of content uris into bitmaps by opening each one through the context's content
 * resolver and decoding it.
 */
package media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** Decodes picked image uris. */
public class UriUtils {

    /** The bitmaps of the uris, in order; a uri that can't be read or decoded is left out. */
    public static ArrayList<Bitmap> decode(Context context, List<Uri> uris) {
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        for (Uri uri : uris) {
            // The stream is closed by try-with-resources even when decoding throws, and any
            // exception only skips that uri.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // A null decode result is dropped, so the list can be shorter than uris and its
                // indices may not match them.
                if (bitmap != null) bitmaps.add(bitmap);
            } catch (Exception e) {
                // unreadable uri: skipped
            }
        }
        return bitmaps;
    }
}
