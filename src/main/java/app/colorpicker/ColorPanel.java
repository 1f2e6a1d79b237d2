/*
 * A toolbar of color swatches: a color-wheel button that opens a picker dialog, one swatch per
 * preset color, an optional slot that clears the color, and a user-color swatch created the first
 * time a picked color matches no preset. All nodes share one click listener that routes into
 * onNodeClick. onNodeClick updates selectedColor, unchecks the other nodes, selects the clicked
 * one and passes the color to onColorSelected. A selectedColor of 0 means no color.
 */
package app.colorpicker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.telnelor.mcourse.activities.CLBaseActivity;
import com.gallaza.service.R;

import app.colorpicker2.ColorPickerDialog;
import app.util.BitmapUtils;
import app.util.ViewUtils;

import style.ViewStyler;

import app.util.LogUtils;

import scene.ColorNode;
import node.Effect;
import node.FilterEffect;
import app.node.ToolbarLayer;

import listener.ClickListener;

///调色板
public class ColorPanel extends ToolbarLayer {

    /**
     * Ids tell node kinds apart in onNodeClick, onLayout and findColorNode; every preset swatch
     * shares ID_PRESET.
     */
    private static final int ID_COLOR_SELECTOR = 100000;
    private static final int ID_PRESET = 100001;
    private static final int ID_USER_COLOR = 100002;
    private static final int ID_NO_COLOR = 100003;

    public FilterEffect colorWheelNode;
    public FilterEffect customNode;
    public final int[] lightRgb;
    public final int[] darkRgb;
    public CLBaseActivity activity;
    public float itemSize;
    public int strokeWidth;
    public int itemSpacing;
    public int selectedColor;

    public ClickListener colorListener;

