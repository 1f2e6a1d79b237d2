package com.theartofdev.edmodo.cropper;

import android.net.Uri;

/**
 * Stands in for Android-Image-Cropper's CropImageView (not served here): the size options and
 * the crop result (the cropped image's Uri, or the error).
 */
public class CropImageView {
    public enum RequestSizeOptions { NONE, RESIZE_INSIDE, RESIZE_FIT, RESIZE_EXACT }

    public static class CropResult {
        public final Uri uri;
        public final Exception error;

        public CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
