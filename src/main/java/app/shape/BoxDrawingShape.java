/*
 * Draws one cell chosen by shapeType. A space draws nothing. 'T', 'R', 'B' and 'L' draw a half
 * line from the center to one edge plus the rounded shape. The two top values draw a bitmap or the
 * rounded shape alone. Any other value draws a line or corner through the center with linePaint.
 * The rounded shape follows strokeMode and can have a darker shadow; it is drawn on the bounds
 * copy that setBounds trims to a centered square. linePaint is separate from the caller's paint,
 * so setColor affects only the line shapes.
 */
package app.shape;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import color.ColorUtils;

import geometry.RectUtils;

import graphics.PaintFactory;

import node.Effect;

import shapes.BaseShape;

/**
 * 绘制框线字符、位图或方形/圆角/圆形边框
 */
public class BoxDrawingShape extends BaseShape {

    /**
     * Integer.MAX_VALUE selects the plain rounded shape and Integer.MAX_VALUE - 1 the bitmap. Any
     * other value is matched in drawContent as a character or code point.
     */
    public int shapeType = Integer.MAX_VALUE;
    /**
     * 2 draws a rectangle, 3 a rounded rectangle and 4 a circle; any other value draws no shape.
     */
    public int strokeMode = 3;
    public int color = 0;


    public float cornerRadius;
    public Paint linePaint;
    public Bitmap bitmap;
    /**
     * Squared copy of the last bounds, used by drawRoundedShape for modes 2 and 3.
     */
    public RectF bounds = new RectF();
    // 投影像素大小(0即无投影)
    public int shadowSize = 0;

    public BoxDrawingShape(Effect view, int size) {
        super(view, size);
        linePaint = PaintFactory.newPaint();
        linePaint.setFilterBitmap(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void setBounds(RectF bounds) {
        super.setBounds(bounds);
        this.bounds.set(bounds);
        fitBoundsSquare();
    }

    @Override
    public void drawContent(Canvas canvas, RectF bounds, Paint paint) {
        switch (shapeType) {
            case ' ':
                break;

            case 'B':
            case 'L':
            case 'R':
            case 'T':
                drawHalfLine(canvas, bounds, linePaint);
                drawRoundedShape(canvas, bounds, paint);
                break;

            case Integer.MAX_VALUE - 1:
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, null, bounds, paint);
                }
                break;

            case Integer.MAX_VALUE:
                drawRoundedShape(canvas, bounds, paint);
                break;


            default:
                // Line shapes stay blank until setColor gives a nonzero color.
                if (color == 0)
                    break;

                drawBoxJoint(canvas, bounds, linePaint);
        }
    }

    @Override
    public void drawOverlay(Canvas canvas, RectF bounds, Paint paint) {
        super.drawOverlay(canvas, bounds, paint);

        // Only the plain rounded type draws again in the overlay pass, on top of what
        // super.drawOverlay drew.
        if (shapeType != Integer.MAX_VALUE)
            return;

        drawRoundedShape(canvas, bounds, paint);
    }

    public BoxDrawingShape setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public BoxDrawingShape setColor(int color) {
        this.color = color;
        linePaint.setColor(color);
        return this;
    }

    public BoxDrawingShape setShapeType(int shapeType) {
        this.shapeType = shapeType;
        return this;
    }

    public boolean isBitmapType() {
        return shapeType == Integer.MAX_VALUE - 1;
    }

    public BoxDrawingShape setStrokeWidth(float width) {
        linePaint.setStrokeWidth(width);
        return this;
    }

    public void drawHalfLine(Canvas canvas, RectF bounds, Paint paint) {

        float cx = bounds.centerX();
        float cy = bounds.centerY();
        float endx = cx;
        float endy = cy;
        switch (shapeType) {
            case 'T':
                endy = bounds.top;
                break;

            case 'R':
                endx = bounds.right;
                break;

            case 'B':
                endy = bounds.bottom;
                break;

            case 'L':
                endx = bounds.left;
                break;

            default:
                return;
        }

        canvas.drawLine(cx, cy, endx, endy, paint);
    }

