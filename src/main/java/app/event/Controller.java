/*
 * Holds one static tap callback shared by all canvas layers.
 */
package app.event;

/**
 * Global tap callback of the canvas layers: receives the tag of each tapped layer.
 */
public class Controller {
	/**
	 * Null until assigned; assigning again replaces the previous callback.
	 */
	public static Callback callBack;

	public interface Callback {
		void invoke(int tag);
	}
}
