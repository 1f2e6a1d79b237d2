/*
 * Handles touch input for the editor canvas. A single finger draws on the PanCanvasLayer or pans,
 * and a second finger starts a pinch zoom. A pan is kept in offsetX and offsetY and drawn as a
 * translation until commitPan moves it into the display window. A zoom is kept as a scale about
 * pinchCenter and drawn through the matrix until applyMatrixToWindow maps it into the window.
 * setPanLayer must be called and onAttach must have found the toolbar before touches arrive. A
 * double tap while in pan mode resets the window to the preset rect.
 */
package app.rennotix;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import app.layer.GroupLayer;
import app.pixelart.dialog.CanvasPreset;
import app.util.ViewUtils;
import com.telnelor.pixelart.activities.PixelEditActivity;
import com.gallaza.MMultiDexApp;

public class PixelCanvasLayer extends GroupLayer {
    public Matrix transform = new Matrix();
    public LayerToolsPanel toolLayer;
    public GestureDetector gestureDetector;

    public PixelEditActivity activity;
    public PointF downPoint = new PointF();
    public PointF pointer1 = new PointF();
    public PointF pointer2 = new PointF();
    public PointF secondDown = new PointF();
    public PointF pinchCenter = new PointF();
    public PointF panStart = new PointF();
    public RectF tempRect = new RectF();

    /**
     * Finger distance when the pinch began; the scale is the current distance divided by it.
     */
    public float initialSpan;
    public float touchSlop;
    public float offsetX, offsetY;
    /**
     * Zoom relative to the window at the start of the pinch. It is reset to 1 when each second
     * finger comes down.
     */
    public float scale;
    public boolean panning = false;
    public boolean zooming = false;
    public boolean drawing = false;
    /**
     * True once the stroke for the current press has begun, whether from moving past the slop, the
     * delayed start, or release.
     */
    public boolean strokeStarted = false;

    /**
     * Upper bound on the zoomed window width, recomputed in layout.
     */
    public float maxDisplayWidth = 4096f;
    /**
     * The window may not shrink below 40% of the view's width and height together.
     */
    public float minScaleRatio = 0.4f;
    public PanCanvasLayer panLayer;

    public PixelCanvasLayer(PixelEditActivity activity) {
        this.activity = activity;
    }

    private void beginPendingStroke() {
        // The guard stops a stroke from starting twice, and after release, when drawing is false,
        // the delayed call does nothing.
        if (drawing && !strokeStarted) {
            strokeStarted = true;
            panLayer.beginStroke(toolLayer.selectedToolId, downPoint.x, downPoint.y);
            invalidateView();
        }
    }

    public void applyMatrixToWindow() {
        updateMatrix();
        RectF rect = view.getDisplayWindow();
        // Maps the window through the pinch matrix: a window from 100,100 to 300,300 with centre
        // 200,200 and scale 2 becomes 0,0 to 400,400.
        transform.mapRect(tempRect, rect);
        rect.set(tempRect);

        panLayer.onViewportChanged();
    }

    public void setPanLayer(PanCanvasLayer panBitmapRegionLayer) {
        this.panLayer = panBitmapRegionLayer;
    }

    public void commitPan() {
        RectF rect = view.getDisplayWindow();
        // The pending pan offset is folded into the window and then zeroed, so drawContent's
        // translation does not apply it a second time.
        rect.offset(offsetX, offsetY);
        offsetX = offsetY = 0;
        panStart.set(0, 0);

        panLayer.onViewportChanged();
    }

    public final void clampScale() {
        RectF rect = view.getDisplayWindow();
        float displayWidth = rect.width();
        float displayHeight = rect.height();

        // For example, a 500-pixel-wide window at scale 10 would be 5000 wide, so the scale is
        // capped at 4096 / 500 = 8.192.
        float scaledWidth = displayWidth * scale;
        float scaledHeight = rect.height() * scale;

        if (scaledWidth > maxDisplayWidth) {
            scale = maxDisplayWidth / displayWidth;
        } else {
            float minDisplayWidth = view.width * minScaleRatio;
            float minDisplayHeight = view.height * minScaleRatio;
            // The lower bound applies only when both dimensions are too small. For a 1000 by 2000
            // view, the minimum is 400 by 800; a 500 by 500 window at scale 0.5 becomes 0.8, the
            // smaller of 0.8 and 1.6, giving 400 pixels wide.
            if (scaledWidth < minDisplayWidth && scaledHeight < minDisplayHeight) {
                scale = Math.min(minDisplayWidth / displayWidth, minDisplayHeight / displayHeight);
            }
        }
    }

