/*
 * Holds child layers and draws them in list order inside its padded area. Binding, attach, layout
 * and touch status are forwarded to each child. Hit testing walks the children from last to first
 * so the one drawn on top wins, then falls back to the group's own bounds.
 */
package app.layer;

import android.graphics.Canvas;

import com.telnelor.pcanvas.ElroTraView;

import java.util.ArrayList;

public class GroupLayer extends CanvasLayer {
	public ArrayList<CanvasLayer> children = new ArrayList<>();
	public boolean touchBlocked = false;

	@Override
	public void setTouchStatus(int status) {
		super.setTouchStatus(status);
		for (int i = 0, length = children.size(); i < length; i++) {
			CanvasLayer child = children.get(i);
			child.setTouchStatus(status);
		}
	}

	@Override
	public void bindView(ElroTraView view) {
		super.bindView(view);
		for (int i = 0, length = children.size(); i < length; i++) {
			CanvasLayer child = children.get(i);
			child.bindView(view);
		}
	}

	public void insertChild(int index, CanvasLayer layer) {
		if (layer == null) {
			return;
		}
		if (view != null) {
			view.attachLayer(layer);
		}
		// An index outside 0..size, such as the -1 from addChild, appends the layer at the end.
		if (index >= 0 && index <= children.size()) {
			children.add(index, layer);
		} else {
			children.add(layer);
		}
	}

	public void addChild(CanvasLayer layer) {
		insertChild(-1, layer);
	}

	public CanvasLayer hitTestChildren(float touchX, float touchY, int type) {
		if (touchBlocked || hidden) {
			return null;
		}
		// Touch points become child-local: a group at x 100 with left padding 10 maps touch x 150
		// to 40, and an active axis-0 handle with offset 15 moves it to 25.
		float localX = touchX - x;
		float localY = touchY - y;
		float dragX = localX - padding.left;
		float dragY = localY;
		dragY -= padding.top;
		if (handle != null && handle.isActive()) {
			// axis 0 shifts horizontally, axis 1 vertically
			if (handle.axis == 0) {
				dragX =dragX- handle.offset;
			} else if (handle.axis == 1) {
				dragY =dragY- handle.offset;
			}
		}
		for (int i = children.size() - 1; i >= 0; i--) {
			CanvasLayer hit;
			// type 2 is a plain position test
			if (type == 2) {
				hit = children.get(i).hitTest(dragX, dragY);
			} else {
				hit = children.get(i).hitTestTyped(dragX, dragY, type);
			}
			if (hit != null) {
				return hit;
			}
		}
		// Falls back to the group's own rectangle, tested with the original, untranslated point.
		return super.hitTest(touchX, touchY);
	}

	void drawChildren(Canvas canvas) {
		int saved = canvas.save();
		canvas.translate(x + padding.left, y + padding.top);
		for (int i = 0, length = children.size(); i < length; i++) {
			CanvasLayer layer = children.get(i);
			if (layer.hidden) {
				continue;
			}
			layer.drawLayer(canvas);
		}
		canvas.restoreToCount(saved);
	}

	@Override
	public void drawContent(Canvas canvas) {
		super.drawContent(canvas);
		drawChildren(canvas);
	}

	@Override
	public CanvasLayer hitTestTyped(float touchX, float touchY, int type) {
		CanvasLayer hit = hitTestChildren(touchX, touchY, type);
		// The group itself counts as a typed hit only when its own handle axis matches the type.
		return hit == this && (handle == null || type != handle.axis) ? null : hit;
	}

	@Override
	public CanvasLayer hitTest(float touchX, float touchY) {
		return hitTestChildren(touchX, touchY, 2);
	}

	@Override
	public void layout() {
		super.layout();
		for (int i = 0; i < children.size(); i++) {
			CanvasLayer layer = children.get(i);
			layer.layout();
		}
	}

	@Override
	public void onAttach() {
		super.onAttach();
		for (int i = 0, length = children.size(); i < length; i++) {
			CanvasLayer layer = children.get(i);
			layer.ensureAttached();
		}
	}

}
