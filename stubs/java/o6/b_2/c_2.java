package o6.b_2;

import android.os.Bundle;

/**
 * Stands in for an obfuscated dialog-library interface: the input dialog hands the entered text
 * to it (tag, text, extras); the answer is an error text, or null when the text is taken.
 */
public interface c_2 {
    String a(String dialogTag, String text, Bundle bundle);
}
