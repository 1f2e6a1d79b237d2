package com.telnelor.pixelart.ui.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.widget.FrameLayout;

public class CFFrameLayout extends FrameLayout {
    public Paint paint;

    protected CFFrameLayout() {
        super(null);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        canvas.save();
        // Draw the children into an offscreen layer using the paint.
        canvas.saveLayer(null, paint);
        super.dispatchDraw(canvas);
        // Restoring the layer composites it through paint, so the paint's alpha or filter applies
        // to all children as one image. The second restore pops the first save.
        canvas.restore();
        canvas.restore();
        Log.d("CFFrameLayout", "=======draw==========");

    }



}
