/*
 * Shows a list of menu items in an AlertDialog over the frontmost live activity and reports the
 * chosen item to the listener.
 */
package dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.kongzue.dialogx.interfaces.OnMenuItemClickListener;

import events.EventListener;
import menu.SelectDialog;
import report.ExitReporter;

/**
 * Select menus over the screen in front (the last live screen registered with ExitReporter).
 */
public class DialogHelper {
    public static void showMenu(String[] items, OnMenuItemClickListener<SelectDialog> listener) {
        Activity front = null;
        // The loop keeps overwriting front, so the last non-finishing activity in listener order
        // wins.
        for (EventListener l : ExitReporter.listeners) {
            if (l instanceof Activity && !((Activity) l).isFinishing()) front = (Activity) l;
        }
        // With no live activity nothing is shown, and the listener is never called.
        if (front == null) return;
        SelectDialog select = new SelectDialog();
        // The wrapper is created first so the click lambda can pass it along with the tapped text
        // and its index.
        select.dialog = new AlertDialog.Builder(front)
                .setItems(items, (d, which) -> listener.onClick(select, items[which], which))
                .show();
    }
}
