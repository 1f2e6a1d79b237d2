/*
 * RecyclerView adapter base over an ArrayList. onCreateViewHolder asks getLayoutRes for a layout,
 * inflates it and wraps it through createViewHolder. onBindViewHolder hands the position to the
 * holder's bind, which records it and then calls bindItem. View types come from Item elements,
 * with 0 for other elements and 65537 for the footer past the end of the list. Holders also carry
 * a bind key for matching late async results and a click chain that ends in onClicked.
 */
package recycler;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * List adapter base: a layout hook gives the layout of each view type, a holder factory wraps the
 * inflated view, and the holder binds by position. Subclasses override the hooks under different
 * names, so each default hands on to the next one.
 */
public class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Held by reference, so the caller's later changes show after a notify call.
     */
    public ArrayList<T> list;
    /**
     * Adds one footer row (type 65537) after the list while isLoadMoreEnabled holds.
     */
    public boolean footerEnabled = false;
    public int viewMode;

    public BaseRecyclerAdapter(Context context, ArrayList<T> list) {
        this.context = context;
        this.list = list;
    }

    public T getItem(int position) {
        return list.get(position);
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    /**
     * Always true here, so footerEnabled alone decides the footer unless a subclass overrides
     * this.
     */
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public int getItemCount() {
        // For example, 20 items with the footer on give 21 rows, and the footer is position 20.
        return list.size() + (footerEnabled && isLoadMoreEnabled() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    public int getItemType(int position) {
        // Any position at or past the list size is the footer, so with 20 items position 20 gets
        // 65537. An override that drops this check makes list.get throw for the footer.
        if (position >= list.size()) {
            return 65537;
        }
        T item = list.get(position);
        // Elements that are not Item all share type 0.
        return item instanceof Item ? ((Item) item).viewType : 0;
    }

    /**
     * Layout hooks chain from getLayoutRes to getItemLayoutRes to getItemLayoutId to getLayoutId;
     * when a subclass overrides several, the one earliest in the chain wins.
     */
    public int getLayoutRes(int viewType) {
        return getItemLayoutRes(viewType);
    }

    public int getItemLayoutRes(int viewType) {
        return getItemLayoutId(viewType);
    }

    public int getItemLayoutId(int viewType) {
        return getLayoutId(viewType);
    }

    /**
     * Inflating layout 0 throws, so a subclass must override some hook in the chain for every view
     * type it uses, the footer included.
     */
    public int getLayoutId(int viewType) {
        return 0;
    }

    /**
     * Holder creation chains the same way and ends in a plain BaseViewHolder that only records the
     * position.
     */
    public BaseViewHolder createViewHolder(View view, int viewType) {
        return createHolder(view, viewType);
    }

    public BaseViewHolder createHolder(View view, int viewType) {
        return onCreateHolder(view, viewType);
    }

    public BaseViewHolder onCreateHolder(View view, int viewType) {
        return new BaseViewHolder(view);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent is passed so
        // the layout parameters in the XML apply.
        View view = LayoutInflater.from(context).inflate(getLayoutRes(viewType), parent, false);
        return createViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((BaseViewHolder) holder).bind(position);
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        /**
         * All three hold the bound position: the first two are set in bind and boundPosition in
         * bindItem, so a bindItem override that skips super leaves boundPosition at an older
         * value.
         */
        public int position;
        public int itemPosition;
        public int boundPosition;
        /**
         * What the holder shows now, so a late async result for an earlier bind can be dropped.
         */
        public String bindKey;

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
        }

        public View findView(int id) {
            return rootView.findViewById(id);
        }

        /**
         * Subclasses override bindItem, not bind, so the position fields are already set when
         * their code runs.
         */
        public void bind(int position) {
            this.position = position;
            itemPosition = position;
            bindItem(position);
        }

        public void bindItem(int position) {
            boundPosition = position;
        }

        /**
         * Click chain: getItemClickListener, getClickListener and createClickListener make a
         * listener that calls onItemClick, then onClicked. Nothing here attaches it to a view.
         */
        public View.OnClickListener getItemClickListener() {
            return getClickListener();
        }

        public View.OnClickListener getClickListener() {
            return createClickListener();
        }

        public View.OnClickListener createClickListener() {
            return v -> onItemClick();
        }

        public void onItemClick() {
            onClicked();
        }

        public void onClicked() {
        }

        public void setBindKey(String key) {
            bindKey = key;
        }

        /**
         * Records the key before loading, so a later isBoundTo check matches only while the holder
         * still shows that key.
         */
        public void loadPreview(String key) {
            setBindKey(key);
        }

        public boolean isBoundTo(String key) {
            // TextUtils.equals treats two nulls as equal, so a holder that was never given a key
            // matches a null key.
            return TextUtils.equals(key, bindKey);
        }

        public boolean isCurrent(String key) {
            return isBoundTo(key);
        }
    }

    /**
     * Holder and ItemHolder add nothing to BaseViewHolder.
     */
    public static class Holder extends BaseViewHolder {
        public Holder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static class ItemHolder extends BaseViewHolder {
        public ItemHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * A list element carrying its own view type.
     */
    public static class Item {
        public int viewType;

        public Item(int viewType) {
            this.viewType = viewType;
        }
    }

    /**
     * Adds nothing to Item.
     */
    public static class ItemModel extends Item {
        public ItemModel(int viewType) {
            super(viewType);
        }
    }
}
