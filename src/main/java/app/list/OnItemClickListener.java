/*
 * Callback for a click on a list row, given its position and item.
 */
package app.list;

public interface OnItemClickListener {
    /**
     * BaseHolder passes the item's itemId as the first argument.
     */
    void onItemClick(int position, BaseItem item);
}
