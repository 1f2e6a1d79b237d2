/*
 * Base node of a render tree: it holds position, size, flags, style and a transform, and links to
 * a parent BaseLayer and, through that chain, to a RenderNode root. Position setters store values
 * and ask the root to redraw; size changes go through resize, which calls onSizeChanged and so
 * requests a layout. Layout requests only set needsLayout, and the work runs later in
 * layoutIfNeeded. On every frame draw recomputes the absolute layout fields and rect from the
 * parent chain before drawSelf and onDraw. Touch events go down, up or cancel to decide a click,
 * which goes to the node's listener or else to the root's.
 */
package node;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import action.DelayedAction;
import anim.Animation;
import app.engine.node.RenderNode;
import listener.ClickListener;
import style.ViewStyler;

/**
 * A node of the render engine. x and y are relative to the parent; nodes draw in view
 * coordinates (getX()/getY() and rect are absolute).
 */
public class Effect {

    /**
     * x and y are offsets inside the parent; width and height are the current size, set through
     * resize.
     */
    public int id, x, y, width, height, order, type, zOrder;
    public int alpha = 255;
    public int marginLeft;
    public float itemSize;
    public boolean clickable, selectable, enabled = true, selected, visible = true, fillParent;
    /**
     * needsLayout starts true so the first pass lays out every node; sizeSet marks a size from
     * setSize that parent layouts keep.
     */
    public boolean layoutEnabled = true, needsLayout = true, laidOut, sizeSet;
    /**
     * draw rewrites these each frame from getX and getY; resize also keeps layoutWidth and
     * layoutHeight equal to the size.
     */
    public int layoutX, layoutY, layoutWidth, layoutHeight;
    /** Set through layout(): see GapLayout. */
    public int layoutGravity, layoutGap;
    /**
     * Set only by BaseLayer when the node is added, and cleared when it is removed.
     */
    public BaseLayer parent;
    public ClickListener clickListener;
    public ViewStyler style;
    /**
     * Final, so callers and animations change this matrix in place.
     */
    public final Transform transform = new Transform();
    public final Padding padding = new Padding();
    public final TouchState touchState = new TouchState();
    public RectF rect = new RectF();
    /**
     * Made with no bitmap on the first getPreview call.
     */
    public FilterEffect preview;

    /** Padding of a node; also its measure (the size left inside it). */
    public static class Padding {
        public float left, top, right, bottom;

        public Padding setAll(int p) {
            left = top = right = bottom = p;
            return this;
        }

        public Padding reset() {
            return setAll(0);
        }

        public int getLeft() {
            // The casts truncate: a left of 2.7 gives 2.
            return (int) left;
        }

        public int getTop() {
            return (int) top;
        }

        public Padding setLeft(float left) {
            this.left = left;
            return this;
        }

        public Padding setTop(float top) {
            this.top = top;
            return this;
        }

        public int resolveWidth(int width) {
            // Example: width 100 with left 10 and right 15 gives 75; the result goes negative when
            // the padding is wider than the node.
            return (int) (width - left - right);
        }

        public int resolveHeight(int height) {
            return (int) (height - top - bottom);
        }
    }

    public static class TouchState {
        public boolean pressed, consumed;
    }

    /** Translation, rotation and scale about the node's centre. */
    public static class Transform extends Matrix {
        public float translationX, translationY, rotation, scale = 1;

        public Transform setTranslationY(float translationY) {
            this.translationY = translationY;
            return update();
        }

        public Transform setRotation(float rotation) {
            this.rotation = rotation;
            return update();
        }

        public Transform setScale(float scale) {
            this.scale = scale;
            return update();
        }

        public Transform setTranslation(float x, float y) {
            translationX = x;
            translationY = y;
            return update();
        }

        Transform update() {
            // setScale(s, s) replaces the whole matrix, so rebuilding in scale, rotate, translate
            // order doesn't add to earlier calls. The matrix works about the origin; draw moves it
            // to the node's centre.
            setScale(scale, scale);
            postRotate(rotation);
            postTranslate(translationX, translationY);
            return this;
        }
    }

    public Effect setId(int id) {
        this.id = id;
        return this;
    }

    public Effect withId(int id) {
        return setId(id);
    }

    /** Sets the size as the node's own (layouts keep it, see hasOwnSize). */
    public void setSize(int w, int h) {
        // sizeSet stays true afterwards, so onLayout stops resizing this node unless fillParent is
        // set.
        sizeSet = true;
        resize(w, h);
    }

    public void setWidth(int w) {
        // Goes through setSize, so a change of width alone also pins the current height as the
        // node's own.
        setSize(w, height);
    }

