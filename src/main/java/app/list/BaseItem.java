/*
 * Data for one list row: viewType selects the holder, position is written by BaseHolder.bind, and
 * the two flags decide which listeners the holder installs. Items start clickable but not
 * long-clickable.
 */
package app.list;

public class BaseItem {

    public int viewType;

    public int position = 0;
    public int itemId;

    public boolean clickable = true;
    public boolean longClickable = false;

    public BaseItem(int viewType) {
        this.viewType = viewType;
    }

    public void onBind(BaseHolder holder) {

    }

    public <T extends BaseItem> T setClickable(boolean clickable) {
        this.clickable = clickable;
        return (T) this;
    }

    public <T extends BaseItem> T setItemId(int itemId) {
        this.itemId = itemId;
        return (T) this;
    }

    public <T extends BaseItem> T asSelf() {
        return (T) this;
    }

}
