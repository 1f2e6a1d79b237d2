/*
 * Root layer of a RenderEngineView that also steers each gesture. On ACTION_DOWN, dispatchTouch
 * picks a touch target with findTarget and notes any scroll-enabled ToolbarLayer it passes. A
 * horizontal move past the touch slop then scrolls that layer and marks the target's touch
 * consumed. A tap with no target reaches the root's click listener through the topmost visible
 * node. beginUpdate and endUpdate hold back view invalidation across batched changes, and offset
 * shifts where children are placed.
 */
package app.engine.node;

import android.view.MotionEvent;

import app.engine.listener.IndexMapper;
import callbacks.ExtentProvider;
import app.engine.listener.RenderListener;
import app.layout.LayoutBounds;
import app.node.ToolbarLayer;
import com.telnelor.engine.render.RenderEngineView;
import listener.ClickListener;
import node.BaseLayer;
import node.Effect;

/**
 * The root node of a RenderEngineView: holds the nodes, routes touches to the node hit and
 * reports frames, size changes and layouts to its RenderListener.
 */
public class RenderNode extends BaseLayer {

    public RenderEngineView view;
    public RenderListener renderListener;
    public IndexMapper indexMapper;
    public ExtentProvider extentProvider;
    public int spacing;
    public int renderId;
    /**
     * The node chosen on ACTION_DOWN gets every event of that gesture, and it is cleared on up or
     * cancel.
     */
    public Effect touchTarget;
    /**
     * Set during the hit search on down and reset on the next down.
     */
    public ToolbarLayer scrollLayer;
    /**
     * downX measures the total drag against the slop, while lastX gives the step for each scroll.
     */
    public float downX, lastX;
    public boolean scrolling;
    public float offset;
    /**
     * The depth of open beginUpdate calls.
     */
    public int updating;

    public RenderNode(RenderEngineView view) {
        this.view = view;
    }

    public void addNode(Effect node) {
        addChild(node);
    }

    public void removeAllChildren() {
        clearChildren();
    }

    public void setRenderListener(RenderListener listener) {
        this.renderListener = listener;
    }

    @Override
    public RenderNode setClickListener(ClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    public void setIndexMapper(IndexMapper mapper) {
        this.indexMapper = mapper;
    }

    public Effect getNode(int index) {
        return getChild(index);
    }

    public void setRenderId(int renderId) {
        this.renderId = renderId;
    }

    /** Starts drawing: the view is asked for a frame. */
    public void startRender() {
        invalidate();
    }

    public LayoutBounds createLayout(int width, int height) {
        return layoutBounds(width, height);
    }

    public LayoutBounds getRootBounds() {
        return getLayoutBounds();
    }

    public void setExtentProvider(ExtentProvider provider) {
        this.extentProvider = provider;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public void invalidateLayout() {
        requestLayout();
    }

    /** The box of the given size inside the padding. */
    public LayoutBounds hitTest(int width, int height) {
        // The size is used as given; only the origin comes from the left and top padding.
        return new LayoutBounds(padding.getLeft(), padding.getTop(), width, height);
    }

    /** After the root's own layout the listener places its nodes (onRenderTap with the size). */
    @Override
    public void onLayout() {
        super.onLayout();
        if (renderListener != null) renderListener.onRenderTap(this, width, height);
    }

    public LayoutBounds getLayoutBounds() {
        return layoutBounds(width, height);
    }

    public LayoutBounds getBounds() {
        return getLayoutBounds();
    }

    public void setOffset(float offset) {
        this.offset = offset;
        invalidate();
    }

    @Override
    public float getChildOriginX() {
        // Every child's x origin moves by offset; for example, -40 places the children 40 to the
        // left.
        return getX() + offset;
    }

    public void setBgColor(int color) {
        setBackgroundColor(color);
    }

    /** Invalidation is held back until the matching endUpdate. */
    public void beginUpdate() {
        updating++;
    }

    public void endUpdate() {
        // Nested pairs count up and down, so only the outermost endUpdate invalidates. An extra
        // call resets the count to 0 and invalidates rather than going negative.
        if (--updating <= 0) {
            updating = 0;
            invalidate();
        }
    }

    public void invalidateView() {
        // Skipped while an update is open or when no view is attached.
        if (updating == 0 && view != null) view.invalidate();
    }

    /** The topmost clickable node under (x, y), children before their layer. */
    public Effect findTarget(BaseLayer layer, float x, float y) {
        // Children are searched from last to first, so the last one added wins where nodes
        // overlap.
        for (int i = layer.children.size() - 1; i >= 0; i--) {
            Effect child = layer.children.get(i);
            // Hidden or disabled nodes, and everything inside them, cannot be hit.
            if (!child.visible || !child.enabled || !child.hitTest(x, y)) continue;
            if (child instanceof BaseLayer) {
                // Recorded even when no clickable node is found inside, so a drag anywhere over
                // the row can scroll it.
                if (child instanceof ToolbarLayer && ((ToolbarLayer) child).scrollEnabled) {
                    scrollLayer = (ToolbarLayer) child;
                }
                Effect hit = findTarget((BaseLayer) child, x, y);
                if (hit != null) return hit;
            }
            // A layer with no clickable child under the point can still be the target itself if it
            // is clickable.
            if (child.clickable) return child;
        }
        return null;
    }

    /** The topmost visible node under (x, y). */
    public Effect findHit(BaseLayer layer, float x, float y) {
        for (int i = layer.children.size() - 1; i >= 0; i--) {
            Effect child = layer.children.get(i);
            if (!child.visible || !child.hitTest(x, y)) continue;
            Effect hit = child instanceof BaseLayer ? findHit((BaseLayer) child, x, y) : null;
            // Stops at the first visible child under the point, clickable or not, and prefers its
            // deepest visible descendant.
            return hit != null ? hit : child;
        }
        return null;
    }

    /** Routes a touch; true while the touch concerns a node. */
    public boolean dispatchTouch(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            scrollLayer = null;
            scrolling = false;
            downX = lastX = x;
            touchTarget = findTarget(this, x, y);
        }
        Effect target = touchTarget;
        // A horizontal drag over a scrollable row scrolls it; the node pressed gets no click.
        if (action == MotionEvent.ACTION_MOVE && scrollLayer != null) {
            // The slop is measured from the down point, so slow moves still add up to a scroll.
            if (!scrolling && Math.abs(x - downX) > view.getTouchSlop()) {
                scrolling = true;
                if (target != null) target.touchState.consumed = true;
            }
            // Scrolls by the step since the last move, not by the total, so the row follows the
            // finger.
            if (scrolling) scrollLayer.scrollBy(x - lastX);
            lastX = x;
        }
        // The target gets every event, including the moves that scroll, and its answer becomes
        // part of the result.
        boolean handled = target != null && target.onTouch(event, x, y);
        // A tap on a node that handles no touches goes to the root's click listener.
        if (action == MotionEvent.ACTION_UP && target == null && !scrolling && clickListener != null) {
            // findHit ignores clickability, so any visible node under the finger reaches the
            // listener.
            Effect hit = findHit(this, x, y);
            if (hit != null) clickListener.onClick(hit);
        }
        // Cleared after the target has seen the up or cancel, so the next gesture starts fresh.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) touchTarget = null;
        // True whenever a scroll layer or a root click listener exists, so the view keeps getting
        // the rest of the gesture even when no node handled it.
        return handled || scrollLayer != null || clickListener != null;
    }
}
