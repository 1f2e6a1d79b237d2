/*
 * A weighted row holding a label, a seek bar and a value text. Slider changes pass through
 * innerListener, which first calls the external listener and then writes the new integer into the
 * value text. The children are created in the constructor and added on attach, in the order label,
 * slider, value.
 */
package app.colorpicker;

import app.util.ViewUtils;

import ui.effects.SeekBar;
import ui.effects.WeightedLayout;

import node.TextButton;

import app.listener.ValueListener;

public class SliderRow extends WeightedLayout {

    public ValueListener changeListener;
    public SeekBar slider;
    public int sliderId;
    public int valueId;
    public TextButton valueNode;
    public TextButton labelNode;
    public int padding;
    public ValueListener innerListener;

    public void setSliderColor(int color) {
        if (slider == null) {
            return;
        }
        slider.setColor(color);
    }

    @Override
    public void onAttach() {
        super.onAttach();
        addChild(labelNode);
        addChild(slider);
        addChild(valueNode);
    }

    @Override
    public void onLayout() {
        // Text scales with the row height: a height of 60 gives a text size of 19.8 and a radius
        // of 9.9.
        float textSize = layoutHeight * 0.33f;
        slider.getTextStyler().setTextSize(textSize);
        slider.setRadius(textSize * 0.5f);
        super.onLayout();
    }

    public TextButton getLabelNode() {
        return labelNode;
    }

    public SeekBar getSlider() {
        return slider;
    }

    /**
     * The maximum is applied before the value. The shown text truncates the value, so 42.7
     * displays as "42".
     */
    public SliderRow setValue(float value, float maxValue) {
        slider.setMaxValue(maxValue).setValue(value);
        valueNode.setText(String.valueOf((int) value));
        return this;
    }

    public SliderRow setTextSize(float f) {
        labelNode.setTextSize(f);
        valueNode.setTextSize(f);
        return this;
    }

    public TextButton getValueNode() {
        return valueNode;
    }

    public SliderRow(String text, ValueListener listener, int maxValue, int valueColor) {
        sliderId = 1;
        valueId = 2;
        changeListener = listener;
        // changeListener is read on every change, so replacing that field redirects later
        // callbacks; a null listener only updates the text.
        innerListener = new ValueListener() {
            @Override
            public void onValueChanged(int value) {
                ValueListener listener = changeListener;
                if (listener != null) {
                    listener.onValueChanged(value);
                }
                if (valueNode != null) {
                    valueNode.setText(String.valueOf(value));
                }
            }
        };
        // The 12 dp padding is converted to pixels once and applied to the slider's text styler.
        padding = ViewUtils.dpToPxInt(12.0f);
        slider = (SeekBar) new SeekBar(innerListener, maxValue, valueColor).setId(sliderId);
        slider.getTextStyler().setPadding(padding);
        slider.setLayoutEnabled(true);
        labelNode = new TextButton(text, -1);
        valueNode = (TextButton) new TextButton("0", -1).setId(valueId);
    }
}
