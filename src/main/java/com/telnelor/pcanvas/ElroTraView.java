/*
 * Draws and routes touches for a stack of CanvasLayer objects: an ordered list of regular layers
 * plus five fixed slots that are drawn after them and hit-tested before them. onDraw picks up size
 * changes, lays out layers when the size changed, runs queued pendingTasks once, then draws the
 * visible layers. onTouchEvent picks the layer under the finger, gives a held non-scrollable layer
 * a delayed long-press callback, and once a drag passes the touch slop locks it to the X or Y axis
 * and hit-tests again for that axis. Objects can be shared through per-view services looked up by
 * class.
 */
package com.telnelor.pcanvas;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;

import app.event.MainHandler;

import app.layer.CanvasLayer;

import java.util.ArrayList;
import java.util.HashMap;

public class ElroTraView extends View {

    public Resources resources;
    /**
     * Runnables queued here run on the next onDraw, before any layer is drawn, and are then
     * removed.
     */
    public ArrayList<Runnable> pendingTasks = new ArrayList<>();

    public ElroTraView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ElroTraView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Size seen by the last onDraw; setting width to 0 forces the next draw to treat the size as
     * changed.
     */
    public int width, height;
    public SizeListener sizeListener;
    public RectF displayWindow = new RectF();

    public RectF getDisplayWindow() {
        return displayWindow;
    }

    public Resources getPixelResources() {
        return resources;
    }

    public float touchSlop;
    public PointF touchDownPoint = new PointF();
    public ArrayList<CanvasLayer> layers = new ArrayList<>();
    /**
     * Five slots indexed 0 to 4; a higher index is drawn later and hit-tested earlier, so it sits
     * on top.
     */
    public CanvasLayer[] fixedLayers = new CanvasLayer[5];
    public CanvasLayer activeLayer;

    public final CanvasLayer findLayerAt(float x, float y) {
        // AXIS_PRESSURE here means no drag axis is decided yet, so each layer's plain hitTest is
        // used.
        return findLayerAt(x, y, MotionEvent.AXIS_PRESSURE);
    }

    public final CanvasLayer findLayerAt(float x, float y, int gestureMode) {
        // fixed layers are checked first, topmost first
        for (int i = fixedLayers.length - 1; i >= 0; i--) {
            CanvasLayer layer = fixedLayers[i];
            if (layer == null) {
                continue;
            }
            layer = (gestureMode == MotionEvent.AXIS_PRESSURE) ? layer.hitTest(x, y) : layer.hitTestTyped(x, y, gestureMode);
            if (layer != null) {
                return layer;
            }
        }

        // Regular layers are searched from the end of the list, the one drawn last, so the topmost
        // wins; the method returns whatever hitTest returns, or null when no layer claims the
        // point.
        for (int i = layers.size() - 1; i >= 0; i--) {
            CanvasLayer layer = layers.get(i);
            layer = (gestureMode == MotionEvent.AXIS_PRESSURE) ? layer.hitTest(x, y) : layer.hitTestTyped(x, y, gestureMode);
            if (layer != null) {
                return layer;
            }
        }
        return null;
    }

    /**
     * Set by invalidate and cleared in onDraw, so repeated invalidate calls between two draws
     * reach View.invalidate only once.
     */
    public boolean invalidated = false;

    @Override
    public void invalidate() {
        if (invalidated) {
            return;
        }
        invalidated = true;
        super.invalidate();
    }

    public HashMap<Class<?>, Object> services = new HashMap<>();

    public <T> void putService(Class<T> key, T value) {
        services.put(key, value);
    }

    public <T> T getService(Class<T> key) {
        // Unchecked cast: a value stored under a class key comes back as that type, and an absent
        // key yields null.
        return (T) services.get(key);
    }

