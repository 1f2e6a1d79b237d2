/*
 * Edits one packed ARGB color through a saturation/brightness picker with hue view, four 0–255
 * channel sliders, a hex readout and a preview panel, all inside the activity's dialog container.
 * The color field is the single source of truth: sliders mask their byte into it, the picker
 * replaces its RGB bits, and applyColor pushes the value back out to every widget. showDialog must
 * run before any color change, since applyColor uses the views it looks up. Confirming hands the
 * color to the listener and clears the container.
 */
package app.colorpicker2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.telnelor.mcourse.activities.CLBaseActivity;
import com.telnelor.uistyle.picker.AmbilWarnaKotak;
import com.telnelor.widget.PixelIndicatorSlider;
import com.gallaza.service.R;

import app.util.LogUtils;
import app.util.CommonUtils;
import app.util.ViewUtils;

/**
 * Color picker dialog.
 */
public class ColorPickerDialog extends BaseDialog{

/**
 * Scratch buffer for Color.colorToHSV; only index 0, the hue, is read back to set the picker's
 * hue.
 */
public float[] hsv = new float[3];

public OnColorSelectedListener listener;
public AmbilWarnaKotak satBriPicker;
/**
 * Indexed by channel number: 0 red, 1 green, 2 blue, 3 alpha; slots stay null until showDialog
 * binds them.
 */
public ChannelSlider[] channelSliders = new ChannelSlider[4];

public View panelView;
public TextView valueText;

/**
 * Packed as 0xAARRGGBB; opaque white until setListenerAndColor replaces it.
 */
public int color = 0xFFFFFFFF;

public boolean showAlpha = false;

/**
 * Wires one layout row (label, numeric value, slider) to the byte of the dialog's color chosen by
 * channel.
 */
public class ChannelSlider implements PixelIndicatorSlider.IndicatorSliderListener, View.OnClickListener
{
    public int channel;

    public TextView label;
    public TextView value;
    public PixelIndicatorSlider slider;

    public ChannelSlider(View parent, int channel)
    {
        this.channel = channel;
        this.label = parent.findViewById(R.id.label);
        this.value = parent.findViewById(R.id.value);
        this.slider = parent.findViewById(R.id.indicator_slider);
        // A maximum of 0xFF makes slider progress equal the channel byte, so no scaling is needed
        // either way.
        this.slider.setMax(0xFF);
        this.slider.setIndicatorSliderListener(this);
        this.value.setOnClickListener(this);
        updateLabel();
    }

    @Override
    public void onClick(View v){
        switch (v.getId()){

        }
    }

    @Override
    public void onSliderChanged(int value){
        // Each case clears the channel's byte with an AND mask, then ORs in the new value shifted
        // into place. Example: color 0xFF123456 with red set to 0xAB becomes 0xFF003456, then
        // 0xFFAB3456.
        switch(this.channel){
            case 0:
                andColor(ColorPickerDialog.this, 0xff00_ffff);
                orColor(ColorPickerDialog.this, value << 16);
                break;
            case 1:
                andColor(ColorPickerDialog.this, 0xffff_00ff);
                orColor(ColorPickerDialog.this, value << 8);
                break;
            case 2:
                andColor(ColorPickerDialog.this, 0xffff_ff00);
                orColor(ColorPickerDialog.this, value << 0);
                break;
            case 3:
                andColor(ColorPickerDialog.this, 0x00ffffff);
                // Alpha is rebuilt in one assignment; masking value<<24 with 0xff000000 keeps only
                // its low byte, so 0x80 over 0xFF123456 yields 0x80123456.
                assignColor(ColorPickerDialog.this, ((value << 24) & 0xff000000) | (getColor(ColorPickerDialog.this) & 0x00ffffff));
                break;
        }
        // Feeds the new color back through applyColor, which refreshes the hue picker, hex text,
        // panel and every bound row, this one included.
        setColor(getColor(ColorPickerDialog.this));
    }

