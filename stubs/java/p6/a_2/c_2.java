package p6.a_2;

import android.os.Bundle;

/**
 * Stands in for an obfuscated dialog-library interface: a tagged dialog reports the button
 * pressed (DialogInterface.BUTTON_*); true when handled.
 */
public interface c_2 {
    boolean d(String dialogTag, int which, Bundle bundle);
}