    public final void init(Context context) {
        this.resources = context.getResources();
        setClickable(true);
        // Scaled distance a finger must move before ACTION_MOVE decides a drag axis.
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public float aspectRatio = -1;

    public void setAspectRatio(int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        // Stored as height over width, so 4 by 3 gives 0.75; a nonpositive size leaves the
        // previous ratio unchanged.
        aspectRatio = (float) (height) / width;
    }

    public void attachLayer(CanvasLayer layer) {
        if (layer.view == null) {
            layer.bindView(this);
        }
        layer.ensureAttached();
        // Before the first draw the size is still 0, so layout is left to onDraw, which lays out
        // every layer when the size first changes.
        if (width > 0 && height > 0) {
            layer.layout();
        }
    }

    public void addLayer(CanvasLayer layer) {
        if (layer == null) {
            return;
        }
        attachLayer(layer);
        layers.add(layer);
        invalidate();
    }

    public void setFixedLayer(CanvasLayer layer, int position) {
        // A position outside 0 to 4 throws ArrayIndexOutOfBoundsException; passing null empties
        // the slot.
        fixedLayers[position] = layer;
        if (layer != null) {
            attachLayer(layer);
        }
        this.invalidate();
    }

    public CanvasLayer getFixedLayer(int position) {
        return fixedLayers[position];
    }

    public boolean replaceFixedLayer(CanvasLayer layer, int position) {
        CanvasLayer last = getFixedLayer(position);
        setFixedLayer(layer, position);
        // True when the slot was empty, false when an existing layer was replaced.
        if (last == null) {
            return true;
        }
        return false;
    }

    public void clearLayers() {
        // Only regular layers are removed; the fixed slots keep their layers.
        layers.clear();
        invalidate();
    }

    @Override
    public void requestLayout() {
        invalidate();
        // Zeroing width makes the next onDraw see a size change, so the listener is notified and
        // every layer is laid out again.
        width = 0;
        super.requestLayout();
    }

    public boolean skipLayer(CanvasLayer layer, boolean sizeChanged) {
        if (layer == null) {
            return true;
        }
        if (sizeChanged) {
            // Layout runs before the hidden check, so hidden layers are still resized along with
            // the view.
            layer.layout();
        }
        if (layer.hidden) {
            return true;
        }
        return false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (invalidated) {
            invalidated = false;
        }
        int orgWidth = width, orgHeight = height;
        width = getWidth();
        height = getHeight();

        boolean measured = false;
        // True on the first draw after width was reset to 0, or when the view really changed size.
        if (width != orgWidth || height != orgHeight) {
            measured = true;
            notifySizeChanged();
        }

        if (pendingTasks.size() > 0) {
            for (int i = 0, size = pendingTasks.size(); i < size; i++) {
                pendingTasks.get(i).run();
            }
            pendingTasks.clear();
        }

        // Regular layers are drawn first in list order, then fixed slots 0 to 4, so fixed layers
        // paint over regular ones.
        for (int i = 0, size = layers.size(); i < size; i++) {
            CanvasLayer layer = layers.get(i);
            if (skipLayer(layer, measured)) {
                continue;
            }
            layer.drawLayer(canvas);
        }
        for (int i = 0, size = fixedLayers.length; i < size; i++) {
            CanvasLayer layer = fixedLayers[i];
            if (skipLayer(layer, measured)) {
                continue;
            }
            layer.drawLayer(canvas);
        }

    }

    public void notifySizeChanged() {
        // Only positive sizes are reported, so a zero-sized draw never reaches the listener.
        if (sizeListener != null && width > 0 && height > 0) {
            sizeListener.onSizeChanged(width, height);
        }
    }

    public ElroTraView setSizeListener(SizeListener listener) {
        this.sizeListener = listener;
        // Resetting width makes the new listener receive the current size on the next draw even if
        // the size is unchanged.
        width = 0;
        invalidate();
        return this;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio < 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int mode = MeasureSpec.getMode(widthMeasureSpec);
            // The height spec reuses the width's mode, with size width times aspectRatio: width
            // 800 at 0.75 requests 600.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(widthMeasureSpec) * aspectRatio), mode));
        }
    }

    // AXIS_X or AXIS_Y once the drag direction is known, AXIS_PRESSURE while undecided
    public int gestureMode = MotionEvent.AXIS_PRESSURE;
    /**
     * One reusable task, so removing it from the handler cancels whichever long press is pending.
     */
    public LongPressTask longPressTask = new LongPressTask();