    public String getValueText(){
        switch(this.channel){
            case 0:
                return getChannelText(16);
            case 1:
                return getChannelText(8);
            case 2:
                return getChannelText(0);
            case 3:
                return getChannelText(24);
        }
        return null;
    }
    public void updateLabel(){
        switch(this.channel){
            case 0:
                this.label.setText("R");
                this.value.setText(getChannelText(16));
                this.slider.setIndicatorColor(0xFFFF0000);
                break;
            case 1:
                this.label.setText("G");
                this.value.setText(getChannelText(8));
                this.slider.setIndicatorColor(0xFF00FF00);
                break;
            case 2:
                this.label.setText("B");
                this.value.setText(getChannelText(0));
                this.slider.setIndicatorColor(0xFF0000FF);
                break;
            case 3:
                this.label.setText("A");
                this.value.setText(getChannelText(24));
                this.slider.setIndicatorColor(ViewUtils.getColor(R.color.m_white_c0));
                break;
        }
    }
    public void updateValue(){
        switch(this.channel){
            case 0:
                this.value.setText(getChannelText(16));
                break;
            case 1:
                this.value.setText(getChannelText(8));
                break;
            case 2:
                this.value.setText(getChannelText(0));
                break;
            case 3:
                this.value.setText(getChannelText(24));
                break;
        }
        this.value.setText(getValueText());
    }
    public void updateSlider(){
        int progress = 0;
        switch(this.channel){
            case 0:
                progress = getChannel(16);
                break;
            case 1:
                progress = getChannel(8);
                break;
            case 2:
                progress = getChannel(0);
                break;
            case 3:
                progress = getChannel(24);
                break;
        }
        slider.setProgress(progress);
    }
}

/**
 * The unsigned shift plus & 0xFF always yields 0..255, even for the alpha of a negative int:
 * 0xFF123456 with shift 24 gives 255.
 */
public int getChannel(int shift){
    return (color>>>shift) & 0xFF;
}

public String getChannelText(int shift){
    return String.valueOf(getChannel(shift));
}

public void bindChannel(View parent, int channel){
    this.channelSliders[channel] = new ChannelSlider(parent, channel);
}

/**
 * These static helpers change the dialog's color in place and return the new value.
 */
public static int andColor(ColorPickerDialog dialog, int bitMask){
    return dialog.color &= bitMask;
}
public static int orColor(ColorPickerDialog dialog, int bitMask){
    return dialog.color |= bitMask;
}
public static int assignColor(ColorPickerDialog dialog, int color){
    return dialog.color = color;
}
public static int getColor(ColorPickerDialog dialog){
    return dialog.color;
}

public ColorPickerDialog setShowAlpha(boolean showAlpha){
    this.showAlpha = showAlpha;
    return this;
}
public ColorPickerDialog setListenerAndColor(OnColorSelectedListener listener, int color){
    this.listener = listener;
    this.color = color;
    return this;
}
/**
 * showDialog() inflates and binds the picker's view in the activity's dialog container.
 */
public static void show(CLBaseActivity activity, int color, OnColorSelectedListener listener){
    new ColorPickerDialog(activity)
            .setShowAlpha(true)
            .setListenerAndColor(listener, color)
            .showDialog();
}

/**
 * Empty hook called at the end of every applyColor, after all widgets show the new color.
 */
public void onColorChanged(){
}

public ColorPickerDialog(CLBaseActivity activity){
    super(activity);
}
public interface OnColorSelectedListener
{
    void onColorSelected(int color);
}

public void setColor(int color){
    applyColor(color, false);
}

/**
 *
 * @param color Color
 * @param fromPicker <code>true</code>: from color picker, <code>false</code>: other source
 *
 */
public void applyColor(int color, boolean fromPicker){
    // A change from the picker is already shown there, so only the other widgets update; any other
    // source also sets the picker's hue and color.
    if(!fromPicker){
        Color.colorToHSV(color, hsv);
        satBriPicker.setHue(hsv[0]);
        satBriPicker.setColor(color);
    }
    this.color = color;
    // Integer.toHexString drops leading zeros (0x0000FF00 gives FF00), hence the padding before
    // display.
    this.valueText.setText(CommonUtils.padToEight(Integer.toHexString(color).toUpperCase()));
    this.panelView.setBackgroundColor(this.color);
    Log.d("PixelColorPickerDialog", "mColorValueView - text:" + valueText.getText() + "::color:" + Integer.toHexString(color));
    for(int i = 0; i < this.channelSliders.length; i++){
        if(this.channelSliders[i] != null){
            this.channelSliders[i].updateValue();
            this.channelSliders[i].updateSlider();
        }
    }
    onColorChanged();
}

@Override
public void showDialog(){
    super.showDialog();
    // With attachToRoot true, inflate returns the container itself, so the lookups below search
    // the container.
    final View contentView = inflateAndShow(R.layout.m_editor_color_picker_square, true);
    this.satBriPicker = contentView.findViewById(R.id.ambilwarna_viewSatBri);
    satBriPicker.setColorPicker((picker, value) -> onSatBriChanged(picker, value));
    LogUtils.log("showDialog-color:0x" + Integer.toHexString(color));

    satBriPicker.setHueView(contentView.findViewById(R.id.ambilwarna_viewHue));

    int iconSize = ViewUtils.dpToPxInt(16);
    Bitmap icon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.m_ic_color_picker_indicator);
    satBriPicker.setIndicator(icon, iconSize, iconSize);

    panelView = contentView.findViewById(R.id.color_panel);

    valueText = contentView.findViewById(R.id.color_value);
    valueText.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

        }
    });

    // Rows map to channels 0–3; the alpha row is bound even when hidden, so it keeps tracking the
    // color.
    bindChannel(contentView.findViewById(R.id.color_r), 0);
    bindChannel(contentView.findViewById(R.id.color_g), 1);
    bindChannel(contentView.findViewById(R.id.color_b), 2);
    View alphaView = contentView.findViewById(R.id.color_a);
    bindChannel(alphaView, 3);
    if(!showAlpha){
        ViewUtils.setVisible(alphaView, false);
    }

    // Runs only after all views and rows are bound, pushing the starting color into every widget.
    setColor(color);

    View selectionButton = contentView.findViewById(R.id.selected);
    selectionButton.setOnClickListener(v-> onConfirm(v));

}

// keeps the current alpha and takes RGB from the picker
private void onSatBriChanged(AmbilWarnaKotak picker, int color){
    // Example: current 0x80FFFFFF and picker 0xFF112233 give 0x80112233; applyColor is told the
    // picker is the source.
    this.color = (this.color & 0xFF000000) | (color & 0x00FFFFFF);
    Log.d("PixelColorPickerDialog", "onColorSelected:" + Integer.toHexString(this.color));
    applyColor(this.color, true);
}

/**
 * The listener gets the color before the container is hidden and emptied; with no listener the
 * dialog just closes.
 */
private void onConfirm(View view){
    if( this.listener != null){
        listener.onColorSelected(this.color);
    }
    clearContainer();
}

}
