/*
 * Node that draws one line of text centred vertically in its rect, over a background from the
 * shared style. Its width comes from the measured text plus the horizontal padding, and fit pins
 * that width and the font height as the node's own size. While drawing, it moves the text right of
 * any visible left-gravity sibling that overlaps it, then centres it if asked.
 */
package node;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;

import style.ViewStyler;

/**
 * A text node; with a background (getBackground) and a click listener it is a button.
 */
public class TextButton extends Effect {

    public String text;
    public float textSize;
    public boolean centered;
    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextButton(String text) {
        // The default colour is opaque black, and the text size of 14 is in pixels, as
        // Paint.setTextSize takes it.
        this(text, 0xFF000000);
    }

    public TextButton(String text, int color) {
        this.text = text;
        setTextSize(14);
        textPaint.setColor(color);
    }

    public TextButton withDefaults() {
        centered = true;
        padding.setAll(8);
        return this;
    }

    public TextButton centered() {
        centered = true;
        return this;
    }

    /** Sizes the node to its text. */
    public TextButton fit() {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Example: text 50 wide with padding 8 each side gives width 66; the height is the
        // ascent-to-descent span plus the vertical padding, rounded up. setSize marks it as the
        // node's own, so layouts don't stretch it.
        setSize(getContentWidth(), (int) Math.ceil(fm.descent - fm.ascent + padding.top + padding.bottom));
        return this;
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setTextSize(float size) {
        this.textSize = size;
        textPaint.setTextSize(size);
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public ViewStyler getBackground() {
        return getStyle();
    }

    @Override
    public int getContentWidth() {
        return (int) Math.ceil((text == null ? 0 : textPaint.measureText(text)) + padding.left + padding.right);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (text == null) return;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative, so this puts the middle of the ascent-to-descent span on the rect's
        // centre.
        float baseline = rect.centerY() - (fm.ascent + fm.descent) / 2;
        float textWidth = textPaint.measureText(text);
        float start = rect.left + padding.left;
        // The text moves right of each left-gravity neighbour that it would run under (GapLayout).
        for (int i = 0; parent != null && i < parent.children.size(); i++) {
            Effect e = parent.children.get(i);
            // Boxes are compared at the current start, so a start already moved by one sibling can
            // be moved again by a later one, in children order.
            if (e != this && e.visible && e.layoutGravity == Gravity.LEFT && e.getX() < start + textWidth
                    && e.getX() + e.width > start && e.getY() < baseline + fm.descent && e.getY() + e.height > baseline + fm.ascent) {
                // Example: a sibling at x 20, 30 wide, with gaps 4 and 6 moves start to 56.
                start = e.getX() + e.width + Math.max(0, Math.max(layoutGap, e.layoutGap));
            }
        }
        float left = start;
        if (layoutGravity == Gravity.CENTER_HORIZONTAL) {
            // Centres the text between start and the right edge inside the padding.
            left = (start + rect.right - padding.right - textWidth) / 2;
        } else if (centered) {
            // Plain centring uses the rect's centre and ignores the left padding and the siblings.
            left = rect.centerX() - textWidth / 2;
        }
        canvas.drawText(text, left, baseline, textPaint);
    }
}
