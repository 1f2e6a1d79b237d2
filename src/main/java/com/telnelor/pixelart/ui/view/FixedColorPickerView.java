/*
 * Color picker from the colorpickerview library whose constructors pass straight through. It
 * changes only measuring, so its height follows the width the parent offers.
 */
package com.telnelor.pixelart.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.skydoves.colorpickerview.ColorPickerView;

public class FixedColorPickerView extends ColorPickerView {
    public FixedColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedColorPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // The width spec is used for both dimensions, keeping the picker square.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
