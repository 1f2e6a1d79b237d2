/*
 * Computes MD5 digests as hex strings: hash encodes a bitmap to PNG and passes the bytes to md5.
 * verify runs a warm-up task and turns any throw into false. Failures are printed, not rethrown.
 */
package common;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;

/**
 * MD5 hashes of data and images, and the start-up check of background tasks.
 */
public class ImageHasher {

    /**
     * Lower-case hex MD5 of the bytes; null for null input.
     */
    public static String md5(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // Masking with 0xff makes the byte non-negative so each prints as exactly two
                // digits: -1 becomes "ff" and 10 becomes "0a", and the 16 digest bytes give 32
                // characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * MD5 of the image encoded as PNG; null for a null bitmap.
     */
    public static String hash(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the same pixels give the same bytes to hash; the quality value does
        // not change PNG output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return md5(out.toByteArray());
    }

    /**
     * Runs the warm-up step of a background task; true when it completes without throwing.
     */
    public static boolean verify(Runnable warmUp) {
        try {
            warmUp.run();
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }
}
