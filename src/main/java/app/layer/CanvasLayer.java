/*
 * Base node of a layer tree drawn on a custom view, holding position, size, padding, touch colors,
 * an optional drag handle and a renderer animation. Subclasses override drawContent, layout,
 * setFillColor and onAttach. Drawing goes through drawLayer, which wraps drawContent in the
 * renderer's transform and the handle's offset. Touch, press and active state flow up the parent
 * chain. A layer takes hits only when it is neither pass-through nor hidden.
 */
package app.layer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;
import android.view.MotionEvent;

import com.telnelor.pcanvas.ElroTraView;

import animation.Animation;
import animation.ScaleAnimation;
import app.attr.DragHandle;
import app.event.Controller;

public class CanvasLayer {
	public static Typeface defaultTypeface;
	public boolean hidden = false;
	public CanvasLayer parent;
	public float x, y;
	public int width, height;
	public boolean dragging;
	public float dragPosition, dragStart;
	/**
	 * Layers share the EMPTY instance until getPadding swaps in a private one.
	 */
	public Padding padding = Padding.EMPTY;
	public DragHandle handle;
	public Animation renderer;
	public ElroTraView view;
	public ScaleAnimation animator;
	public TouchState touchState;
	public SelectListener listener;
	public int tag;
	public boolean passThrough = true, pressed = false, attached = false;

	public CanvasLayer setListener(SelectListener listener) {
		this.listener = listener;
		// Setting a listener makes the layer hittable, and clearing it with null makes it
		// pass-through again.
		this.passThrough = listener == null;
		return this;
	}

	public CanvasLayer setTag(int tag) {
		this.tag = tag;
		return this;
	}

	public void bindView(ElroTraView view) {
		this.view = view;
		onBind();
	}

	public void onBind() {

	}

	public void dragBy(float x, float y) {
		if (handle != null)
			handle.dragBy(x, y);
	}

	public static void applyTypeface(Paint paint) {
		if (paint != null && defaultTypeface != null) {
			paint.setTypeface(defaultTypeface);
		}
	}

	public static Paint createPaint() {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setFilterBitmap(true);
		return paint;
	}

	public static Paint createTextPaint() {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		applyTypeface(paint);
		return paint;
	}


	public void requestLayout() {
		// Layout waits until a view is bound; before that the call does nothing.
		if (view == null) {
			return;
		}
		layout();
	}

	public CanvasLayer attachRenderer(Animation renderer) {
		setRenderer(renderer);
		renderer.start(this);
		return this;
	}

	public CanvasLayer setRenderer(Animation renderer) {
		this.renderer = renderer;
		return this;
	}

