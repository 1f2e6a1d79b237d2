/*
 * Shows a horizontal row of tab buttons built from TabItem values, each 82 dp wide, and tracks
 * which one is selected. Each tab's id is its item's value; a click turns that value back into an
 * array index, selects it in the row and tells the OnSelectListener. In mode 0 an accent-colored
 * bar is placed under the selected tab on every draw; other modes style the buttons through
 * ViewStyler, and mode 1 also shifts each item down by half its index.
 */
package ui.effects;

import android.graphics.Canvas;

import app.util.ViewUtils;
import listener.ClickListener;
import node.BaseLayer;
import node.Effect;
import node.PaintLayer;
import node.TextButton;
import app.node.ToolbarLayer;
import style.ViewStyler;

public class TabSelector extends BaseLayer {

    public ToolbarLayer tabRow;
    public int selectedIndex = 0;
    public PaintLayer indicator;
    public int itemColor;
    public int mode;
    public OnSelectListener listener;
    public int accentColor;
    public TabItem[] items;

    public interface OnSelectListener {
        void onSelect(int value);
    }

    public static class TabItem {
        public int value;
        public String label;

        public TabItem(int value, String label) {
            this.value = value;
            this.label = label;
        }

    }

    public TabSelector(int mode, TabItem[] items, int accent, int tint) {
        this.mode = mode;
        this.items = items;
        this.accentColor = accent;
        this.itemColor = tint;


        // Item width comes from getTabWidth, so a subclass overriding it changes both the tabs and
        // the indicator width.
        tabRow = new ToolbarLayer() {
            @Override
            public int getItemSize(int i) {
                return TabSelector.this.getTabWidth();
            }

            @Override
            public void styleItem(Effect item, int i, int index) {
                super.styleItem(item, i, index);
                if (TabSelector.this.mode == 1) {
                    item.getTransform().setTranslationY(index * 0.5f);
                }
            }
        };

        if (mode == 0) {

            indicator = new PaintLayer(5);
            int indicatorHeight = ViewUtils.dpToPxInt(2);
            indicator.setRadius(indicatorHeight);
            indicator.setColor(accent);
            indicator.setSize(getTabWidth(), indicatorHeight);
            addChild(indicator);
        }
        addTabs();

        addChild(tabRow);
        // items must not be empty, since the first item's value is selected here.
        tabRow.selectItem(items[selectedIndex].value);
        onLayoutReady();
    }

    public TabSelector(TabItem[] items, int accent, int tint) {
        this(0, items, accent, tint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (mode == 0) {
            // Guarded because the row may hold fewer children than selectedIndex.
            if (selectedIndex < tabRow.getChildCount()) {
                Effect item = tabRow.getChild(selectedIndex);
                // Placed at the tab's x and at a y equal to its height, which is directly under it
                // when the row sits at the top.
                indicator.setPosition(item.x, item.height);
                indicator.refresh();
            }
        }
        super.onDraw(canvas);
    }

    @Override
    public void onLayout() {
        super.onLayout();
    }

    public void onLayoutReady() {
    }

    public TextButton createTab(TabItem item) {
        TextButton button = new TextButton(item.label, itemColor).withDefaults();
        button.setTextSize(15);

        if (mode != 0) {
            button.setTextColor(0xffffffff);
            ViewStyler.style(button, 0).setAccentColor(accentColor);
        } else {
            button.setTextColor(accentColor);
        }
        button.withId(item.value).setClickListener(clickListener);
        onTabCreated(item, button);
        return button;
    }

    public void onTabCreated(TabItem item, TextButton button) {
    }

    public ClickListener clickListener = new ClickListener() {
        @Override
        public void onClick(Effect effect) {
            // The index is updated before invalidate, so the next draw moves the indicator to the
            // clicked tab.
            selectedIndex = indexOfTab(effect.id);
            tabRow.selectItem(effect.id);
            invalidate();
            if (listener != null) {
                listener.onSelect(effect.id);
            }
        }
    };

    public void addTabs() {
        for (int i = 0, n = items.length; i < n; i++) {
            TextButton tab = createTab(items[i]);
            tabRow.addChild(tab);
        }

    }

    public int indexOfTab(int value) {
        for (int i = 0; i < items.length; i++) {
            if (value == items[i].value) return i;
        }
        // Falls back to the first tab when no item has this value.
        return 0;
    }

    public int getTabWidth() {
        return ViewUtils.dpToPxInt(82);
    }

    /**
     * Changes only the row's selection; selectedIndex, the indicator and the listener are left as
     * they are.
     */
    public void scrollToTab(int value) {
        tabRow.selectItem(value);
    }

    public TabSelector setListener(OnSelectListener listener) {
        this.listener = listener;
        return this;
    }
}
