/*
 * Lays its children out as a horizontal row of square cells and draws the row anchored to the
 * bottom of the view, raised by scrollOffset. The hit tests undo the same vertical shift, so
 * touches land on the cells as drawn.
 */
package app.layers;

import android.graphics.Canvas;

import app.layer.CanvasLayer;
import app.layer.GroupLayer;
import app.rennotix.LayerToolsPanel;
import app.util.ViewUtils;

public class FrameLayer extends GroupLayer
{
    public float scrollOffset;
    public float defaultHeight = 12;

public void onHide(){
}

public void layoutChildren()
{
    final int INTERVAL = 42;
    final int MARGIN = 6;

    int count = children.size();
    // The gap between cells is the tools panel's cell size when that panel exists, otherwise
    // defaultHeight.
    float padding = defaultHeight;

    LayerToolsPanel toolsPanel = view.getService(LayerToolsPanel.class);
    if(toolsPanel != null){
        padding = toolsPanel.cellSize;
    }

    int size = ViewUtils.dpToPxInt(INTERVAL);
    float ix = padding;
    int margin = ViewUtils.dpToPxInt(MARGIN);
    float iy = margin;

    for(int i = 0; i < count; i++)
    {
        CanvasLayer layer = children.get(i);
        layer.setSize(size, size);
        // Example: size 126 and gap 12 put child 0 at x 12, child 1 at 150 and child 2 at 288.
        layer.setPosition(ix + i * (size + padding), iy);
    }

    setSize(view.width, margin + margin + size);
    if(handle != null) {
        // this.padding holds the layer's insets, bare padding the local gap; count 3, size 126 and
        // gap 12 give the insets plus 414.
        float length = this.padding.left + this.padding.right + padding + count * (padding + size) - padding;
        handle.setLength(length);
        handle.invalidate();
    }

}

public void setScrollOffset(float offset){
    this.scrollOffset = offset;
}

@Override public void onAttach()
{
    super.onAttach();
}

public void onShown(){
    //do nothing
}

@Override public void drawLayer(Canvas canvas)
{
    int count = canvas.save();
    // Puts the frame's top at view.height - scrollOffset - height, so with offset 0 its bottom
    // meets the view's bottom.
    canvas.translate(0, view.height - scrollOffset - height);
    super.drawLayer(canvas);
    canvas.restoreToCount(count);
}

@Override public void drawContent(Canvas canvas)
{
    super.drawContent(canvas);
}

@Override public CanvasLayer hitTestTyped(float x, float y, int eventType)
{
    return super.hitTestTyped(x, y - (view.height - scrollOffset - height), eventType);
}

@Override public CanvasLayer hitTest(float x, float y)
{
    return super.hitTest(x, y - (view.height - scrollOffset - height));
}

@Override public void layout()
{
    // Children are sized and placed before super.layout runs.
    layoutChildren();
    super.layout();
}
}
