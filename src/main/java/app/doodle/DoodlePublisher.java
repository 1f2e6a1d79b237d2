/*
 * Uploads a bitmap as a doodle and reports the outcome in the activity. publishDoodleArt first
 * checks a stored refusal for the same non-VIP user. It then encodes the full image, plus a
 * thumbnail when square_w_h is nonzero, and hashes the full data. postDoodle sends these as a form
 * post and passes the response to handlePublishResult on the main thread. The three static fields
 * hold the last server error message and are shared between calls.
 */
package app.doodle;

import android.graphics.Bitmap;

import json.JsonParams;

import com.gallaza.service.R;
import com.gallaza.service.activities.MBaseActivity;

import app.util.BitmapUtils;
import app.util.CommonUtils;

import common.ImageHasher;
import parser.JsonParser;

import report.ExitReporter;

import core.HttpClient;
import account.AdManager;

import core.AppContext;

import app.util.LogUtils;

public class DoodlePublisher {
    /**
     * Set only when the server refuses an upload with an error_msg. Later publish calls by the
     * same user read these fields.
     */
    public static String lastMessage;
    public static String lastUserId;
    public static int limitCount;

    /**
     * On success it reports event 34, shows a toast and posts event 1. A non-blank error_msg is
     * stored together with the user and count, then shown. Otherwise handleServerError gets the
     * response, and the generic status message is shown only if it returns false.
     */
    public static void handlePublishResult(MBaseActivity activity, JsonParams result) {
        if (JsonParser.isSuccess(result)) {
            // upload success.
            ExitReporter.report(34);
            activity.showToast(R.string.m_upload_doodle_art_success);
            activity.postEvent(1, null);
            return;
        }
        int count = 0;
        if (result != null) {
            count = result.readInt("no_vip_user_max_count");
            LogUtils.log("===no_vip_user_max_count===:" + count);
            String message = result.readString("error_msg");
            if (!CommonUtils.isBlank(message)) {
                lastMessage = message;
                lastUserId = CommonUtils.getUserId();
                // The count is stored even when it is 0, and a 0 count turns off the local check
                // in publishDoodleArt.
                limitCount = count;
                activity.showToastText(message);
                return;
            }
        }
        if (!MBaseActivity.handleServerError(activity, result)) {
            activity.showToast(R.string.m_error_code_server_status);
        }
    }

    public static void onPublishResult(MBaseActivity activity, JsonParams result) {
        handlePublishResult(activity, result);
    }

    public static void postDoodle(MBaseActivity activity, int square_w_h, int image_type, int pixelId,
                                   int color, Bitmap dstBitmap, byte[] dataArray, byte[] displayArray,
                                   String md5) {
        final JsonParams request = new JsonParams();
        request.put("_width", dstBitmap.getWidth());
        request.put("_height", dstBitmap.getHeight());
        request.put("_md5", md5);
        request.put("_data", dataArray);
        request.put("_color", color);
        request.put("_thumb_data", displayArray);
        request.put("_pixel_id", pixelId);
        request.put("_type", square_w_h);
        request.put("_image_type", image_type);

        // The response is returned directly, so this call waits for the network on the calling
        // thread.
        final JsonParams result = HttpClient.postForm(request, "https://203.0.113.10:9443/app/user/publish/art");
        // deliver the result on the main thread
        AppContext.getMainHandler().post(() -> onPublishResult(activity, result));
    }

    public static void publishDoodleArt(MBaseActivity activity, int square_w_h,
                                        int pixelId, int color, Bitmap bitmap) {

        // Shows the stored refusal without contacting the server, but only when the count is
        // positive, the user is not VIP, and the current user is the one who was refused.
        if (limitCount > 0 && lastMessage != null && lastUserId != null
                && !AdManager.getInstance().isVip()) {
            String userId = CommonUtils.getUserId();
            if (lastUserId.equals(userId)) {
                activity.showMessageText(lastMessage);
                LogUtils.log("=============publishDoodleArt LOCAL SHOW===================");
                return;
            }
        }

        if (bitmap == null) {
            activity.showMessage(R.string.m_upload_doodle_data_fail);
            return;
        }
        byte[] dataArray = BitmapUtils.toBytes(bitmap);
        byte[] thumbDataArray = null;
        // A thumbnail scaled with 480 is built only when square_w_h is nonzero, and it then has to
        // be non-empty.
        if (square_w_h != 0) {
            thumbDataArray = BitmapUtils.toBytes(BitmapUtils
                    .scale(bitmap, 480.0f));
        }

        if (dataArray == null || dataArray.length == 0) {
            activity.showMessage(R.string.m_upload_doodle_data_fail);
            return;
        }
        if (square_w_h != 0 && (thumbDataArray == null || thumbDataArray.length == 0)) {
            activity.showMessage(R.string.m_upload_doodle_data_fail);
            return;
        }

        // The md5 comes from the full image bytes and is sent as _md5.
        String md5 = ImageHasher.md5(dataArray);
        if (md5 == null) {
            activity.showMessage(R.string.m_upload_doodle_data_fail);
            return;
        }
        // The image type is fixed at 20 for every upload made this way.
        postDoodle(activity, square_w_h, 20, pixelId, color, bitmap, dataArray,
                thumbDataArray, md5);
    }

}
