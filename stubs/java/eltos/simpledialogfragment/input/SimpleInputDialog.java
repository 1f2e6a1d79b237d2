package eltos.simpledialogfragment.input;

import android.os.Bundle;

/**
 * Stands in for SimpleDialogFragments' SimpleInputDialog (not served here), only its validator:
 * the input dialog hands the entered text to it (tag, text, extras); the answer is an error
 * text, or null when the text is taken.
 */
public class SimpleInputDialog {
    public interface InputValidator {
        String validate(String dialogTag, String input, Bundle extras);
    }
}
