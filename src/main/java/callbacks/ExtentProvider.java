/*
 * Lets a render view ask for the height to take once its width is known.
 */
package callbacks;

/** The height a render view needs for a width. */
public interface ExtentProvider {
    int getExtent(int width);
}
