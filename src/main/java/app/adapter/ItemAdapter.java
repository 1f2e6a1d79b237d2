/*
 * Turns a list of BaseItem into rows. getItemViewType reads each item's viewType,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder hands the item
 * and its position to the holder. The list is the caller's own, so any change to it must be
 * followed by the usual notify calls. Setting loadState adds one extra position after the last
 * item, which is bound to the load state rather than to an item.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gallaza.service.R;

import java.util.ArrayList;

import app.list.AdHolder;
import app.list.BaseHolder;
import app.list.BaseItem;
import app.list.DoodleHolder;
import app.list.HintHolder;
import app.list.IconTextHolder;
import app.list.InfoHolder;
import app.list.LoadState;
import app.list.LoadingHolder;
import app.list.OnItemClickListener;
import app.list.OnItemLongClickListener;
import app.list.RenderHolder;
import app.list.SearchHolder;
import app.list.SpaceHolder;
import app.list.SwitchHolder;
import app.list.TextHolder;
import app.list.TitleHolder;

/**
 * Adapter of the app.list rows: each item's viewType picks a layout and a holder. With a LoadState,
 * a footer row (type 11000) follows the items and asks for the next page when it is shown.
 */
public class ItemAdapter extends RecyclerView.Adapter<BaseHolder> {
    public Context context;
    /**
     * Held by reference, not copied.
     */
    public ArrayList<BaseItem> items;
    /**
     * Null means no footer row and no paging.
     */
    public LoadState loadState;

    public OnItemClickListener onItemClickListener;
    public OnItemLongClickListener onItemLongClickListener;

    public ItemAdapter(Context context, ArrayList<BaseItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public LoadState getLoadState() {
        return loadState;
    }

    @Override
    public int getItemCount() {
        // For example, 20 items with a load state give 21 positions, and the last one, position
        // 20, is the footer.
        return items.size() + (loadState != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < items.size()) {
            return items.get(position).viewType;
        }
        // A position past the items can only be the footer, since getItemCount adds at most one.
        return 11000;
    }

    @NonNull
    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Each holder gets the adapter, so it can reach the listeners and the load state.
        switch (viewType) {
            case 10001:
                return new SwitchHolder(this, inflater.inflate(R.layout.m_item_switch, parent, false), viewType);
            case 10002:
                return new IconTextHolder(this, inflater.inflate(R.layout.m_item_icon_text, parent, false), viewType);
            case 10003:
                return new SpaceHolder(this, inflater.inflate(R.layout.m_item_space, parent, false), viewType);
            case 10004:
                return new TitleHolder(this, inflater.inflate(R.layout.m_item_title, parent, false), viewType);
            case 10005:
                return new InfoHolder(this, inflater.inflate(R.layout.m_item_info, parent, false), viewType);
            case 10006:
                return new RenderHolder(this, inflater.inflate(R.layout.m_item_render, parent, false), viewType);
            case 10010:
                return new DoodleHolder(this, inflater.inflate(R.layout.m_item_doodle, parent, false), viewType);
            case 10008:
                return new HintHolder(this, inflater.inflate(R.layout.m_item_hint, parent, false), viewType);
            case 10011:
                return new AdHolder(this, inflater.inflate(R.layout.m_item_ad, parent, false), viewType);
            case 10009:
                return new SearchHolder(this, inflater.inflate(R.layout.m_item_search, parent, false), viewType);
            case 11000:
                return new LoadingHolder(this, inflater.inflate(R.layout.m_item_loading, parent, false), viewType);
            // Any type not listed above gets a plain text row.
            default:
                return new TextHolder(this, inflater.inflate(R.layout.m_item_text, parent, false), viewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder holder, int position) {
        if (position < items.size()) {
            // Footer positions never reach this call, so bind only ever sees real items.
            holder.bind(items.get(position), position);
            return;
        }
        // Runs on every bind of the footer, including each rebind after scrolling away and back.
        holder.applyState(loadState);
        // The footer in view means the end of the list was reached: ask for the next page. After a
        // failure only a retry starts a new load.
        if (!loadState.isFailed()) {
            // Each bind of the footer calls startLoad again, and repeated calls while a page is
            // loading are left to LoadState.
            loadState.startLoad();
        }
    }
}
