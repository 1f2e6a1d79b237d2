/*
 * Paints a vertical rainbow bar and maps the height of a touch to a hue from 0 to 360, which is
 * stored in hue and pushed to the bound square. The square gets setHue before notifyColor, so its
 * callback already sees the new hue.
 */
package com.telnelor.uistyle.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical hue bar (0 at the top to 360 at the bottom); a touch sets the hue of the square
 * bound to it.
 */
public class ColorPickerHueView extends View {
    private final Paint paint = new Paint();
    public AmbilWarnaKotak target;
    public float hue;

    public ColorPickerHueView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Seven stops at hues 0, 60 and so on up to 360; the null positions array spreads them
        // evenly, so each 60-degree step takes a sixth of the height. The gradient is built here
        // because its end depends on the height.
        int[] colors = new int[7];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = Color.HSVToColor(new float[]{i * 60f, 1f, 1f});
        }
        paint.setShader(new LinearGradient(0, 0, 0, h, colors, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y = Math.max(0, Math.min(event.getY(), getHeight()));
        // A touch at y 150 in a 300-pixel bar gives hue 180; a bar of zero height yields 0 instead
        // of dividing by zero.
        hue = getHeight() == 0 ? 0 : 360f * y / getHeight();
        if (target != null) {
            target.setHue(hue);
            target.notifyColor();
        }
        return true;
    }
}
