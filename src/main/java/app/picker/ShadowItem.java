/*
 * Component that attaches one SliderRow and forwards its value changes to the host together with
 * this item. offsetX, offsetY and blurRadius can be set before or after init: init applies the
 * stored values, and setOffset updates the row directly once it exists. onBind places the row at
 * alignment and sizes it to the parent width and iconSize height.
 */
package app.picker;

import app.colorpicker.SliderRow;
import app.gallery2.GalleryLoader;
import app.layout.LayoutBounds;
import app.listener.ValueListener;
import app.util.ViewUtils;

/**
 * A labelled slider row for one shadow setting. mode is passed to getString as the label's
 * resource id.
 */
public class ShadowItem extends EditorComponent<GalleryLoader> {
    public int alignment;
    public int iconSize;
    public SliderRow picker;
    public float offsetX;
    public float offsetY;
    public float blurRadius;
    public int mode;

    public ValueListener listener = new ValueListener() {
        @Override
        public void onValueChanged(int value) {
            host.onComponentValueChanged(ShadowItem.this, value);
        }
    };

    public ShadowItem(GalleryLoader host, int mode) {
        super(host);
        alignment = 0;
        iconSize = getDefaultSize();
        this.mode = mode;
    }

    @Override
    public void init() {
        // Zero means center automatically, computed from originX and width at this moment, so
        // setPosition must come first: width 300, iconSize 100 and origin 0 give 100.
        if (alignment == 0) {
            alignment = getCenterX();
        }

        picker = new SliderRow(getString(mode), listener, 0x80FFFFFF, -1);
        picker.setValue(blurRadius, offsetY);
        picker.getSlider().setValue(offsetX);
        picker.setTextSize(12);
        // The label and value columns scale from iconSize: an iconSize of 100 px gives 160 and
        // 125.
        picker.getLabelNode().setSize((int) (iconSize * 1.6f), iconSize);
        picker.getValueNode().setSize((int) (iconSize * 1.25f), iconSize);

        attach(picker);
        addChild(picker);
    }

    @Override
    public void onBind(LayoutBounds parent) {
        super.onBind(parent);
        picker.setX(alignment);
        picker.setSize(parent.width, iconSize);
    }

    public int getIconSize() {
        return iconSize;
    }

    public ShadowItem setAlignment(int alignment) {
        this.alignment = alignment;
        return this;
    }

    public int getDefaultSize() {
        return ViewUtils.dpToPxInt(35);
    }

    public int getCenterX() {
        return originX + ((width - iconSize) >> 1);
    }

    public SliderRow getPicker() {
        return picker;
    }

    public ShadowItem setOffset(float x, float y, float blur) {
        offsetX = x;
        offsetY = y;
        blurRadius = blur;
        if (picker != null) {
            picker.getSlider().setValue(x);
            picker.setValue(blurRadius, offsetY);
        }
        return this;
    }

    public void setPickerValue(int index) {
        // Does nothing before init, since the row is only created there.
        if (picker == null) {
            return;
        }
        picker.setSliderColor(index);
    }
}