    public final void releaseActiveLayer() {
        if (activeLayer == null) {
            return;
        }
        // The layer is given status 2 on release, and super.invalidate bypasses the invalidated
        // guard so the redraw request is not swallowed.
        activeLayer.setTouchStatus(2);
        activeLayer = null;
        super.invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float x, y;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_DOWN:
                if (!isClickable()) {
                    return false;
                }
                // For an extra finger the coordinates of the pointer that went down are used;
                // otherwise those of the primary pointer.
                if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
                    int index = event.getActionIndex();
                    x = event.getX(index);
                    y = event.getY(index);
                } else {
                    x = event.getX();
                    y = event.getY();
                }
                touchDownPoint.set(x, y);
                // A layer held from an earlier pointer is released before the new one is picked.
                releaseActiveLayer();
                activeLayer = findLayerAt(x, y);
                // A non-scrollable layer held for 120 ms gets a long-press callback. Any earlier
                // pending callback is removed first, so only one is ever queued.
                if (activeLayer != null && !activeLayer.isScrollable()) {
                    longPressTask.layer = activeLayer;
                    MainHandler.getHandler().removeCallbacks(longPressTask);
                    MainHandler.getHandler().postDelayed(longPressTask, 120L);

                    activeLayer.setTouchStatus(MotionEvent.TOOL_TYPE_FINGER);
                }

                Log.i("ElroTraView", "ACTION_DOWN-Layer:" + activeLayer + ", x:" + x + ", y:" + y);
                // Each new press starts undecided, so later moves must pass the slop before an
                // axis is chosen.
                gestureMode = MotionEvent.AXIS_PRESSURE;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves are handled only while the active layer is non-scrollable; offsets are
                // measured from the press point using the primary pointer.
                if (activeLayer != null && !activeLayer.isScrollable()) {
                    float deltaX = event.getX() - touchDownPoint.x, deltaY = event.getY() - touchDownPoint.y;
                    if (gestureMode == MotionEvent.AXIS_PRESSURE) {
                        boolean touchMove = Math.abs(deltaX) > touchSlop || Math.abs(deltaY) > touchSlop;
                        if (!touchMove) {
                            break;
                        }
                        // The larger offset picks the axis and a tie goes to Y: with touchSlop 8,
                        // deltaX 12 and deltaY 5 choose AXIS_X.
                        if (Math.abs(deltaX) > Math.abs(deltaY)) {
                            gestureMode = MotionEvent.AXIS_X;
                        } else {
                            gestureMode = MotionEvent.AXIS_Y;
                        }
                        if (gestureMode != MotionEvent.AXIS_PRESSURE) {
                            if (activeLayer != null) {
                                activeLayer.cancelAnimation();
                                // The pressed layer is dropped and its long press cancelled, then
                                // the layer at the press point is looked up again with
                                // hitTestTyped for the chosen axis and told the start point
                                // through dragBy.
                                releaseActiveLayer();
                            }

                            MainHandler.getHandler().removeCallbacks(longPressTask);

                            activeLayer = findLayerAt(touchDownPoint.x, touchDownPoint.y, gestureMode);
                            if (activeLayer != null) {
                                activeLayer.dragBy(touchDownPoint.x, touchDownPoint.y);
                            }
                        }
                    }
                    // Only the offset along the locked axis is sent, so a horizontal drag ignores
                    // vertical drift.
                    if (activeLayer != null) switch (gestureMode) {
                        case MotionEvent.AXIS_X:
                            activeLayer.onDragMove(deltaX);
                            break;
                        case MotionEvent.AXIS_Y:
                            activeLayer.onDragMove(deltaY);
                            break;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release before the long-press delay is a tap, not a long press.
                MainHandler.getHandler().removeCallbacks(longPressTask);
                try {
                    if (activeLayer != null) {
                        activeLayer.onTouchEvent(event);
                        // After a drag the layer's handle is reset; without a drag a
                        // non-scrollable layer is reported as selected, which is the tap case.
                        if (gestureMode != MotionEvent.AXIS_PRESSURE) {
                            activeLayer.resetHandle();
                        } else if (!activeLayer.isScrollable()) {
                            activeLayer.notifySelected();
                        }
                    }
                } finally {
                    // Release runs even if a layer callback throws, so activeLayer is null
                    // afterwards and the forward below does nothing for these actions.
                    releaseActiveLayer();
                }

                break;
        }

        // Press and move events also reach the layer's own onTouchEvent after the handling above.
        if (activeLayer != null) {
            activeLayer.onTouchEvent(event);
        }

        // Every event that gets here is consumed; only an unclickable view refuses the press.
        return true;
    }

    public class LongPressTask implements Runnable {
        public CanvasLayer layer;

        @Override
        public void run() {
            if (layer == null) {
                return;
            }
            // Runs on the main handler 120 ms after a press unless a move past the slop or a
            // release removed it first.
            layer.notifyTapped();
        }
    }


    public interface SizeListener {
        /**
         * Called from onDraw with the new positive size whenever it differs from the size seen at
         * the previous draw.
         */
        void onSizeChanged(int width, int height);
    }
}
