/*
 * ItemAdapter subclass that builds rows of type 10012 in code rather than from a layout: an empty
 * horizontal LinearLayout spanning the list width, wrapped in a BaseHolder. Every other view type
 * is handled by the parent class.
 */
package results;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.adapter.ItemAdapter;
import app.list.BaseHolder;
import app.list.BaseItem;

/**
 * The adapter of the game result lists: rows of game tiles (view type 10012) are a plain
 * full-width row that their GameListItem fills.
 */
public class ResultsAdapter extends ItemAdapter {

    public ResultsAdapter(Context context, ArrayList<BaseItem> items) {
        super(context, items);
    }

    @NonNull
    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType != 10012) {
            return super.onCreateViewHolder(parent, viewType);
        }
        LinearLayout row = new LinearLayout(context);
        // The row is not inflated against a parent, so its RecyclerView layout parameters are set
        // here, with MATCH_PARENT keeping it full width.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new BaseHolder(this, row, viewType);
    }
}
