/*
 * Base for a horizontal row of text buttons where choosing one selects it and notifies the
 * subclass. Labels and values come from two parallel arrays, and each button's id is its value.
 * Clicks and selectFirstItem therefore both reach onItemSelected with that value. init builds and
 * attaches the row and then selects the first value; reset rebuilds the existing row the same way
 * and redraws the host.
 */
package app.picker;

import app.gallery2.GalleryLoader;
import app.layout.LayoutBounds;
import app.util.ViewUtils;

import node.Effect;
import node.TextButton;
import app.node.ToolbarLayer;

import listener.ClickListener;

public abstract class OptionPickerBase<T extends GalleryLoader> extends EditorComponent<T> {

    public ToolbarLayer list;
    public int padding;

    public ClickListener listener = new ClickListener() {
        @Override
        public void onClick(Effect node) {
            onItemSelected(node.id, node);
        }
    };

    public OptionPickerBase(T host) {
        super(host);

        padding = ViewUtils.dpToPxInt(10);
    }

    public void reset() {
        list.removeAllItems();
        buildItems();
        selectFirstItem();
        host.invalidate();
    }

    @Override
    public void init() {
        list = createAdapter();
        buildItems();
        attachAndTrack(list);
        selectFirstItem();
    }

    @Override
    public void onBind(LayoutBounds parent) {
        super.onBind(parent);

        list.setSize(parent.width, parent.height);
    }

    public ToolbarLayer createAdapter() {
        return new ToolbarLayer() {
            @Override
            public int getChildOffset(int index) {
                return OptionPickerBase.this.getItemOffset(index);
            }

            @Override
            public int getChildSize(Effect node, int size) {
                return OptionPickerBase.this.getItemSize(node, size);
            }
        };
    }

    public void buildItems() {
        int[] labelIds = getItemLabelIds();
        int[] values = getItemValues();
        // Iterates over the labels and reads values at the same index, so getItemValues must have
        // at least as many entries as getItemLabelIds.
        for (int i = 0; i < labelIds.length; i++) {
            TextButton textNode = new TextButton(getString(labelIds[i]), -1);
            textNode.setTextSize(17);
            textNode.getPadding().setAll(padding);
            // The value becomes the node id, and the click listener passes node.id back; this is
            // how a tap maps to its value.
            textNode.setId(values[i]).setClickListener(listener);
            textNode.getBackground().setColor(0xFFFFEE14);
            list.addItem(textNode);
        }
    }

    public abstract int[] getItemValues();

    public void selectFirstItem() {
        // Needs a non-empty values array whose first entry has a built button, and it runs during
        // init, so subclass overrides of onItemSelected are called before init returns.
        Effect effect = list.findById(getItemValues()[0]);
        onItemSelected(effect.id, effect);
    }

    public int getItemOffset(int index) {
        return 0;
    }

    public int getItemSize(Effect node, int size) {
        return node.getContentWidth();
    }

    public abstract int[] getItemLabelIds();

    public void onItemSelected(int value, Effect node) {
        // Moves the row's visual selection to the chosen value; an override that skips super
        // leaves the previous selection shown.
        list.selectById(value);
    }
}
