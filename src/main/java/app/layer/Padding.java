/*
 * Four float insets, with chainable setters that set one or two sides and return the same
 * instance.
 */
package app.layer;

/**
 * Inner space of a CanvasLayer. EMPTY is shared by all layers (see CanvasLayer.getPadding).
 */
public class Padding {
	/**
	 * Every layer that uses EMPTY shares this one mutable object, so calling a setter on it
	 * changes the padding of all those layers.
	 */
	public static final Padding EMPTY = new Padding();

	public float left, right, top, bottom;

	public Padding setHorizontal(float value) {
		// Sets left and right together, e.g. setHorizontal(8) gives left = right = 8.
		left = right = value;
		return this;
	}

	public Padding setVertical(float value) {
		top = bottom = value;
		return this;
	}

	public Padding setTop(float top) {
		this.top = top;
		return this;
	}

	public Padding setLeft(float left) {
		this.left = left;
		return this;
	}

	public Padding setRight(float right) {
		this.right = right;
		return this;
	}
}
