/*
 * Base view holder for the list rows: it keeps the bound item and its adapter, and wires the row
 * view's click and long-click listeners from the item's flags. bind stores the item, writes its
 * position, lets the item react through onBind, then refreshes both listeners; subclasses call
 * super.bind first and then fill their own views. A click goes through notifyClick or
 * notifyLongClick, which read the adapter's listener at that moment and pass it the item's itemId
 * and the item.
 */
package app.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ItemAdapter;

public class BaseHolder extends RecyclerView.ViewHolder {
    public ItemAdapter adapter;

    public View itemView;

    public BaseItem item;

    public View.OnClickListener clickListener;
    public View.OnLongClickListener longClickListener;

    public BaseHolder(ItemAdapter adapter, View itemView, int viewType) {
        super(itemView);
        this.adapter = adapter;
        this.itemView = itemView;
    }

    /**
     * Used for the loading footer: the state's footer item becomes the bound item, and the click
     * listener is installed only when the state is retryable. A null state leaves everything
     * unchanged.
     */
    public void applyState(LoadState state) {
        if (state == null) {
            return;
        }
        item = state.footer;
        if (state.retryable) {
            updateClickListener();
        } else {
            itemView.setOnClickListener(null);
        }
    }

    public void updateClickListener() {
        if (item != null && item.clickable) {
            if (clickListener == null) {
                // The lambda is created once and reused on every later rebind.
                clickListener = v -> onClicked(v);
            }
            itemView.setOnClickListener(clickListener);
        } else {
            itemView.setOnClickListener(null);
        }
    }
    public void updateLongClickListener() {
        if (item != null && item.longClickable) {
            if (longClickListener == null) {
                longClickListener = v -> onLongClicked(v);
            }
            itemView.setOnLongClickListener(longClickListener);
        } else {
            itemView.setOnLongClickListener(null);
        }
    }

    private boolean onLongClicked(View view) {
        notifyLongClick();
        return true;
    }

    private void onClicked(View view) {
        notifyClick();
    }

    public <T extends BaseHolder> T asSelf() {
        return (T) this;
    }

    public void bind(BaseItem item, int position) {
        this.item = item;
        item.position = position;
        item.onBind(this);
        updateClickListener();
        updateLongClickListener();
    }

    public void notifyClick() {
        OnItemClickListener listener = adapter.onItemClickListener;
        if (item != null && listener != null) {
            listener.onItemClick(item.itemId, item);
        }
    }

    public void notifyLongClick() {
        OnItemLongClickListener listener = adapter.onItemLongClickListener;
        if (item != null && listener != null) {
            listener.onItemLongClick(item.itemId, item);
        }
    }
}
