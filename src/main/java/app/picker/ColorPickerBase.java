/*
 * Base for editor components that show a ColorPanel and report the chosen color to a subclass.
 * init builds the panel, tracks it and attaches it to the host. Each selection stores the color in
 * selectedColor before calling onColorChanged. onBind positions the panel and sizes it to the
 * parent width with a 40dp height.
 */
package app.picker;

import app.colorpicker.ColorPanel;
import app.gallery2.GalleryLoader;
import app.util.ViewUtils;

import app.layout.LayoutBounds;

import app.util.LogUtils;

import node.Effect;

public abstract class ColorPickerBase<T extends GalleryLoader> extends EditorComponent<T> {
    public int selectedColor;
    public ColorPanel picker;
    public int padding;

    public ColorPickerBase(T host) {
        super(host);
        padding = ViewUtils.dpToPxInt(40);
        selectedColor = getInitialColor();
    }

    @Override
    public void init() {
        picker = new ColorPanel(getActivity(), -1, -3320491, padding) {
            @Override
            public void onColorSelected(Effect node, int color) {
                LogUtils.log(("onClickColor:::0x" + Integer.toHexString(color)));
                ColorPickerBase.this.selectedColor = color;
                onColorChanged(color);
            }

            @Override
            public boolean hasCustomSlot() {
                return isPickerEnabled();
            }
        };

        addChild(picker);

        attach(picker);
    }

    public int getInitialColor() {
        return -1;
    }

    public int getPickerX() {
        // Centers a padding-wide strip inside the component: width 400 and padding 120 give
        // originX + 140.
        return originX + ((width - padding) >> 1);
    }

    @Override
    public void onBind(LayoutBounds parent) {
        super.onBind(parent);
        picker.setX(getPickerX());
        picker.setSize(parent.width, padding);
    }

    public abstract void onColorChanged(int color);

    public boolean isPickerEnabled() {
        return false;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int color) {
        this.selectedColor = color;
        // Before init there is no panel, so only the field is stored, and init does not push the
        // stored value to the panel afterwards.
        if (picker != null) {
            picker.applyPickedColor(color);
        }
    }
}
