/*
 * Long-click callback; BaseHolder passes the item's itemId as the first argument.
 */
package app.list;

public interface OnItemLongClickListener {
    void onItemLongClick(int position, BaseItem item);
}
