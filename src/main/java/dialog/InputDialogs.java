/*
 * Builds an OK/Cancel dialog around a single-line EditText and reports the trimmed text and the
 * pressed button to the fragment's hooks under the caller's tag. One click handler serves both
 * buttons and reads the text when the button is pressed.
 */
package dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import eltos.simpledialogfragment.SimpleDialog;
import eltos.simpledialogfragment.input.SimpleInputDialog;

/**
 * A one-line text input dialog. OK hands the text to the fragment's input validator
 * (SimpleInputDialog.InputValidator) under the tag, then its result listener
 * (SimpleDialog.OnDialogResultListener) hears the button. An empty text is refused: OK then keeps
 * the dialog's hooks silent.
 */
public class InputDialogs {

    public static AlertDialog showInput(Fragment fragment, String tag, String title, String hint, String initial) {
        EditText input = new EditText(fragment.getActivity());
        input.setSingleLine(true);
        input.setHint(hint);
        input.setText(initial);
        DialogInterface.OnClickListener listener = (d, which) -> {
            // Trimming first means text made only of spaces counts as empty, and "  ab " is passed
            // on as "ab".
            String text = input.getText().toString().trim();
            if (which == DialogInterface.BUTTON_POSITIVE) {
                if (text.isEmpty()) {
                    // The return skips both validate and onResult, yet the button still closes the
                    // dialog, so the input is lost.
                    return;
                }
                // Validation runs only for OK, and always before the result hook.
                if (fragment instanceof SimpleInputDialog.InputValidator) {
                    ((SimpleInputDialog.InputValidator) fragment).validate(tag, text, new Bundle());
                }
            }
            // Cancel comes straight here, so the result hook sees BUTTON_NEGATIVE without any
            // validation.
            if (fragment instanceof SimpleDialog.OnDialogResultListener) {
                ((SimpleDialog.OnDialogResultListener) fragment).onResult(tag, which, new Bundle());
            }
        };
        AlertDialog dialog = new AlertDialog.Builder(fragment.getActivity()).setTitle(title).setView(input)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener).create();
        dialog.show();
        return dialog;
    }
}
