/*
 * Builds OK/Cancel dialogs and routes the pressed button to one of several receivers: a
 * CLBaseActivity under a tag, a listener or callback as a boolean, or a fragment's result hook.
 * All confirm variants go through show, which installs one click handler for both buttons, so the
 * handler tells them apart by the which value. Each dialog is shown before it is returned.
 */
package dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.telnelor.mcourse.activities.CLBaseActivity;

import eltos.simpledialogfragment.SimpleDialog;

/**
 * Confirm and message dialogs. A tagged dialog answers through the activity's onDialogResult
 * (or a fragment's dialog-result hook) with the tag and the button pressed.
 */
public class DialogUtils {

    public interface ConfirmListener {
        void onConfirm(String text, boolean confirmed);

        /**
         * Forwards to onConfirm, so implementing onConfirm alone is enough; DialogUtils always
         * passes null as the text.
         */
        default void onResult(String text, boolean confirmed) {
            onConfirm(text, confirmed);
        }
    }

    public interface ConfirmCallback {
        void onResult(String text, boolean confirmed);
    }

    public static AlertDialog showConfirmDialog(Activity activity, String title, String message, String tag) {
        return showConfirm(activity, title, message, tag);
    }

    public static AlertDialog showConfirm(Activity activity, String title, String message, String tag) {
        return show(activity, title, message, (d, which) -> {
            // The raw button code, BUTTON_POSITIVE or BUTTON_NEGATIVE, goes through with an empty
            // Bundle; an activity that is not a CLBaseActivity gets no result.
            if (activity instanceof CLBaseActivity) {
                ((CLBaseActivity) activity).onDialogResult(tag, which, new Bundle());
            }
        });
    }

    public static AlertDialog showConfirm(Activity activity, String title, String message, ConfirmListener listener) {
        // OK maps to true and Cancel to false.
        return show(activity, title, message, (d, which) -> listener.onResult(null, which == DialogInterface.BUTTON_POSITIVE));
    }

    public static AlertDialog showConfirm(Activity activity, String title, String message, ConfirmCallback callback) {
        return show(activity, title, message, (d, which) -> callback.onResult(null, which == DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * The fragment hears the buttons under the tag "YES_NO".
     */
    public static AlertDialog showConfirm(Fragment fragment, String title, String message) {
        // The fragment must be attached, since its activity builds the dialog.
        return show(fragment.getActivity(), title, message, (d, which) -> {
            if (fragment instanceof SimpleDialog.OnDialogResultListener) {
                ((SimpleDialog.OnDialogResultListener) fragment).onResult("YES_NO", which, new Bundle());
            }
        });
    }

    public static AlertDialog showMessage(Activity activity, String title, String message) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).create();
        dialog.show();
        return dialog;
    }

    private static AlertDialog show(Activity activity, String title, String message, DialogInterface.OnClickListener listener) {
        // Closing with back or a touch outside presses no button, so no receiver hears it.
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener).create();
        dialog.show();
        return dialog;
    }
}