    public void setHeight(int h) {
        setSize(width, h);
    }

    /** Size given by a layout. */
    public void resize(int w, int h) {
        // An equal size returns at once: no onSizeChanged and no layout request.
        if (w == width && h == height) return;
        width = layoutWidth = w;
        height = layoutHeight = h;
        onSizeChanged(w, h);
    }

    public void measure(int w, int h) {
        resize(w, h);
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
        invalidate();
    }

    public void setX(int x) {
        this.x = x;
        invalidate();
    }

    public void setY(int y) {
        this.y = y;
        invalidate();
    }

    /** The vertical position of an animated frame. */
    public void setFrame(int frame) {
        // Unlike setY, this requests no redraw.
        this.y = frame;
    }

    public Effect setZ(int z) {
        this.zOrder = z;
        return this;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidate();
    }

    public void setCornerRadius(int radius) {
        getStyle().setCornerRadius(radius);
    }

    public void setMarginLeft(int margin) {
        // Only stored, with no redraw; getX adds it to the x offset.
        this.marginLeft = margin;
    }

    public void setPadding(int padding) {
        this.padding.setAll(padding);
        requestLayout();
    }

    public Padding getPadding() {
        return padding;
    }

    public Effect setEnabled(boolean enabled) {
        this.enabled = enabled;
        invalidate();
        return this;
    }

    /** A selectable node keeps its pressed colour while selected. */
    public Effect setSelectable(boolean selectable) {
        this.selectable = selectable;
        return this;
    }

    public Effect setClickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public void setItemSize(float itemSize) {
        this.itemSize = itemSize;
        requestLayout();
    }

    /** A node with a click listener takes taps. */
    public Effect setClickListener(ClickListener listener) {
        this.clickListener = listener;
        // |= leaves clickable set when the listener is later cleared with null.
        this.clickable |= listener != null;
        return this;
    }

    public Effect setOnClickListener(ClickListener listener) {
        return setClickListener(listener);
    }

    public Effect setListener(ClickListener listener) {
        return setClickListener(listener);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        invalidate();
    }

    public void setFillParent(boolean fillParent) {
        this.fillParent = fillParent;
        requestLayout();
    }

    public void setLayoutEnabled(boolean enabled) {
        this.layoutEnabled = enabled;
        requestLayout();
    }

    public void select() {
        selected = true;
        invalidate();
    }

    public void deselect() {
        selected = false;
        invalidate();
    }

    public ViewStyler getStyle() {
        // Made on first use; until then drawSelf draws no background.
        if (style == null) style = new ViewStyler(this);
        return style;
    }

    public ViewStyler getStyler() {
        return getStyle();
    }

    /** The node's display properties (setVisible). */
    public Effect getProps() {
        return this;
    }

    public Transform getTransform() {
        return transform;
    }

    public Effect getContent() {
        return this;
    }

    public Effect getAnchor() {
        return parent;
    }

    public FilterEffect getPreview() {
        if (preview == null) preview = new FilterEffect(null);
        return preview;
    }

    /** Location in view coordinates, or relative to anchor when absolute is false. */
    public void computeLocation(PointF out, Effect anchor, boolean absolute) {
        // Example: a node at (50, 80) with an anchor at (10, 20) and absolute false gives (40,
        // 60).
        out.set(getX(), getY());
        if (!absolute && anchor != null) out.offset(-anchor.getX(), -anchor.getY());
    }

    /** Children keep a size of their own; the rest share the free space. */
    public boolean hasOwnSize() {
        return sizeSet;
    }

    public boolean isFixed() {
        // A size of zero on either axis doesn't count as fixed.
        return sizeSet && width > 0 && height > 0;
    }

    public int getContentWidth() {
        return width;
    }

    public float getX() {
        // Walks up the parent chain on every call; marginLeft shifts only x.
        return (parent == null ? 0 : parent.getChildOriginX()) + x + marginLeft;
    }

    public float getY() {
        return (parent == null ? 0 : parent.getChildOriginY()) + y;
    }

    public RenderNode getRoot() {
        Effect e = this;
        while (e.parent != null) e = e.parent;
        return e instanceof RenderNode ? (RenderNode) e : null;
    }

    public void invalidate() {
        RenderNode root = getRoot();
        if (root != null) root.invalidateView();
    }

    public void refresh() {
        invalidate();
    }

    public void requestLayout() {
        // Only marks the node and redraws; the layout itself runs at the next layoutIfNeeded.
        needsLayout = true;
        invalidate();
    }

    public void removeSelf() {
        if (parent != null) parent.removeChild(this);
    }

