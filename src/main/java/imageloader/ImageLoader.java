/*
 * Downloads bytes through HttpClient on a background task and decodes them into a Bitmap. It then
 * calls back from onSuccess with success set to whether a bitmap came out.
 */
package imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import core.HttpClient;
import threadutil.ThreadUtils;

/**
 * Loads an image by url (through the app's server setting) on a background thread and answers on
 * the main thread.
 */
public class ImageLoader {
    public static void load(Context context, String url, LoadCallback callback) {
        ThreadUtils.execute(new ThreadUtils.BackgroundTask<Bitmap>() {
            @Override
            public Bitmap doInBackground() {
                byte[] data = HttpClient.download(url);
                // A failed download gives null rather than an exception; undecodable bytes also
                // give null from BitmapFactory.
                return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
            }

            @Override
            public void onSuccess(Bitmap bitmap) {
                super.onSuccess(bitmap);
                // The callback runs on both success and failure; success is false with a null
                // bitmap when either step fails.
                callback.onLoaded(bitmap != null, url, bitmap);
            }
        });
    }

    public interface LoadCallback {
        void onLoaded(boolean success, String url, Bitmap bitmap);
    }
}
