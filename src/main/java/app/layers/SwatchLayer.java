/*
 * Keeps a strip of recently used colors as round swatch items after firstMovable fixed icon slots,
 * newest first and capped at maxItems. select moves a matching color to the front or creates an
 * item for it, then trims the oldest beyond the cap. Tapping an item highlights every item of that
 * color and reports it through selectionCallback, with suppressCallback raised so a select made in
 * response returns early. onAttach adds the drag handle, the swatch icon and a dark border.
 */
package app.layers;

import android.graphics.BitmapFactory;

import com.telnelor.pixelart.R;

import app.pixelart.dialog.PixelColorPickerDialog;
import app.attr.DragHandle;
import app.layer.BitmapLayer;
import app.layer.CanvasLayer;
import app.layer.ShapeLayer;
import swatch.SwatchItemLayer;
import app.util.ViewUtils;

public class SwatchLayer extends FrameLayer
{
public ShapeLayer.ShapeDrawer itemStyle;
public BitmapLayer iconLayer;
public int firstMovable = 1;
public int defaultIndex = -1;
public boolean showBorder = true;
public int maxItems = 20;
public boolean suppressCallback = false;
public CanvasLayer.SelectListener itemListener;
public PixelColorPickerDialog.ColorListener selectionCallback;

public void selectIndex(int index){
    select(index, false);
}
public void select(int color, boolean absentOnly){
    if(suppressCallback){
        return;
    }
    SwatchItemLayer selected = null;
    int selectedIndex = -1;
    int n = children.size();
    // Every child from firstMovable on is cast to SwatchItemLayer, so fixed icons must stay below
    // that index.
    for(int i=firstMovable; i<n; i++){
        SwatchItemLayer item = (SwatchItemLayer) children.get(i);
        // The color parameter is matched against fill colors, not indices. With absentOnly, an
        // existing match ends the call with nothing reinserted.
        if(color == item.fillColor){
            if(absentOnly){
                return;
            }
            selected = item; selectedIndex = i;
        }
        else{
            item.setSelected(false);
        }
    }
    // Only the last matching index is kept; that item is taken out here and reinserted at the
    // front below.
    if (selectedIndex != -1){
        children.remove(selectedIndex);
    }
    if(selected == null){
        selected = (SwatchItemLayer)new SwatchItemLayer(defaultIndex, ViewUtils.dpToPx(1.5f))
                .setShape(ShapeLayer.CIRCLE);
        selected.drawer = itemStyle;
        selected.setFillColor(color);
    }
    selected.setSelected(true);
    selected.setListener(selectionListener);
    insertChild(firstMovable, selected);
    // Trims from the end: with firstMovable 1 and maxItems 20, 22 children after an insert drop to
    // 21.
    while(children.size()-firstMovable > maxItems){
        children.remove(children.size()-1);
    }
    // Item count or order changed, so positions need a fresh layout.
    requestLayout();
    invalidateView();
}
public SelectListener selectionListener = new SelectListener() {
    @Override
    public void onSelected(CanvasLayer layer) {
        ShapeLayer shape = (ShapeLayer)layer;
        selectMatching(shape.fillColor);
        if(selectionCallback != null){
            // While the callback runs, any select call returns at once and leaves the strip
            // unchanged.
            suppressCallback = true;
            selectionCallback.onColorChanged(shape.fillColor);
            suppressCallback = false;
        }

    }
};
public void setItemListener(SelectListener listener){
    this.itemListener = listener;
    if(iconLayer == null){
        return;
    }
    iconLayer.setListener(listener);
}

/**
 * Returns the bitmap layer with a white rounded ShapeLayer set as its parent, which acts as the
 * icon's background.
 */
public static BitmapLayer createIconLayer(CanvasLayer parent, boolean clickable, int resId)
{
    final int ITEM_ICON_RADIUS = 4;
    BitmapLayer iconLayer = new BitmapLayer();
    iconLayer.setBitmap(BitmapFactory.decodeResource(parent.view.getPixelResources(), resId));
    if(clickable)
        iconLayer.setHittable(true);
    ShapeLayer item = new ShapeLayer();
    item.setShape(ShapeLayer.ROUNDED_RECTANGLE);
    iconLayer.setParent(item);
    item.setFillColor(0xFFFFFFFF);
    item.setRadius(ViewUtils.dpToPx(ITEM_ICON_RADIUS));
    return iconLayer;
}

public void setSelectionCallback(PixelColorPickerDialog.ColorListener selectionCallback){
    this.selectionCallback = selectionCallback;
}

public boolean selectMatching(int color)
{
    boolean matched = false;
    int n = children.size();
    for(int i = firstMovable; i < n; i++)
    {
        SwatchItemLayer item = (SwatchItemLayer)children.get(i);
        boolean selected = color == item.fillColor;
        item.setSelected(selected);
        if(selected){
            matched = true;
        }
    }
    // True when at least one item has the color; all other items are deselected either way.
    return matched;
}

@Override public void onAttach()
{
    super.onAttach();
    handle = new DragHandle(0);
    handle.attachTo(this);
    passThrough = false;
    // Index 0 goes to the swatch icon only when firstMovable leaves room for it.
    if(firstMovable > 0)
    {
        iconLayer = createIconLayer(this, true, R.drawable.ic_swatches);
        insertChild(0, iconLayer);
        iconLayer.setHittable(true);
        // Applies a listener stored before attach, since setItemListener skipped the icon while it
        // was null.
        setItemListener(itemListener);
    }
    if(showBorder){
        ShapeLayer border = new ShapeLayer();
        border.setFillColor(0xFF191919);
        // Wraps the strip in a dark ShapeLayer parent, the same pattern createIconLayer uses for
        // icon backgrounds.
        setParent(border);
    }
}
}
