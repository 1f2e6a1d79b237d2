/*
 * Lays out a horizontal row of Effect children and scrolls it by a clamped offset. layoutChildren
 * places the items, records contentWidth, and scrollBy reads contentWidth to clamp the offset.
 * getChildOriginX adds that offset when children are drawn. After a child change,
 * onChildrenChanged sets a flag, and the next onLayout fires onCountChanged and then
 * onItemsChanged once. The empty hook methods (child size, offset, spacing, styling) exist for
 * subclasses to override.
 */
package app.node;

import android.view.Gravity;

import java.util.ArrayList;

import node.BaseLayer;
import node.Effect;

/**
 * A row of items laid out side by side; one item can be selected (checked) by id.
 */
public class ToolbarLayer extends BaseLayer {

    /**
     * Points at the inherited children list, so addChild and clearChildren show up through items.
     */
    public ArrayList<Effect> items = children;
    public Scroller scroller = new Scroller();
    public int pendingIndex = -1;
    public boolean snapToTarget;
    public boolean itemsChanged;
    public boolean scrollEnabled;
    public int gravity = Gravity.CENTER_VERTICAL;
    /**
     * Set by layoutChildren. Until the first layout it is 0, which keeps scrollBy pinned at offset
     * 0.
     */
    public int contentWidth;

    /** Horizontal scroll of the row: a negative offset moves the items left. */
    public static class Scroller {
        public float offset;

        public void setOffset(int offset) {
            this.offset = offset;
        }
    }

    /**
     * requestLayout makes layoutChildren run again so items are repositioned under the new
     * gravity.
     */
    public ToolbarLayer setGravity(int gravity) {
        this.gravity = gravity;
        requestLayout();
        return this;
    }

    /** A scrollable row follows horizontal drags (RenderNode.dispatchTouch). */
    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    /** Scrolls by dx, keeping the items within the row. */
    public void scrollBy(float dx) {
        // The offset stays between min(0, width - contentWidth) and 0. Example: width 300,
        // contentWidth 500 gives the range [-200, 0], and offset -150 with dx -100 clamps to -200.
        // Content narrower than the row keeps the offset at 0.
        scroller.offset = Math.max(Math.min(0, width - contentWidth), Math.min(0, scroller.offset + dx));
        invalidate();
    }

    public void addItem(Effect item) {
        addChild(item);
    }

    public void clearItems() {
        clearChildren();
    }

    public void removeAllItems() {
        clearChildren();
    }

    public Effect getItem(int index) {
        return items.get(index);
    }

    public int getItemCount() {
        return items.size();
    }

    public Effect findById(int id) {
        for (Effect item : items) {
            // Returns the first item with a matching id. Later duplicates are never reached.
            if (item.id == id) return item;
        }
        return null;
    }

    /** Selects the items with this id and deselects the others. */
    public void selectItem(int id) {
        for (Effect item : items) {
            // Every item ends up either selected or deselected. All items sharing the id are
            // selected, and an id that matches nothing deselects them all.
            if (item.id == id) item.select();
            else item.deselect();
        }
    }

    public void selectById(int id) {
        selectItem(id);
    }

    public void checkById(int id) {
        selectItem(id);
    }

    public void setChecked(boolean checked) {
        for (Effect item : items) {
            if (checked) item.select();
            else item.deselect();
        }
    }

    public void setAllChecked(boolean checked) {
        setChecked(checked);
    }

    @Override
    public void onChildrenChanged() {
        // The flag is set before the super call so the hooks in onLayout run on the next layout
        // pass.
        itemsChanged = true;
        super.onChildrenChanged();
    }

    @Override
    public float getChildOriginX() {
        // Children are positioned from the layer's x plus the scroll offset, so a negative offset
        // shifts every item left.
        return getX() + scroller.offset;
    }

    /** The side of an item's square cell: the row's inner height. */
    public int getCellSize() {
        return padding.resolveHeight(height);
    }

    public int getItemSize(int index) {
        Effect item = items.get(index);
        // An item with itemSize > 0 gets a square cell. Otherwise it takes its own content width,
        // or the row height when that width is 0 or less.
        if (item.itemSize > 0) return getCellSize();
        int w = item.getContentWidth();
        return w > 0 ? w : height;
    }

    public int getItemWidth(int index) {
        return getItemSize(index);
    }

    /** The height of an item of the given width. */
    public int getItemHeight(int width) {
        // The width argument is ignored: every item gets the inner row height.
        return padding.resolveHeight(height);
    }

    public int getChildSize(Effect item, int size) {
        return size;
    }

    public int getChildOffset(int index) {
        return 0;
    }

    public float getSpacingFactor(int index) {
        return 0;
    }

    public int getItemSpacing(int index) {
        // Truncated. A factor of 0.25 on a 48-high row gives 12; the default factor 0 gives no
        // gap.
        return (int) (getSpacingFactor(index) * height);
    }

    public void styleItem(Effect item, int position, int index) {
    }

    public void onItemsChanged() {
    }

    public void onCountChanged(int count) {
    }

    @Override
    public void onLayout() {
        super.onLayout();
        if (itemsChanged) {
            // The flag is cleared before the hooks run, so a hook that changes the children again
            // triggers one more round on the next layout.
            itemsChanged = false;
            onCountChanged(items.size());
            onItemsChanged();
        }
    }

    /**
     * Items go left to right from the left padding, each centred vertically. An item with an
     * itemSize fills a square cell less that inset on each side.
     */
    @Override
    public void layoutChildren() {
        // pos is the running x of the next item's slot, starting after the left padding.
        int pos = padding.getLeft();
        int inner = padding.resolveHeight(height);
        for (int i = 0; i < items.size(); i++) {
            Effect item = items.get(i);
            int size = getChildSize(item, getItemWidth(i));
            // itemSize is truncated to an int. It serves both as the marker for a square cell and
            // as the inset on each side.
            int inset = (int) item.itemSize;
            // An inset item uses its square slot size as its height. Other items use the inner row
            // height.
            int h = inset > 0 ? size : getItemHeight(size);
            item.x = pos + getChildOffset(i) + inset;
            // Only TOP in the vertical gravity bits pins items to the top padding. Any other
            // vertical gravity, including BOTTOM, centres them.
            item.y = padding.getTop() + ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP ? 0 : (inner - h) / 2) + inset;
            // Example: slot 40 with inset 4 gives a 32x32 item placed 4 px in on each side.
            item.resize(size - 2 * inset, h - 2 * inset);
            styleItem(item, i, i);
            // Spacing is added after every item, including the last, so it counts toward
            // contentWidth.
            pos += size + getItemSpacing(i);
        }
        // Total content extent, including both paddings. scrollBy clamps against it.
        contentWidth = pos + (int) padding.right;
    }
}
