/*
 * Base for a crop-ratio toolbar that checks the tapped ratio and reports changes in width and
 * height. init fills the toolbar from CropRatios and selects an initial ratio code. column and row
 * hold the last reported ratio, start at 0, and are updated only after onSelectionChanged runs, so
 * the callback still sees the old values in the fields as well.
 */
package app.picker;

import app.crop.CropRatios;
import app.gallery2.GalleryLoader;

import app.layout.LayoutBounds;

import app.util.LogUtils;

import node.Effect;
import app.node.ToolbarLayer;

import listener.ClickListener;

public abstract class RatioPickerBase<T extends GalleryLoader> extends EditorComponent<T> {
    public ToolbarLayer picker;
    public int padding;
    public int column;
    public int row;

    public ClickListener listener = new ClickListener() {
        @Override
        public void onClick(Effect node) {
            onRatioClicked(node.id);
        }
    };

    public RatioPickerBase(T host) {
        super(host);
        padding = getPreferredSize();
        column = 0;
        row = 0;
    }

    @Override
    public void init() {
        picker = new ToolbarLayer() {
            @Override
            public float getSpacingFactor(int index) {
                // Spacing grows linearly with position: index 0 gets 0 and index 4 gets 1.0.
                return 0.25f * index;
            }
        };

        CropRatios.addCropRatios(picker, CropRatios.secondaryRatioCodes, listener);

        attachAndTrack(picker);

        onRatioClicked(65537);
    }

    @Override
    public void onBind(LayoutBounds parent) {
        super.onBind(parent);

        picker.setX(getOffset());
        picker.setSize(parent.width, padding);
    }

    public void onRatioClicked(int type) {
        picker.setAllChecked(false);
        picker.checkById(type);

        LogUtils.log("==========clickRatioNode=====" + type);

        // Code 4 only moves the check mark; column and row keep their values and
        // onSelectionChanged is not called.
        if (type == 4) {
            return;
        }

        int width = CropRatios.getRatioWidth(type);
        int height = CropRatios.getRatioHeight(type);
        int oldColumn = column;
        int oldRow = row;
        // Because column and row start at 0, the first reported ratio counts as changed whenever
        // either of its sides is nonzero.
        boolean ratioChanged = width != oldColumn || height != oldRow;

        onSelectionChanged(ratioChanged, width, height, oldColumn, oldRow);

        column = width;
        row = height;
    }

    public abstract int getOffset();

    public abstract int getPreferredSize();

    public abstract void onSelectionChanged(boolean ratioChanged, int width, int height, int oldColumn, int oldRow);
}
