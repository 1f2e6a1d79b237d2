package com.telnelor.pixelart.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.skydoves.colorpickerview.sliders.AlphaSlideBar;

import app.util.ViewUtils;

public class PixelAlphaSlideBar extends AlphaSlideBar {
    public PixelAlphaSlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PixelAlphaSlideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void getAttrs(AttributeSet attrs) {
        super.getAttrs(attrs);
        // Treats borderSize as dp and converts it to whole pixels after super.getAttrs has run.
        // Calling getAttrs again would scale it twice.
        borderSize = ViewUtils.dpToPxInt(borderSize);
    }
}
