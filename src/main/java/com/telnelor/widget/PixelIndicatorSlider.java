/*
 * Wraps SeekBar so a screen can tint it with one colour, set its progress and hear user drags
 * through one of two listener shapes. A ValueListener is adapted into an IndicatorSliderListener,
 * and either one is installed as the single SeekBar change listener, so setting a new one replaces
 * the old.
 */
package com.telnelor.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A slider from 0 to max whose thumb and track take the indicator colour. The user's moves go to
 * the listener.
 */
public class PixelIndicatorSlider extends SeekBar {

    /**
     * The screens override one hook or the other; both hear every move.
     */
    public interface IndicatorSliderListener {
        default void onValueChanged(int value) {
        }

        default void onSliderChanged(int value) {
        }
    }

    public interface ValueListener {
        void onValue(int value);
    }

    public PixelIndicatorSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Moves the thumb from code; since only user moves are forwarded, this reports nothing to the
     * listener.
     */
    public void setValue(int value) {
        setProgress(value);
    }

    public void setIndicatorColor(int color) {
        // The thumb and the filled track share one tint so they always match.
        ColorStateList tint = ColorStateList.valueOf(color);
        setThumbTintList(tint);
        setProgressTintList(tint);
    }

    public void setIndicatorSliderListener(IndicatorSliderListener listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress set from code is dropped here, which keeps setValue from echoing back
                // into the screen.
                if (!fromUser) {
                    return;
                }
                // onValueChanged runs before onSliderChanged on every move, so a listener that
                // overrides both hears each value twice.
                listener.onValueChanged(progress);
                listener.onSliderChanged(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setIndicatorSliderListener(ValueListener listener) {
        setIndicatorSliderListener(new IndicatorSliderListener() {
            @Override
            public void onValueChanged(int value) {
                listener.onValue(value);
            }
        });
    }
}
