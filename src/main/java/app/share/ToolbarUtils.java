package app.share;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

public class ToolbarUtils {
    /**
     * Does nothing for a null toolbar. Otherwise the title is set to a marker so the matching
     * TextView can be found.
     */
    public static void centerTitle(Toolbar toolbar) {
        if (toolbar == null) {
            return;
        }
        CharSequence title = toolbar.getTitle();
        String randomTitle = "202012";
        // A marker title identifies the toolbar's title view among its children
        toolbar.setTitle(randomTitle);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View v = toolbar.getChildAt(i);
            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                // Only the child that now shows the marker is the title view.
                if (randomTitle.equals(tv.getText())) {
                    ViewGroup.LayoutParams lp = tv.getLayoutParams();
                    if (lp == null) {
                        return;
                    }
                    // A full-width view with centered gravity centers the text across the whole
                    // toolbar.
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    tv.setLayoutParams(lp);
                    tv.setGravity(Gravity.CENTER);
                    // The original title is put back, in the toolbar as well as on the view.
                    toolbar.setTitle(title);
                    return;
                }
            }
        }

    }
}
