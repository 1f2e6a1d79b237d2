package app.layer;

/**
 * Fill colours of a CanvasLayer by state: colors[0] normal, colors[1] pressed or touched,
 * colors[2] active (a missing entry falls back to the normal colour).
 */
public class TouchState {
	/**
	 * Must hold at least one colour, because getColor falls back to colors[0].
	 */
	public int[] colors;
	public boolean pressed, active, touching;

	public TouchState(int[] colors) {
		this.colors = colors;
	}

	public void setPressed(boolean pressed) {
		this.pressed = pressed;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * Checks run in priority order: active, then pressed or touching, then normal. An active state
	 * with only two colours therefore shows colors[0] unless it is also pressed.
	 */
	public int getColor() {
		if (active && colors.length > 2)
			return colors[2];
		if ((pressed || touching) && colors.length > 1)
			return colors[1];
		return colors[0];
	}

	/**
	 * Status 1 (finger down) shows the touched colour, any other status the state's own. It leaves
	 * touching alone: ElroTraView hands a tap to the layer's listener before the release (status 2).
	 */
	public int colorForStatus(int status) {
		// A finger-down event on an active layer keeps the active colour, because the !active
		// check sends it on to getColor.
		if (status == 1 && !active && colors.length > 1)
			return colors[1];
		return getColor();
	}
}