	public void drawLayer(Canvas canvas) {
		// Computed once up front so the finally block knows whether an offset still needs undoing
		// when drawing throws.
		boolean dragTransformed = handle != null && handle.isActive();
		try {
			if (renderer == null) {
				drawAncestor(canvas);
				if (dragTransformed) {
					handle.applyOffset(canvas);
				}
				drawContent(canvas);
			} else {
				if (!renderer.ended) {
					renderer.applyTransformation(this);
				}
				renderer.save(this, canvas);
				drawAncestor(canvas);
				if (dragTransformed) {
					handle.applyOffset(canvas);
				}
				drawContent(canvas);
				if (dragTransformed) {
					// the drag offset is undone before the renderer restores the canvas
					handle.restoreOffset(canvas);
					// Cleared so the finally block does not restore the offset a second time.
					dragTransformed = false;
				}
				renderer.restore(this, canvas);
			}
		} finally {
			if (dragTransformed) {
				handle.restoreOffset(canvas);
			}
		}
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
		// A size change is pushed up to the parent, which takes the same size and lays itself out
		// again.
		if (parent != null) {
			parent.setSize(width, height);
			parent.layout();
		}
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void drawContent(Canvas canvas) {

	}

	public void drawAncestor(Canvas canvas) {
		if (parent == null) {
			return;
		}
		// Draws the parent's content shifted by this layer's own position, inside a save and
		// restore so the translation does not reach later drawing.
		int count = canvas.save();
		canvas.translate(x, y);
		parent.drawContent(canvas);
		canvas.restoreToCount(count);
	}

	public void setParent(CanvasLayer parent) {
		this.parent = parent;
		if (parent == null) {
			return;
		}
		if (view != null) {
			view.attachLayer(parent);
		}
	}

	public interface SelectListener {
		void onSelected(CanvasLayer layer);
	}

	public void syncSizeWithView() {
		this.width = view.width;
		this.height = view.height;
	}

	public void layout() {
		if (parent != null)
			parent.layout();
	}

	public CanvasLayer getParent() {
		return parent;
	}

	public CanvasLayer hitTestTyped(float x, float y, int type) {
		// Only a layer whose handle axis equals the requested type can answer a typed hit test.
		if (handle == null || type != handle.axis) {
			return null;
		}
		return hitTest(x, y);
	}

	public void setPressed(boolean pressed) {
		this.pressed = pressed;
		if (parent != null) {
			parent.setPressed(pressed);
		}
		if (touchState == null)
			return;
		touchState.setPressed(pressed);
		setFillColor(touchState.getColor());
	}

	public void setActive(boolean active) {
		if (parent != null) {
			parent.setActive(active);
		}
		if (touchState == null)
			return;
		touchState.setActive(active);
		setFillColor(touchState.getColor());
	}

	public void setTouchStatus(int status) {
		// On release the drag ends and its position becomes the start of the next drag: start 20
		// moved by 15 leaves 35 as the new start.
		if (this.dragging && status == MotionEvent.ACTION_UP) {
			this.dragging = false;
			this.dragStart = dragPosition;
		}
		if (parent != null) {
			parent.setTouchStatus(status);
		}
		if (touchState != null) {
			int color = touchState.colorForStatus(status);
			Log.d("CanvasLayer", "setTouchStatus:::" + status + ":::" + color + ":::" + this);
			setFillColor(color);
		}
	}

	public void setTouchState(TouchState touchState) {
		this.touchState = touchState;
		if (touchState != null) {
			setFillColor(touchState.getColor());
		}
	}

	public void setFillColor(int color) {

	}

	public void notifySelected() {
		if (listener != null) {
			listener.onSelected(this);
		}
	}

	public void notifyTapped() {
		if (listener != null) {
			playPressAnimation();
			if (Controller.callBack != null)
				Controller.callBack.invoke(tag);
		}
	}

	public void playPressAnimation() {
		animateScale(1f, 0.8f);
	}

	public Padding getPadding() {
		// Replaces the shared EMPTY padding before the caller can change it, so edits never reach
		// other layers.
		if (this.padding == Padding.EMPTY)
			this.padding = new Padding();
		return padding;
	}

	public void animateScale(float from, float to) {
		// from and to take effect only when the animator is first built; later calls reuse it,
		// with the duration reset to 250 ms each time.
		if (animator == null) {
			animator = new ScaleAnimation(200L).setScale(from, to);
		}
		animator.setDuration(250L);
		animator.setAlternate(true);
		this.setRenderer(animator);
		animator.start(this);
	}

	public void setHittable(boolean hittable) {
		this.passThrough = !hittable;
	}

	/**
	 * A disabled layer takes no taps.
	 */
	public void setDisabled(boolean disabled) {
		setHittable(!disabled);
		invalidateView();
	}

	public void onDragMove(float dx) {
		if (!dragging) {
			dragging = true;
		}
		// dx is measured from where this drag began, so the position is always dragStart plus dx
		// rather than an accumulated sum.
		dragPosition = dragStart + dx;
		if (handle == null) {
			return;
		}
		handle.moveBy(dx);
	}

	public boolean isScrollable() {
		return false;
	}

	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	public void cancelAnimation() {
		if (animator != null) {
			// Drops the renderer only when it is this scale animator, so other renderers stay
			// attached.
			if (renderer == animator) {
				renderer = null;
			}
			animator = null;
		}
	}

	public float centerX() {
		return x + width * 0.5f;
	}

	public float centerY() {
		return y + height * 0.5f;
	}

	public void resetHandle() {
		if (handle == null)
			return;
		handle.reset();
	}

	public void invalidateView() {
		if (view == null)
			return;
		view.invalidate();
	}

	public boolean isTouching() {
		// A layer with its own touch state answers from it and never consults the parent.
		if (touchState != null)
			return touchState.touching;
		if (parent != null)
			return parent.isTouching();
		return false;
	}

	public final void ensureAttached() {
		// The attached flag makes onAttach run at most once per layer, and never while no view is
		// set.
		if (attached || view == null) {
			return;
		}
		attached = true;
		onAttach();
	}

	public final void attachTo(ElroTraView view) {
		this.view = view;
		ensureAttached();
	}

	public void onAttach() {

	}

	public CanvasLayer hitTest(float touchX, float touchY) {
		return containsPoint(touchX, touchY) ? this : null;
	}

	public boolean containsPoint(float touchX, float touchY) {
		if (passThrough || hidden) {
			return false;
		}
		// Half-open test: at x 10 with width 50, a touch at 10 hits and a touch at 60 misses.
		return touchX >= x && touchX < x + width && touchY >= y && touchY < y + height;
	}
}
