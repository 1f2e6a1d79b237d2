/*
 * Holds the rows that a subclass adds in build() and shows them through an adapter that shares the
 * same list, passing taps to onClickItem. attach must run first, because it sets the context and
 * the adapter that the other calls rely on.
 */
package builder;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.adapter.ItemAdapter;
import app.list.BaseItem;
import app.list.SpaceItem;

/**
 * Builds a list of rows into a RecyclerView. Subclasses add their rows in build().
 */
public class ListBuilder {
    public Context context;
    public ArrayList<BaseItem> items = new ArrayList<>();
    public ItemAdapter adapter;

    /**
     * Builds the rows and shows them in the view; taps go to onClickItem.
     */
    public void attach(RecyclerView view) {
        // Stored before createAdapter, which reads it through getContext.
        context = view.getContext();
        adapter = createAdapter();
        adapter.setOnItemClickListener(this::onClickItem);
        // build fills the list the adapter already holds, so no notify is needed before
        // setAdapter.
        build();
        view.setAdapter(adapter);
    }

    public Context getContext() {
        return context;
    }

    public ItemAdapter createAdapter() {
        return new ItemAdapter(getContext(), items);
    }

    public SpaceItem addSpacer() {
        SpaceItem spaceItem = new SpaceItem();
        items.add(spaceItem);
        return spaceItem;
    }

    public void build() {
    }

    /**
     * Builds the rows again from scratch.
     */
    public void reloadItems() {
        // Clearing keeps the same list object the adapter holds, so it shows the rows that build
        // adds.
        items.clear();
        build();
        reloadData();
    }

    /**
     * Redraws the rows after the data they show changed.
     */
    public void reloadData() {
        // Before attach there is no adapter, and the call does nothing.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void onMessage(int action, Object info) {
    }

    public void onResume() {
    }

    public void onClickItem(int position, BaseItem item) {
    }
}
