/*
 * attachTo links the handle and the layer both ways. dragBy marks the offset a drag starts from,
 * and moveBy sets the offset to that start plus the finger's travel, clamped. applyOffset saves
 * the canvas before translating it, so each call needs a matching restoreOffset.
 */
package app.attr;

import android.graphics.Canvas;

import app.layer.CanvasLayer;

/**
 * Scrolls the content of a CanvasLayer along one axis (0 horizontal, 1 vertical). offset stays
 * between 0 and (layer size - content length) when the content is longer than the layer.
 */
public class DragHandle {
	public int axis;
	public float offset, start, length;
	public CanvasLayer layer;

	public DragHandle(int axis) {
		this.axis = axis;
	}

	public void attachTo(CanvasLayer layer) {
		this.layer = layer;
		layer.handle = this;
	}

	/** A drag starts at this point; moves are measured from the offset it had then. */
	public void dragBy(float x, float y) {
		start = offset;
	}

	public void moveBy(float delta) {
		offset = clamp(start + delta);
		invalidate();
	}

	public boolean isActive() {
		// Any offset away from 0 counts as active, even after the drag has ended.
		return offset != 0;
	}

	public void applyOffset(Canvas canvas) {
		canvas.save();
		canvas.translate(axis == 0 ? offset : 0, axis == 1 ? offset : 0);
	}

	public void restoreOffset(Canvas canvas) {
		canvas.restore();
	}

	/** The drag ended: the next one continues from here. */
	public void reset() {
		start = offset;
	}

	public void setLength(float length) {
		this.length = length;
	}

	public void invalidate() {
		offset = clamp(offset);
		if (layer != null)
			layer.invalidateView();
	}

	float clamp(float value) {
		// Without a layer the size is 0.
		float size = layer == null ? 0 : axis == 0 ? layer.width : layer.height;
		// For example, a 300-wide layer with 500 of content allows -200 to 0, so -250 becomes -200
		// and 50 becomes 0. Content shorter than the layer pins the offset at 0.
		return Math.max(Math.min(0, size - length), Math.min(0, value));
	}
}
