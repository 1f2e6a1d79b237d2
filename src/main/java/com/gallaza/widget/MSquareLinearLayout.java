/*
 * Measures its height from the same spec as its width whenever the public square flag is set.
 */
package com.gallaza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout that, while square is set, is as tall as it is wide.
 */
public class MSquareLinearLayout extends LinearLayout {
    public boolean square;

    public MSquareLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed as the height spec too, so an exact width of 300 also gives a
        // height of 300.
        super.onMeasure(widthMeasureSpec, square ? widthMeasureSpec : heightMeasureSpec);
    }
}
