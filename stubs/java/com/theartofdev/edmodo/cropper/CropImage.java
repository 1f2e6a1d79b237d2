package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Stands in for Android-Image-Cropper's CropImage (not served here). It does the small real job:
 * CropImageActivity cuts the picture's centre square and scales it to the requested size; the
 * result comes back under request code 203 (204 with an error).
 */
public class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /** The result the crop screen sent back. */
    public static CropImageView.CropResult getActivityResult(Intent data) {
        if (data == null) {
            return new CropImageView.CropResult(null, null);
        }
        return new CropImageView.CropResult(data.getData(), (Exception) data.getSerializableExtra("error"));
    }

    public static class ActivityBuilder {
        final Intent intent;

        ActivityBuilder(Uri uri) {
            intent = new Intent().setData(uri);
        }

        /**
         * options is ignored, so the crop is always scaled to exactly width by height, as
         * RESIZE_EXACT does in the library.
         */
        public ActivityBuilder setRequestedSize(int width, int height, CropImageView.RequestSizeOptions options) {
            intent.putExtra("width", width).putExtra("height", height);
            return this;
        }

        /** The crop is square here anyway. */
        public ActivityBuilder setFixAspectRatio(boolean fixed) {
            return this;
        }

        public void start(Activity activity) {
            activity.startActivityForResult(intent.setClass(activity, CropImageActivity.class),
                    CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }
}