    public void removeFromParent() {
        removeSelf();
    }

    public void addAction(final DelayedAction action) {
        // action.delay goes to postDelayed, so it is in milliseconds.
        post(action, action.delay);
    }

    /** Runs the step on the main thread after the delay. */
    public static void post(Runnable step, int delay) {
        // A new main-looper Handler on each call, so a step posted from any thread runs on the
        // main thread; nothing here cancels it.
        new Handler(Looper.getMainLooper()).postDelayed(step, delay);
    }

    /** The animation last started on the node, kept so it can be stopped. */
    public Animator animator;

    public void startAnimation(Animation animation) {
        // A running animator is replaced but not cancelled.
        animator = animation.build(this);
        animator.start();
    }

    public void stopAnimation() {
        if (animator != null) animator.cancel();
        animator = null;
    }

    public void startDrag() {
        RenderNode root = getRoot();
        if (root != null) root.touchTarget = this;
    }

    /** Called by the parent's layout with the parent's size: a node with no size of its own fills it. */
    public void onLayout(int parentWidth, int parentHeight) {
        // A node sized by setSize keeps its size unless fillParent is set; example: with a 300 by
        // 200 parent, a node with no size of its own becomes 300 by 200.
        if (fillParent || !sizeSet) resize(parentWidth, parentHeight);
    }

    /** Runs the node's own layout when one was requested. */
    public void layoutIfNeeded() {
        // needsLayout is cleared even when layout is disabled, so a request made while disabled is
        // dropped.
        if (needsLayout && layoutEnabled) {
            onLayout();
            laidOut = true;
        }
        needsLayout = false;
    }

    public void onLayout() {
    }

    public static GapLayout layout() {
        return new GapLayout();
    }

    public void onSizeChanged(int w, int h) {
        // The default reaction to a new size; an override that doesn't call super skips the
        // relayout.
        requestLayout();
    }

    public void onAttach() {
    }

    public void onDetach() {
    }

    public void draw(Canvas canvas) {
        // A hidden or fully transparent node isn't drawn, and its layout fields and rect keep the
        // last frame's values.
        if (!visible || alpha <= 0) return;
        layoutX = (int) getX();
        layoutY = (int) getY();
        layoutWidth = width;
        layoutHeight = height;
        updateRect();
        // Below 255, saveLayerAlpha draws the node off-screen and blends it in at that alpha;
        // restoreToCount undoes either kind of save.
        int save = alpha < 255 ? canvas.saveLayerAlpha(null, alpha) : canvas.save();
        if (!transform.isIdentity()) {
            // Moving to the centre and back makes the rotation and scale turn about the rect's
            // centre.
            canvas.translate(rect.centerX(), rect.centerY());
            canvas.concat(transform);
            canvas.translate(-rect.centerX(), -rect.centerY());
        }
        drawSelf(canvas);
        onDraw(canvas);
        canvas.restoreToCount(save);
    }

    public void updateRect() {
        rect.set(layoutX, layoutY, layoutX + width, layoutY + height);
    }

    /** Draws the node's background. */
    public void drawSelf(Canvas canvas) {
        if (style != null) style.draw(canvas, rect);
    }

    public void onDraw(Canvas canvas) {
    }

    public boolean hitTest(float x, float y) {
        float left = getX(), top = getY();
        // Half-open bounds: a point on the right or bottom edge is outside. The transform is not
        // applied, so a rotated or scaled node is tested at its unrotated box.
        return x >= left && x < left + width && y >= top && y < top + height;
    }

    /** A tap (down then up inside the node) clicks a clickable node. */
    public boolean onTouch(MotionEvent event, float x, float y) {
        // A disabled node returns false and doesn't take the touch.
        if (!enabled) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchState.pressed = true;
                touchState.consumed = false;
                break;
            case MotionEvent.ACTION_UP:
                // A click needs an earlier down, consumed still false, and the up inside the node.
                boolean click = touchState.pressed && !touchState.consumed && hitTest(x, y);
                touchState.pressed = false;
                if (click) performClick();
                break;
            case MotionEvent.ACTION_CANCEL:
                touchState.pressed = false;
                break;
        }
        // Every event, moves included, redraws and returns true.
        invalidate();
        return true;
    }

    public void performClick() {
        if (clickListener != null) {
            clickListener.onClick(this);
        } else {
            // Falls back to the root's listener, so one listener can handle taps on nodes that
            // have none of their own.
            RenderNode root = getRoot();
            if (root != null && root.clickListener != null) root.clickListener.onClick(this);
        }
    }
}
