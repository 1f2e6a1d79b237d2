/*
 * Pages a ToolbarLayer one item per width, recycling three children made by the ItemBinder. On
 * each draw the scroll offset picks the first visible page, and when it changes the children are
 * moved to that page and the two after it and rebound to those indices.
 */
package ui.effects;

import android.graphics.Canvas;

import listener.ItemBinder;
import node.Effect;
import app.node.ToolbarLayer;

/**
 * 轮播
 */
public class CarouselRow extends ToolbarLayer {

    public ItemBinder itemBinder;
    public int itemCount;
    public int visibleCount = 1;
    public int firstIndex;
    public int targetIndex;
    public boolean dirty = true;


    public CarouselRow(int target, ItemBinder binder) {
        this.targetIndex = target;
        this.itemBinder = binder;
        // the visible item plus one on each side
        itemCount = visibleCount * 2 + 1;

        for (int i = 0; i < itemCount; i++) {
            Effect item = itemBinder.create();
            addChild(item);
        }

        firstIndex = 0;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A non-negative offset means the first page; a negative one counts whole widths scrolled,
        // so width 400 and offset -900 give firstIndex 2, with children at x 800, 1200 and 1600
        // bound to indices 2, 3 and 4.
        if (scroller.offset >= 0) {
            if (firstIndex != 0) {
                firstIndex = 0;
                dirty = true;
            }
        } else if (scroller.offset < 0) {
            // Skipped while width is 0, which would divide by zero.
            if (width > 0) {
                int firstIndex = (int) (-scroller.offset) / width;
                if (firstIndex != this.firstIndex) {
                    this.firstIndex = firstIndex;
                    dirty = true;
                }
            }
        }

        if (dirty) {
            for (int i = 0; i < itemCount; i++) {
                Effect item = getChild(i);
                item.setX(firstIndex * width + i * width);
                item.refresh();
                itemBinder.bind(getChild(i), firstIndex + i);
            }
            dirty = false;
        }

        super.onDraw(canvas);
    }

    @Override
    public void onLayout() {
        // The pending index is read and cleared before laying out, then turned into a scroll
        // offset once width is current.
        int itemIndex = pendingIndex;
        pendingIndex = -1;
        super.onLayout();

        if(itemIndex != -1) {
            scroller.offset = -itemIndex * width;
        }

    }

    @Override
    public int getItemSize(int index) {
        return width;
    }

    @Override
    public void onItemsChanged() {
        dirty = true;
        super.onItemsChanged();

        // snapToTarget jumps straight to the page of the targetIndex given at construction.
        if (snapToTarget) {
            scroller.setOffset(-targetIndex * width);
        }
    }


    @Override
    public void onCountChanged(int count) {
        super.onCountChanged(count);
    }

    public void requestRelayout() {
        dirty = true;
        invalidate();
    }

}
