/*
 * Horizontal slider on a PaintLayer: it draws a track plus the part of it covered by value out of
 * maxValue, and turns touches into a new value that it reports to a ValueListener. The track is
 * either a rounded rectangle or a line with a round thumb, chosen by rounded. Touches map the x
 * position past the left padding onto trackLength, which onSizeChanged sets from the padded width.
 */
package ui.effects;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import app.util.ViewUtils;
import graphics.PaintFactory;
import app.listener.ValueListener;
import node.PaintLayer;

public class SeekBar extends PaintLayer {
    public boolean rounded = false;
    public float maxValue = 100;
    public float minValue = 0;
    public float trackLength;

    public SeekBar(ValueListener listener, int tint, int accent) {
        super(103);
        this.listener = listener;

        // Both paints use round caps and the same 4 dp stroke, so the line track and its progress
        // have rounded ends of equal thickness.
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint.setColor(tint);
        this.paint.setStyle(Paint.Style.FILL);

        progressPaint = PaintFactory.createStroke();
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(accent);
        progressPaint.setStyle(Paint.Style.FILL);


        strokeWidth = ViewUtils.dpToPx(4);
        this.paint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeWidth(strokeWidth);

        touchSlop = ViewUtils.dpToPxInt(8);
    }

    /**
     * Accepts touches within the width and within touchSlop (8 dp by default) above and below the
     * bar.
     */
    @Override
    public boolean hitTest(float x, float y) {
        float ownerLeft = this.getX();
        float ownerTop = this.getY();

        if (x < ownerLeft || x >= ownerLeft + this.width) {
            return false;
        }

        if (y < ownerTop - touchSlop || y >= ownerTop + this.height + touchSlop) {
            return false;
        }

        return true;
    }

    @Override
    public void onSizeChanged(int w, int h) {
        super.onSizeChanged(w, h);

        trackLength = padding.resolveWidth(width);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        touchState.consumed = true;
    }

    public float strokeWidth;
    public RectF progressRect = new RectF();
    public Paint progressPaint;
    public ValueListener listener;

    @Override
    public void onDraw(Canvas canvas) {

        // With maxValue 0 or less nothing is drawn, which also avoids dividing by zero.
        if (maxValue <= 0) return;
        RectF area = rect;

        float trackLength = area.right - area.left;
        // Measured on the drawn rect, not the trackLength field: value 30 of 100 on a 200 px rect
        // gives 60 px.
        float progressLength = trackLength * value / maxValue;

        if (rounded) {
            canvas.drawRoundRect(area, radius, radius, paint);
            if (progressLength > 0) {
                progressRect.set(rect);
                progressRect.right = progressRect.left + progressLength;
                canvas.drawRoundRect(progressRect, radius, radius, progressPaint);
            }
        } else {

            float centerY = area.centerY();

            canvas.drawLine(area.left, centerY, area.right, centerY, paint);
            if (progressLength > 0) {

                canvas.drawLine(rect.left, centerY, rect.left + progressLength, centerY, progressPaint);
            }


            // The thumb is drawn even at value 0, sitting on the track's left end, with a radius
            // of half the rect height.
            float radius = area.height() * 0.5f;
            canvas.drawCircle(rect.left + progressLength, area.centerY(), radius, progressPaint);
        }

    }

    public SeekBar setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        return this;
    }

    public SeekBar setMinValue(float minValue) {
        this.minValue = minValue;
        return this;
    }


    public float value = 0;

    public float getValue() {
        return this.value;
    }

    public SeekBar setValue(float value) {
        this.value = value;
        return this;
    }


    @Override
    public SeekBar setStrokeWidth(float width) {
        super.setStrokeWidth(width);
        return this;
    }

    public int touchSlop;

    public void setTouchSlop(int touchSlop) {
        this.touchSlop = touchSlop;
    }


    @Override
    public boolean onTouch(MotionEvent event, float x, float y) {
        if (!super.onTouch(event, x, y)) {
            return false;
        }

        // A zero track length would divide by zero, so the touch is consumed without changing the
        // value.
        if(trackLength <= 0) return true;


        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN
                || MotionEvent.ACTION_POINTER_DOWN == action) {
            startDrag();
        }

        // x minus the bar's left edge and left padding, clamped at 0.
        float offset = x - getX();

        offset -= padding.left;
        if (offset < 0) offset = 0;

        // The fraction scales maxValue and minValue only clamps: with trackLength 200 and maxValue
        // 100, a touch 50 px in gives 25.
        float newValue = maxValue * (offset / trackLength);
        if (newValue > maxValue) {
            newValue = maxValue;
        }
        if (newValue < minValue) {
            newValue = minValue;
        }

        this.value = newValue;

        if (listener != null) {
            // The listener gets the value truncated to int, so 25.9 is reported as 25.
            listener.onValueChanged((int) newValue);
        }

        invalidate();
        return true;
    }

}