    /**
     * Picks the reference color farther from the input by Manhattan RGB distance, so glyphs drawn
     * over a swatch stay visible. For red: lightDiff = 0+255+255 = 510 and darkDiff = 198+57+57 =
     * 312, so white is returned. Ties return the dark value.
     */
    public int pickContrastColor(int color) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        int lightDiff = Math.abs(r - lightRgb[0]) + Math.abs(g - lightRgb[1]) + Math.abs(b - lightRgb[2]);
        int darkDiff = Math.abs(r - darkRgb[0]) + Math.abs(g - darkRgb[1]) + Math.abs(b - darkRgb[2]);
        if (lightDiff > darkDiff) {
            return 0xFFFFFFFF;
        } else {
            return 0xFF393939;
        }
    }

    /**
     * A picked color that equals a preset selects that preset; otherwise it is shown in the
     * user-color swatch.
     */
    public void applyPickedColor(int color) {
        selectedColor = color;
        boolean found = findColorNode(color, true);
        if (!found) {
            refreshCustomColor(color);
        }
    }

    /**
     * The user swatch is added once, at zOrder -1, and only restyled afterwards. It is looked up
     * again after the add so the newly created node is the one selected.
     */
    public void refreshCustomColor(int color) {
        ColorNode userNode = (ColorNode) findById(ID_USER_COLOR);
        if (userNode == null) {
            addColorNode(color, ID_USER_COLOR, -1);
        } else {
            styleColorNode(userNode, color);
        }
        refresh();
        setChecked(false);
        findById(ID_USER_COLOR).select();
    }

    public void styleColorNode(ColorNode userNode, int color) {
        ViewStyler styler = userNode.getStyler();
        // Only opaque black gets a white outline so it shows on a dark bar; every other color
        // clears the stroke to zero width.
        float stroke = color == 0xFF000000 ? strokeWidth : 0;
        styler.setStroke(stroke, color == 0xFF000000 ? 0xFFFFFFFF : 0);
        styler.setColor(color);
        userNode.getFilter().setColorFilter(pickContrastColor(color));
    }

    @Override
    public void onAttach() {
        // The wheel and the optional clear node are attached here, while the preset swatches are
        // added in the constructor.
        super.onAttach();
        colorWheelNode.setListener(colorListener);
        addChild(colorWheelNode);
        if (customNode != null) {
            customNode.setListener(colorListener);
            addChild(customNode);
        }

        setLayoutEnabled(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onLayout() {
        // Sizes are set before super.onLayout lays the children out. With a cell size of 60, the
        // selector becomes 10 and every other swatch 20.
        float gap = getCellSize() / 6.0f;
        float pitch = getCellSize() / 3.0f;
        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            Effect node = items.get(i);
            int id = node.id;
            // The "no color" node keeps its own size
            if (id != ID_NO_COLOR) {
                if (id == ID_COLOR_SELECTOR) {
                    node.setItemSize(gap);
                } else {
                    node.setItemSize(pitch);
                }
            }
        }
        super.onLayout();
    }

    @Override
    public int getItemSpacing(int index) {
        return itemSpacing;
    }

    /**
     * Returning false means the constructor never builds customNode, so onAttach skips it.
     */
    public boolean hasCustomSlot() {
        return false;
    }

    public void addPresetNode(int color) {
        addColorNode(color, ID_PRESET, 0);
    }

    public void addColorNode(int color, int id, int zOrder) {
        // zOrder 0 is used for presets and -1 for the user slot, placing both after the wheel
        // (-100) and the clear node (-50).
        ColorNode colorNode = (ColorNode) new ColorNode(4).setClickable(true);
        colorNode.zOrder = zOrder;
        colorNode.getFilter().setColorFilter(pickContrastColor(color));
        colorNode.setItemSize(itemSize);
        ViewStyler.tint(colorNode, color);
        if (color == 0xFF000000) {
            colorNode.getStyler().setStroke(strokeWidth, 0xFFFFFFFF);
        }
        colorNode.setId(id).setListener(colorListener);
        addChild(colorNode);
    }

    public void onNodeClick(final Effect node) {
        LogUtils.log("==========clickColorNode=====" + node.id);
        switch (node.id) {
            case ID_COLOR_SELECTOR:
                LogUtils.log("ID_COLOR_SELECTOR-color:0x" + Integer.toHexString(selectedColor));
                // A stored 0 (no color) cannot seed the dialog, so white is offered instead.
                final int initialColor = selectedColor == 0 ? 0xFFFFFFFF : selectedColor;
                ColorPickerDialog.show(activity, initialColor, new ColorPickerDialog.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int color) {
                        LogUtils.log("==========onColorPicker=====0x" + Integer.toHexString(color));
                        // The panel state is updated before the subclass is notified, so
                        // selectedColor already holds the new color.
                        applyPickedColor(color);
                        ColorPanel.this.onColorSelected(node, color);
                    }
                });
                break;
            case ID_PRESET:
            case ID_USER_COLOR: {
                setChecked(false);
                node.select();
                // Presets share one id, so the chosen color is read back from the swatch's own
                // tint.
                onColorSelected(node, selectedColor = ((ColorNode) node.getContent()).getStyler().getColor());
            }
            break;
            case ID_NO_COLOR:
                setChecked(false);
                node.select();
                selectedColor = 0;
                onColorSelected(node, selectedColor);
                break;
        }
    }

    // Subclasses handle the chosen color
    public void onColorSelected(Effect node, int color) {
        throw null;
    }

    public void addPresetColors() {
        int[] presetColors = {0xFFFFFFFF, 0xFF000000, 0xFFEBD6D6, 0xFFCDCD9A, 0xFF81C0C0, 0xFF8080C0, 0xFF8F4586, 0xFF5151A2
                , 0xFF3D7878, 0xFFFFECEC, 0xFFFFB5B5, 0xFFFF7575, 0xFFFF359A, 0xFFF00078, 0xFFAE0000, 0xFFF1E1FF
                , 0xFFFFBFFF, 0xFFBE77FF, 0xFFFF00FF, 0xFF8600FF, 0xFF930093, 0xFFD2E9FF, 0xFFB9B9FF, 0xFF46A3FF
                , 0xFF6A6AFF, 0xFF0072E3, 0xFF0000C6, 0xFFDFFFDF, 0xFFADFEDC, 0xFF4DFFFF, 0xFF02DF82, 0xFF00A600
                , 0xFF005757, 0xFFFFFFDF, 0xFFFFED97, 0xFFF9F900, 0xFFFF8040, 0xFFEA7500, 0xFFA23400};
        // Each preset gets its own swatch, in array order.
        for (int color : presetColors) {
            addPresetNode(color);
        }
    }

    public Bitmap makeCircleBitmap(Bitmap bitmap, int radius) {
        Bitmap bmp = Bitmap.createBitmap(bitmap);
        Canvas canvas = new Canvas(bmp);
        Paint paint = BitmapUtils.createPaint();
        paint.setColor(0xFF393939);
        // The circle is centered on the bitmap, using halved dimensions.
        canvas.drawCircle(bitmap.getWidth() >> 1, bitmap.getHeight() >> 1, radius, paint);
        return bmp;
    }

    /**
     * Only preset swatches are matched, and the first one with an equal color wins. With selected
     * false, this only reports whether a match exists.
     */
    public boolean findColorNode(int color, boolean selected) {
        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            Effect node = getItem(i);
            if (node.id == ID_PRESET && node.getStyler().getColor() == color) {
                if (selected) {
                    setChecked(false);
                    node.select();
                }
                return true;
            }
        }
        return false;
    }

    public ColorPanel(final CLBaseActivity activity, int frame, int color, int size) {
        // Components of the two contrast references used by pickContrastColor.
        lightRgb = new int[]{Color.red(0xFFFFFFFF), Color.green(0xFFFFFFFF), Color.blue(0xFFFFFFFF)};
        darkRgb = new int[]{Color.red(0xFF393939), Color.green(0xFF393939), Color.blue(0xFF393939)};
        selectedColor = 0xFFFFFFFF;
        colorListener = new ClickListener() {
            @Override
            public void onClick(Effect node) {
                onNodeClick(node);
            }
        };
        this.activity = activity;
        this.strokeWidth = ViewUtils.dpToPxInt(2.0f);
        // The icon spans the size minus a sixth on each side. For size 90: margin 15, icon 60,
        // wheel item size 15, itemSpacing (int) 22.5 = 22.
        float total = size;
        float margin = total / 6.0f;
        float reduced = total - margin;
        float remaining = reduced - margin;
        int iconSize = (int) remaining;
        Bitmap svgBitmap = BitmapUtils.loadSvg(R.drawable.m_svg_ic_colors, iconSize, iconSize, color);
        colorWheelNode = (FilterEffect) new FilterEffect(svgBitmap).setId(ID_COLOR_SELECTOR).setClickable(true);
        colorWheelNode.setItemSize(margin);
        ViewStyler.tint(colorWheelNode, frame);
        colorWheelNode.zOrder = -100;
        this.itemSpacing = (int) (total * 0.25f);
        if (hasCustomSlot()) {
            Bitmap colorBitmap = BitmapUtils.toMutable(BitmapUtils.createBlankBitmap(size, size, size / 3));
            customNode = (FilterEffect) new FilterEffect(colorBitmap).setId(ID_NO_COLOR).setClickable(true);
            // The overlay circle's radius is a sixth of the blank bitmap's height.
            Bitmap overlayBitmap = makeCircleBitmap(colorBitmap, colorBitmap.getHeight() / 6);
            customNode.setOverlay(overlayBitmap);
            customNode.zOrder = -50;
        }
        addPresetColors();
    }
}
