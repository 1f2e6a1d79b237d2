/*
 * Builds an upload form from a bitmap and the user's choices, posts it from a worker thread and
 * reports the outcome on the main thread. The bitmap is encoded to bytes and hashed, then sent
 * with its size. If encoding gives no bytes, the request is skipped.
 */
package publish;

import android.app.Activity;
import android.graphics.Bitmap;

import com.gallaza.MMultiDexApp;

import app.util.BitmapUtils;
import common.ImageHasher;
import core.HttpClient;
import json.JsonParams;
import parser.JsonParser;
import threadutil.ThreadUtils;

/**
 * Uploads a pixel work's picture with its title, price and background colour, the same form the
 * doodle publisher sends. The answer comes back on the main thread.
 */
public class ArtPublisher {

    public interface Callback {
        void onResult(boolean success, String message);
    }

    public static void upload(Activity host, Bitmap bitmap, int bgColor, String title, int coins, Callback callback) {
        // Encoding and the network call run on the worker thread, so the bitmap is read there,
        // after upload has returned.
        ThreadUtils.execute(() -> {
            byte[] data = BitmapUtils.toBytes(bitmap);
            JsonParams result = null;
            if (data != null) {
                JsonParams request = new JsonParams();
                request.put("_width", bitmap.getWidth());
                request.put("_height", bitmap.getHeight());
                request.put("_md5", ImageHasher.md5(data));
                request.put("_data", data);
                request.put("_color", bgColor);
                request.put("_title", title);
                request.put("_coins", coins);
                result = HttpClient.postForm(request, "https://203.0.113.10:9443/app/user/publish/art");
            }
            // When encoding fails, result stays null, so success is false through getCode's -1 and
            // message is null.
            boolean success = JsonParser.isSuccess(result);
            String message = result == null ? null : result.readString("error_msg");
            // success and message are effectively final, so the posted lambda can capture them;
            // the callback always runs on the main thread.
            MMultiDexApp.getMainHandler().post(() -> callback.onResult(success, message));
        });
    }
}
