/*
 * Draws one shape into its rect with its paint: an oval for shapes 2 and 4, an oval outline for 3,
 * and a rounded rectangle for every other number. updateRect shrinks the rect by the padding, or
 * when textSize is set, to a band of that height centred vertically. The text styler is the way to
 * set that band height and the padding.
 */
package node;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A painted shape: 2 and 4 a filled circle, 3 a ring, 5 a rounded bar; shapes from 100 on are
 * controls (103 the slider) and take touches.
 */
public class PaintLayer extends Effect {

    public int shape;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int filterColor;
    public float radius;
    /** Height of the drawn band inside the node (0: the whole node); set by the text styler. */
    public float textSize;

    /**
     * An inner class, so its setters change the owning layer; getTextStyler makes a new one on
     * each call.
     */
    public class TextStyler {
        public TextStyler setTextSize(float size) {
            textSize = size;
            invalidate();
            return this;
        }

        public TextStyler setPadding(int p) {
            // Unlike Effect.setPadding, this requests neither a layout nor a redraw.
            padding.setAll(p);
            return this;
        }
    }

    public PaintLayer(int shape) {
        this.shape = shape;
        // Shape numbers of 100 and up are made clickable when the layer is built.
        clickable = shape >= 100;
        // Only shape 3 is stroked; every other shape is filled.
        paint.setStyle(shape == 3 ? Paint.Style.STROKE : Paint.Style.FILL);
    }

    public TextStyler getTextStyler() {
        return new TextStyler();
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public PaintLayer setStrokeWidth(float width) {
        paint.setStrokeWidth(width);
        invalidate();
        return this;
    }

    @Override
    public void updateRect() {
        float top = layoutY + padding.top, bottom = layoutY + height - padding.bottom;
        // Example: layoutY 0, height 40 and textSize 10 give a band from 15 to 25; the vertical
        // padding is ignored then.
        if (textSize > 0) {
            top = layoutY + (height - textSize) / 2;
            bottom = top + textSize;
        }
        rect.set(layoutX + padding.left, top, layoutX + width - padding.right, bottom);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (shape == 2 || shape == 4) {
            canvas.drawOval(rect, paint);
        } else if (shape == 3) {
            // Insetting by half the stroke keeps the whole ring inside rect; the second inset puts
            // rect back to its bounds.
            float inset = paint.getStrokeWidth() / 2;
            rect.inset(inset, inset);
            canvas.drawOval(rect, paint);
            rect.inset(-inset, -inset);
        } else {
            // A radius of 0 gives square corners.
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
