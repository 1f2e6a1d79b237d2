/*
 * Brightness slider from the colorpickerview library that adds no behavior; both constructors take
 * XML attributes and pass them on.
 */
package com.telnelor.pixelart.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.skydoves.colorpickerview.sliders.BrightnessSlideBar;

public class PixelBrightnessSlideBar extends BrightnessSlideBar {
    public PixelBrightnessSlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PixelBrightnessSlideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
