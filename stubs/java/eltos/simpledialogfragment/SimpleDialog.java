package eltos.simpledialogfragment;

import android.os.Bundle;

/**
 * Stands in for SimpleDialogFragments' SimpleDialog (not served here), only its result listener:
 * a tagged dialog reports the button pressed (DialogInterface.BUTTON_*); true when handled.
 */
public class SimpleDialog {
    public interface OnDialogResultListener {
        boolean onResult(String dialogTag, int which, Bundle extras);
    }
}
