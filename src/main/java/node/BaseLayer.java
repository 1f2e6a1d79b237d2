/*
 * Keeps an ordered list of child nodes, lays them out and draws them in list order, so later
 * children paint over earlier ones. addChild inserts by (zOrder, order) instead of appending, and
 * every add or remove requests a new layout through onChildrenChanged. Layout runs top down:
 * layoutIfNeeded runs this layer's own layout, which hands its width and height to each child,
 * then recurses into the children. Drawing saves the canvas, through an off-screen layer when a
 * brightness filter is set, calls the clip hook and draws the children.
 */
package node;

import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

import app.layout.LayoutBounds;

/**
 * A node that holds children, lays them out and draws them in order (zOrder, then order).
 */
public class BaseLayer extends Effect {

    /**
     * Ordered by addChild; adding to this list directly skips the parent link and the ordering.
     */
    public ArrayList<Effect> children = new ArrayList<>();
    public Paint layerPaint;

    public void addChild(Effect child) {
        // A node has one parent, so it is first detached from the old one, which runs that
        // parent's removal callbacks.
        if (child.parent != null) child.removeSelf();
        int i = children.size();
        // Steps back past children with a higher zOrder, or an equal zOrder and a higher order, so
        // ties keep insertion order. Example: zOrders [0, 0, 1] and a new child with zOrder 0 and
        // order 0 go to index 2, after the existing ties.
        while (i > 0 && (children.get(i - 1).zOrder > child.zOrder
                || children.get(i - 1).zOrder == child.zOrder && children.get(i - 1).order > child.order)) {
            i--;
        }
        children.add(i, child);
        child.parent = this;
        // needsLayout makes the next pass lay the child out; onAttach runs last, once the child is
        // linked and in place.
        child.needsLayout = true;
        onChildrenChanged();
        child.onAttach();
    }

    public void addLayer(Effect child) {
        addChild(child);
    }

    public void children(List<Effect> list) {
        for (Effect e : list) addChild(e);
    }

    public void removeChild(Effect child) {
        // Only a child that is actually in the list is unlinked; any other node is ignored.
        if (children.remove(child)) {
            child.parent = null;
            child.onDetach();
            onChildrenChanged();
        }
    }

    /**
     * Removes from the end, calling each child's onDetach and requesting a layout for each
     * removal.
     */
    public void clearChildren() {
        while (!children.isEmpty()) removeChild(children.get(children.size() - 1));
    }

    public void removeAllLayers() {
        clearChildren();
    }

    public void onChildrenChanged() {
        requestLayout();
    }

    public int getChildCount() {
        return children.size();
    }

    public Effect getChild(int index) {
        return children.get(index);
    }

    /**
     * Children are placed relative to this layer's absolute position; a subclass can move that
     * origin.
     */
    public float getChildOriginX() {
        return getX();
    }

    public float getChildOriginY() {
        return getY();
    }

    public void requestRelayout() {
        requestLayout();
    }

    public LayoutBounds layoutBounds(int w, int h) {
        // Example: w 100 and h 100 with padding 10 on every side pass left 10, top 10 and 80 by
        // 80.
        return new LayoutBounds(padding.getLeft(), padding.getTop(), padding.resolveWidth(w), padding.resolveHeight(h));
    }

    public Padding getMeasure() {
        return padding;
    }

    public void setBackgroundColor(int color) {
        getStyle().setColor(color);
        invalidate();
    }

    public void setLayerBrightness(int brightness) {
        ColorMatrix m = new ColorMatrix();
        // Adds brightness to red, green and blue and leaves alpha unchanged; example: 20 lifts
        // each channel by 20 on the 0 to 255 scale.
        m.set(new float[]{1, 0, 0, 0, brightness, 0, 1, 0, 0, brightness, 0, 0, 1, 0, brightness, 0, 0, 0, 1, 0});
        if (layerPaint == null) layerPaint = new Paint();
        // Zero removes the filter, so onDraw goes back to a plain save; the paint is only stored
        // here and no redraw is requested.
        layerPaint.setColorFilter(brightness == 0 ? null : new ColorMatrixColorFilter(m));
    }

    public void redraw() {
        invalidate();
    }

    @Override
    public void layoutIfNeeded() {
        // The layer's own layout sizes the children first, then each child runs its own layout.
        super.layoutIfNeeded();
        for (int i = 0; i < children.size(); i++) children.get(i).layoutIfNeeded();
    }

    @Override
    public void onLayout() {
        layoutChildren();
    }

    public void layoutChildren() {
        // Each child gets this layer's full size, not the size left inside the padding.
        for (int i = 0; i < children.size(); i++) children.get(i).onLayout(width, height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // With a filter, saveLayer draws the children off-screen and applies the brightness when
        // the layer is restored; otherwise a plain save is enough.
        int save = layerPaint != null && layerPaint.getColorFilter() != null
                ? canvas.saveLayer(null, layerPaint) : canvas.save();
        // rect was set by Effect.draw just before onDraw.
        clip(canvas, rect);
        drawChildren(canvas);
        canvas.restoreToCount(save);
    }

    /** Children are drawn unclipped here; a subclass clips them (e.g. to rounded corners). */
    public void clip(Canvas canvas, RectF bounds) {
    }

    public void drawChildren(Canvas canvas) {
        for (int i = 0; i < children.size(); i++) children.get(i).draw(canvas);
    }

    /** Lays out and draws this layer into the canvas. */
    public void drawTo(Canvas canvas) {
        // layoutIfNeeded must run first, because draw reads the width and height it sets.
        layoutIfNeeded();
        draw(canvas);
    }

    public void recycle() {
        // Detaches from the parent before it drops all of its children.
        removeSelf();
        clearChildren();
    }
}
