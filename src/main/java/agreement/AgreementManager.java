/*
 * Reads and writes one boolean in a private preferences file and builds the dialog that sets it.
 * Every shown dialog ends in onResult: acceptance with no message, or declining or cancelling with
 * the declined text. Only acceptance is stored, so after a decline the next request shows the
 * dialog again.
 */
package agreement;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.telnelor.pixelart.R;

import core.AppContext;

/**
 * First-run privacy agreement: a dialog the user accepts or declines. Acceptance is kept in the
 * app's preferences, so the dialog is asked only until it is accepted once.
 */
public class AgreementManager {
    public static final String KEY_ACCEPTED = "accepted";

    private static SharedPreferences prefs() {
        return AppContext.get().getSharedPreferences("agreement", Context.MODE_PRIVATE);
    }

    public static boolean isAccepted() {
        return prefs().getBoolean(KEY_ACCEPTED, false);
    }

    /**
     * A skipping callback gets no dialog; an intercepting one keeps the dialog from being
     * cancelled. Cancelling counts as declining.
     */
    public static void requestAgreement(Activity activity, PermissionCallback callback) {
        // A skipped request never calls onResult, so the caller must carry on by itself.
        if (callback.shouldSkip()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.agreement_title)
                .setMessage(R.string.agreement_message)
                .setCancelable(!callback.shouldIntercept())
                .setPositiveButton(R.string.agreement_accept, (dialog, which) -> {
                    // Stored before the callback runs, so isAccepted already returns true inside
                    // onResult.
                    prefs().edit().putBoolean(KEY_ACCEPTED, true).apply();
                    callback.onResult(true, null);
                })
                .setNegativeButton(R.string.agreement_decline,
                        (dialog, which) -> callback.onResult(false, activity.getString(R.string.agreement_declined)))
                .setOnCancelListener(dialog -> callback.onResult(false, activity.getString(R.string.agreement_declined)))
                .show();
    }

    /**
     * shouldSkip and shouldIntercept are read once, when the dialog is requested.
     */
    public interface PermissionCallback {
        boolean shouldSkip();

        boolean shouldIntercept();

        void onResult(boolean isSuccess, String errorMsg);
    }
}
