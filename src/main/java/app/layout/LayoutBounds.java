/*
 * Centres child spans inside an integer box and takes truncated fractions of its sides. Several
 * methods are plain aliases of offsetX, offsetY and fraction.
 */
package app.layout;

/**
 * The layout box of a node: position and size, with helpers to place a child inside it.
 */
public class LayoutBounds {

    public int left, top, width, height;

    public LayoutBounds(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    /** A fraction of the shorter side. */
    public int fraction(float f) {
        // Truncates toward zero. For a 200x100 box, fraction(0.5f) gives min(200, 100) * 0.5 = 50.
        return (int) (Math.min(width, height) * f);
    }

    public int percentWidth(float f) {
        return (int) (width * f);
    }

    public int percentHeight(float f) {
        return (int) (height * f);
    }

    public int centerLeft(int size) {
        return offsetX(size);
    }

    public int toLeft(int size) {
        return offsetX(size);
    }

    public int toTop(int size) {
        return offsetY(size);
    }

    public int scale(float f) {
        return fraction(f);
    }

    public int centerY(int size) {
        return offsetY(size);
    }

    /** x that centres a span of the given size. */
    public int offsetX(int size) {
        // Integer division drops the odd pixel: left 10, width 101, size 40 gives 10 + 61/2 = 40.
        // A size larger than width gives an x left of the box.
        return left + (width - size) / 2;
    }

    /** y that centres a span of the given size. */
    public int offsetY(int size) {
        // Works like offsetX on the vertical axis. top 0, height 50, size 20 gives (50 - 20)/2 =
        // 15.
        return top + (height - size) / 2;
    }
}
