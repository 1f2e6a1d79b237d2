/*
 * Holds the platform dialog of a select menu once it is shown.
 */
package menu;

import android.app.AlertDialog;

/**
 * A shown select menu.
 */
public class SelectDialog {
    public AlertDialog dialog;
}