    public void resetView() {
        offsetX = 0;
        offsetY = 0;
        panStart.set(0, 0);

        CanvasPreset preset = activity.getCanvasParams();
        RectF rect = view.getDisplayWindow();
        rect.set(preset.displayRect);

        panLayer.onViewportChanged();
        invalidateView();
    }

    public final float distance(PointF first, PointF second) {
        float dx = second.x - first.x;
        float dy = second.y - first.y;

        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    public void onToolDown() {
        toolLayer.clearSelectedLayers();
    }

    @Override
    public boolean isScrollable() {
        return true;
    }

    public final void updateMatrix() {
        // Scales about the pinch centre by moving it to the origin, scaling, and moving it back,
        // so the centre stays fixed on screen.
        transform.reset();
        transform.preTranslate(-pinchCenter.x, -pinchCenter.y);
        transform.postScale(scale, scale);
        transform.postTranslate(pinchCenter.x, pinchCenter.y);
    }

    public Runnable pendingStroke = () -> {
        beginPendingStroke();
    };

    // a press that has not moved past the touch slop starts the stroke after a short delay
    public void schedulePendingStroke() {
        // Runs on the main handler after 400 ms. An earlier press's call still waiting is dropped,
        // so it cannot begin this press's stroke early.
        MMultiDexApp.getMainHandler().removeCallbacks(pendingStroke);
        MMultiDexApp.getMainHandler().postDelayed(pendingStroke, 400);
    }

    @Override
    public void drawContent(Canvas canvas) {
        int restoreCount = canvas.save();
        // While pinching, the window is unchanged and the zoom is drawn by the matrix alone.
        // Otherwise only the pan offset not yet committed is applied. Save and restore keep this
        // transform away from other layers.
        if (zooming) {
            updateMatrix();
            canvas.concat(transform);
        } else {
            canvas.translate(offsetX, offsetY);
        }
        super.drawContent(canvas);
        canvas.restoreToCount(restoreCount);
    }

    @Override
    public boolean containsPoint(float x, float y) {
        return super.containsPoint(x, y);
    }


    @Override
    public void layout() {
        super.layout();
        setSize(view.width, view.height);
        // System touch slop, in pixels, that a press must exceed before movement starts a stroke.
        touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        CanvasPreset preset = activity.getCanvasParams();

        Log.d("PixelCanvasLayer", "onMeasure:1::::" + preset.unitPixel);
        // A unit of zero returns before the division below, leaving the previous maximum.
        if (preset.unitPixel == 0) {
            return;
        }
        float minPixels = ViewUtils.dpToPx(40);
        // The zoom limit lets one grid pixel grow to at least 40 dp. With a unit of 10 pixels and
        // 40 dp equal to 120 pixels, the window may reach 12 times the preset width; a unit at or
        // above 40 dp gives a factor of 1.
        minPixels = minPixels < preset.unitPixel ? preset.unitPixel : minPixels;

        maxDisplayWidth = minPixels / preset.unitPixel * preset.displayRect.width();

        Log.d("PixelCanvasLayer", "onMeasure:::::" + (int) maxDisplayWidth);
    }

    @Override
    public void onAttach() {
        super.onAttach();
        toolLayer = activity.findEditorComponent(LayerToolsPanel.class);

        // The simple listener overrides nothing, so of this detector only the double-tap callbacks
        // below act.
        gestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {

                }
        );
        gestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                resetView();
                return true;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The pan follows the finger: the offset at press time plus the displacement since
                // the press.
                if (panning) {
                    float diffX = event.getX() - downPoint.x;
                    float diffY = event.getY() - downPoint.y;
                    offsetX = panStart.x + diffX;
                    offsetY = panStart.y + diffY;
                } else if (drawing) {
                    if (!strokeStarted) {
                        // A stroke begins once either axis moves past the slop. It starts at the
                        // press point, so the first cell is where the finger landed.
                        strokeStarted = (Math.abs(event.getX() - downPoint.x) > touchSlop) ||
                                (Math.abs(event.getY() - downPoint.y) > touchSlop);
                        if (strokeStarted) {
                            panLayer.beginStroke(toolLayer.selectedToolId, downPoint.x, downPoint.y);
                        }
                    }
                    if (strokeStarted) {
                        panLayer.moveStroke(toolLayer.selectedToolId, event.getX(), event.getY());
                    }
                }
                if (zooming) {
                    // If a pinch is left with fewer than two pointers, the zoom ends and is folded
                    // into the window.
                    if (event.getPointerCount() > 1) {
                        pointer1.set(event.getX(0), event.getY(0));
                        pointer2.set(event.getX(1), event.getY(1));
                        scale = distance(pointer1, pointer2) / initialSpan;
                        clampScale();
                    } else {
                        zooming = false;
                        applyMatrixToWindow();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                if (zooming) {
                    // Only a lifted second finger ends the pinch here.
                    if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
                        zooming = false;
                        applyMatrixToWindow();
                    }
                }

                if (drawing) {
                    // A tap released before moving, and before the delayed start has run, still
                    // begins a stroke at the press point, so it paints that cell before the stroke
                    // is finished.
                    if (!strokeStarted) {
                        panLayer.beginStroke(toolLayer.selectedToolId, downPoint.x, downPoint.y);
                    }
                    panLayer.finishStroke(toolLayer.selectedToolId);
                    drawing = false;
                    // Any pan offset is folded into the window after a drawing press as well.
                    commitPan();
                }
                // A finished pan is folded into the window.
                if (panning) {
                    commitPan();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                int srcIndex = event.getActionIndex();
                // Taking the pointer id and then looking up its index yields the action index
                // again.
                int ptrIndex = event.findPointerIndex(event.getPointerId(srcIndex));
                float pointerX = event.getX(ptrIndex);
                float pointerY = event.getY(ptrIndex);
                secondDown.set(pointerX, pointerY);

                PointF pt = secondDown;
                // The first finger may have moved since its press, so its current place is taken.
                int firstIndex = srcIndex == 0 ? 1 : 0;
                downPoint.set(event.getX(firstIndex), event.getY(firstIndex));

                // The pinch centre is the midpoint of the first finger and the second press.
                float pickX = (pt.x + downPoint.x) * 0.5f;
                float pickY = (pt.y + downPoint.y) * 0.5f;
                pinchCenter.set(pickX, pickY);
                Log.i("PixelCanvasLayer", "mTouchPointerPoint-index:" + srcIndex + ", ptrIndex:" + ptrIndex + ", x: " + pointerX + ", y:" + pointerY);
                zooming = true;
                panning = false;
                // A second finger ends any stroke in progress and commits its cells before zooming
                // starts.
                if (drawing) {
                    panLayer.finishStroke(toolLayer.selectedToolId);
                    drawing = false;
                }
                // The span is measured from the first finger's current place, so a finger that
                // moved before the pinch does not skew the scale.
                initialSpan = distance(downPoint, secondDown);
                scale = 1f;
                // The pan offset is folded into the window first, because while zooming
                // drawContent applies the matrix instead of the translation.
                commitPan();
                Log.i("PixelCanvasLayer", "ACTION_DOWN-mTouchPan:" + drawing);
                break;
            case MotionEvent.ACTION_DOWN:
                // The toolbar selection is cleared first. Pan mode is then taken from whether the
                // toolbar reports a clear selection, and drawing is used only when a drawing tool
                // is selected.
                onToolDown();
                zooming = false;
                panning = toolLayer.isClearSelected();
                downPoint.set(event.getX(), event.getY());
                if (panning) {
                    panStart.set(offsetX, offsetY);
                } else if (toolLayer.isDrawingToolSelected()) {
                    drawing = true;
                    strokeStarted = false;
                    // Arms the delayed start, so a finger held still still begins its stroke.
                    schedulePendingStroke();
                    commitPan();
                }
                Log.i("PixelCanvasLayer", "ACTION_DOWN-mTouchPan:" + drawing);
                break;
        }
        // The gesture detector sees events only in pan mode, so a double-tap reset cannot fire
        // while drawing.
        if (toolLayer.isClearSelected()) {
            gestureDetector.onTouchEvent(event);
        }
        // Every touch event redraws the view, so pan offsets and zoom scale show at once.
        invalidateView();
        return super.onTouchEvent(event);
    }
}
