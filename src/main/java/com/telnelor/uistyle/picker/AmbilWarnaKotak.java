/*
 * Paints a colour square for the current hue and turns touches on it into a picked colour. A bound
 * ColorPickerHueView sets the hue and then calls notifyColor, while a touch here sets saturation
 * and value, redraws and reports to the ColorPicker callback. All of these share the hsv array,
 * which getColor turns into an ARGB int. When an indicator bitmap is set, it is drawn centred on
 * the picked point.
 */
package com.telnelor.uistyle.picker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The saturation (left to right) and value (top to bottom) square of one hue. A touch picks a
 * colour and hands it to the picker callback; the indicator bitmap marks the picked point.
 */
public class AmbilWarnaKotak extends View {
    private final Paint paint = new Paint();
    /**
     * Hue, saturation and value in that order; it starts at hue 0 with full saturation and value,
     * and only setHue changes index 0.
     */
    private final float[] hsv = {0f, 1f, 1f};
    private ColorPicker picker;
    private Bitmap indicator;
    private int indicatorWidth, indicatorHeight;

    public interface ColorPicker {
        void onColorPicked(AmbilWarnaKotak view, int color);
    }

    public AmbilWarnaKotak(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColorPicker(ColorPicker picker) {
        this.picker = picker;
    }

    /**
     * Makes the hue bar drive this square by setting its target; a null bar is ignored, and
     * binding a bar again replaces its previous target.
     */
    public void bindHueView(ColorPickerHueView hueView) {
        if (hueView != null) {
            hueView.target = this;
        }
    }

    public void setHueView(ColorPickerHueView hueView) {
        bindHueView(hueView);
    }

    public void setPatternBitmap(Bitmap bitmap, int width, int height) {
        this.indicator = bitmap;
        this.indicatorWidth = width;
        this.indicatorHeight = height;
        invalidate();
    }

    public void setIndicator(Bitmap bitmap, int width, int height) {
        setPatternBitmap(bitmap, width, height);
    }

    public void setHue(float hue) {
        hsv[0] = hue;
        invalidate();
    }

    /**
     * Keeps the current hue and takes only saturation and value from the colour, so a grey or
     * black input leaves the hue unchanged.
     */
    public void setColor(int color) {
        float[] values = new float[3];
        Color.colorToHSV(color, values);
        hsv[1] = values[1];
        hsv[2] = values[2];
        invalidate();
    }

    public int getColor() {
        return Color.HSVToColor(hsv);
    }

    /**
     * Package-private so the hue bar can report after it changes the hue; nothing is sent while no
     * picker is set.
     */
    void notifyColor() {
        if (picker != null) {
            picker.onColorPicked(this, getColor());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        // Value runs from white to black down the view and saturation from white to the pure hue
        // across it; multiplying them gives white top left, the pure hue top right and black along
        // the bottom.
        Shader value = new LinearGradient(0, 0, 0, h, Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
        Shader saturation = new LinearGradient(0, 0, w, 0, Color.WHITE,
                Color.HSVToColor(new float[]{hsv[0], 1f, 1f}), Shader.TileMode.CLAMP);
        paint.setShader(new ComposeShader(value, saturation, PorterDuff.Mode.MULTIPLY));
        canvas.drawRect(0, 0, w, h, paint);
        if (indicator != null) {
            // Subtracting half the indicator size centres the bitmap on the point: for w 200,
            // saturation 0.5 and indicator width 20, x is 90.
            float x = hsv[1] * w - indicatorWidth / 2f;
            float y = (1f - hsv[2]) * h - indicatorHeight / 2f;
            // Sizes below 1 are raised to 1 because a scaled bitmap needs a positive width and
            // height.
            canvas.drawBitmap(Bitmap.createScaledBitmap(indicator, Math.max(1, indicatorWidth), Math.max(1, indicatorHeight), true), x, y, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a size the divisions below have no meaning, so the event is refused.
        if (getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        // Positions outside the view are clamped to 0..1, and y is inverted so the top edge is
        // full value; in a 200 by 200 view a touch at (50, 150) gives saturation 0.25 and value
        // 0.25.
        hsv[1] = Math.max(0f, Math.min(1f, event.getX() / getWidth()));
        hsv[2] = 1f - Math.max(0f, Math.min(1f, event.getY() / getHeight()));
        invalidate();
        notifyColor();
        return true;
    }
}
