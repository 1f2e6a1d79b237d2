/*
 * NO_WRAP keeps the output on one line, with no line breaks inserted every 76 characters.
 */
package app.data;

import android.util.Base64;

/**
 * Bytes as text for JSON uploads (Base64).
 */
public class EncodeUtils {
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
