package results;

import android.content.Context;

import java.util.ArrayList;

import app.adapter.ItemAdapter;
import app.list.BaseItem;

/**
 * The adapter of the game result lists.
 */
public class ResultsAdapter extends ItemAdapter {

    public ResultsAdapter(Context context, ArrayList<BaseItem> items) {
        super(context, items);
    }
}
