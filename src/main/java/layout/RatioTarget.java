/*
 * Callback for an aspect ratio given as width and height.
 */
package layout;

/** Receives the aspect ratio picked in a crop-ratio row. */
public interface RatioTarget {
    void setAspectRatio(int width, int height);
}