    /**
     * Each case sets the two ends of one line; corner cases draw their first arm directly. 0x2500
     * spans left to right and 0x2502 top to bottom. 0x250C runs center to right plus center to
     * bottom, and 0x2510 left to center plus center to bottom. 0x2514 runs top to center plus
     * center to right, and 0x2518 left to center plus top to center.
     */
    public void drawBoxJoint(Canvas canvas, RectF bounds, Paint paint) {

        float cx = bounds.centerX();
        float cy = bounds.centerY();
        float ax = cx;
        float ay = cy;
        float bx = cx;
        float by = cy;

        // 拐角字符分两段绘制
        switch (shapeType) {

            case 0x02500:
                ax = bounds.left;
                bx = bounds.right;
                break;

            case 0x02502:
                ay = bounds.top;
                by = bounds.bottom;
                break;

            case 0x0250C:
                canvas.drawLine(cx, cy, bounds.right, cy, paint);
                by = bounds.bottom;
                break;

            case 0x02510:
                canvas.drawLine(bounds.left, cy, cx, cy, paint);
                by = bounds.bottom;
                break;

            case 0x02514:
                canvas.drawLine(cx, bounds.top, cx, cy, paint);
                bx = bounds.right;
                break;

            case 0x02518:
                canvas.drawLine(bounds.left, cy, cx, cy, paint);
                ay = bounds.top;
                break;

            default:
                return;
        }

        canvas.drawLine(ax, ay, bx, by, paint);
    }

    public void drawRoundedShape(Canvas canvas, RectF bounds, Paint paint) {

        switch (strokeMode) {
            case 2:
                if (shadowSize > 0) {
                    // The shadow is the shape grown by shadowSize and painted first in a darker
                    // color, so the real shape covers all but its rim. Afterwards the field is
                    // grown back by the same amount and the color restored, because both are
                    // reused.
                    int color = paint.getColor();
                    paint.setColor(ColorUtils.darken(color, 0.6f));
                    RectUtils.grow(this.bounds, shadowSize);
                    canvas.drawRect(this.bounds, paint);
                    RectUtils.grow(this.bounds, -shadowSize);
                    paint.setColor(color);
                }
                canvas.drawRect(this.bounds, paint);
                break;

            case 3:
                if (shadowSize > 0) {
                    int color = paint.getColor();
                    paint.setColor(ColorUtils.darken(color, 0.6f));
                    RectUtils.grow(this.bounds, shadowSize);
                    canvas.drawRoundRect(this.bounds, cornerRadius, cornerRadius, paint);
                    RectUtils.grow(this.bounds, -shadowSize);
                    paint.setColor(color);
                }
                canvas.drawRoundRect(this.bounds, cornerRadius, cornerRadius, paint);
                break;

            case 4:
                // Uses the bounds passed in, not the squared copy. The radius is half the shorter
                // side, e.g. 30 for a 60 by 100 cell.
                canvas.drawCircle(bounds.centerX(), bounds.centerY(), Math.min(bounds.width(), bounds.height()) * 0.5f, paint);
                break;
        }
    }

    public BoxDrawingShape setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        return this;
    }

    /**
     * Trims the longer side equally from both ends. For 100 wide by 60 high, dx = 20, so left and
     * right each move in by 20, leaving a centered 60 by 60 square; equal sides stay unchanged.
     */
    public void fitBoundsSquare() {
        if (this.bounds.width() > this.bounds.height()) {
            float dx = (this.bounds.width() - this.bounds.height()) * 0.5f;
            this.bounds.left += dx;
            this.bounds.right -= dx;
        } else {
            float dy = (this.bounds.height() - this.bounds.width()) * 0.5f;
            this.bounds.top += dy;
            this.bounds.bottom -= dy;
        }
    }

    public BoxDrawingShape setShadowSize(int size) {
        shadowSize = size;
        return this;
    }

    public BoxDrawingShape resetShape() {
        // A bitmap type is kept; every other type falls back to the plain rounded shape.
        if (shapeType != Integer.MAX_VALUE - 1)
            shapeType = Integer.MAX_VALUE;
        return this;
    }
}
