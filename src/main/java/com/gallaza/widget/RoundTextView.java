/*
 * Rounds the corners of a TextView by clipping it to an outline.
 */
package com.gallaza.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.TextView;

/**
 * A TextView clipped to a rounded rectangle.
 */
public class RoundTextView extends TextView {

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRoundXY(int radius) {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is taken from the view's current size each time it is asked for, so
                // it follows later resizes. The radius is in pixels.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without this the outline would only shape the shadow and would not clip the content.
        setClipToOutline(true);
    }
}
