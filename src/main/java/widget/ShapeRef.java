package widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import node.Effect;
import shape.ShapeStyle;

/**
 * An icon node: a rectangle of the style's aspect, centred in the node, filled and stroked.
 */
public class ShapeRef extends Effect {

    public int shape;
    public ShapeStyle style = new ShapeStyle();
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF box = new RectF();

    public ShapeRef(int shape) {
        this.shape = shape;
    }

    public Object getShape() {
        return style;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float scale = Math.min(rect.width() / style.aspectWidth, rect.height() / style.aspectHeight);
        float w = style.aspectWidth * scale / 2, h = style.aspectHeight * scale / 2;
        box.set(rect.centerX() - w, rect.centerY() - h, rect.centerX() + w, rect.centerY() + h);
        float inset = style.strokeWidth / 2f;
        box.inset(inset, inset);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(style.color);
        canvas.drawRect(box, paint);
        if (style.strokeWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(style.strokeWidth);
            paint.setColor(style.strokeColor);
            canvas.drawRect(box, paint);
        }
    }
}
