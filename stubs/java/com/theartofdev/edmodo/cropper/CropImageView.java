package com.theartofdev.edmodo.cropper;

import android.net.Uri;

/**
 * Stands in for Android-Image-Cropper's CropImageView (not served here): the size options and
 * the crop result (obfuscated name b_2 kept: g() the cropped image's Uri, c() the error).
 */
public class CropImageView {
    public enum RequestSizeOptions { NONE, RESIZE_INSIDE, RESIZE_FIT, RESIZE_EXACT }

    public static class b_2 {
        public final Uri uri;
        public final Exception error;

        public b_2(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri g() {
            return uri;
        }

        public Exception c() {
            return error;
        }
    }
}
