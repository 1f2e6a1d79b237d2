/*
 * Draws an X of two diagonal lines inset by 10% of each side, with round caps. The shared
 * crossPaint is created lazily by ensurePaint; layout and drawContent both call it before
 * drawCross, which needs the paint to exist. Stroke widths are fractions of the smaller side.
 */
package app.rennotix;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.layer.CanvasLayer;

public class CrossItem extends CanvasLayer {
    public Paint crossPaint;

    public void ensurePaint() {
        if (crossPaint == null) {
            crossPaint = createTextPaint();
            crossPaint.setStyle(Paint.Style.FILL);
            crossPaint.setStrokeCap(Paint.Cap.ROUND);
        }
    }

    /**
     * Lines run (0.1w,0.1h)-(0.9w,0.9h) and (0.1w,0.9h)-(0.9w,0.1h); a 100x50 layer gives
     * (10,5)-(90,45) and (10,45)-(90,5).
     */
    public void drawCross(Canvas canvas) {
        float inset = 0.1F * this.width;
        float inset2 = this.height * 0.1F;
        float far = 0.9F * this.width;
        float farY = this.height * 0.9F;
        canvas.drawLine(inset, inset2, far, farY, this.crossPaint);
        float startX = this.width * 0.1F;
        float startY = this.height * 0.9F;
        float endX = this.width * 0.9F;
        float endY = this.height * 0.1F;
        canvas.drawLine(startX, startY, endX, endY, this.crossPaint);
    }

    @Override
    public void drawContent(Canvas canvas) {
        super.drawContent(canvas);
        ensurePaint();
        float w1 = Math.min(width * 0.12f, height * 0.12f);
        crossPaint.setColor(0x40000000);
        this.crossPaint.setStrokeWidth(w1);
        float w2 = Math.min(width * 0.096f, height * 0.096f);
        this.crossPaint.setColor(0x60FFFFFF);
        this.crossPaint.setStrokeWidth(w2);
        drawCross(canvas);
    }

    @Override
    public void layout() {
        super.layout();
        syncSizeWithView();
        ensurePaint();
        float w1 = Math.min(width * 0.12f, height * 0.12f);
        this.crossPaint.setStrokeWidth(w1);
    }
}
