/*
 * An ArrayAdapter that shows each string in the stock single-line list layout.
 */
package exportlist;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * One text row per option, for the DialogPlus menus.
 */
public class ExportListAdapter extends ArrayAdapter<String> {

    public ExportListAdapter(Context context, List<String> items) {
        // The items list is passed straight to ArrayAdapter as its backing data.
        super(context, android.R.layout.simple_list_item_1, items);
    }
}
