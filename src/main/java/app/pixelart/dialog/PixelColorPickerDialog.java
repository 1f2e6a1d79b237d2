/*
 * Edits one ARGB colour with a picker view and hue bar, four per-channel sliders and a hex field,
 * keeping all of them in step with the single color field. Every change ends in updateColor, which
 * redraws the hex text, preview and sliders and copies the colour into the preset's bgColor. Typed
 * values go through the activity's text input panel and come back through onInputCompleted: ids 0
 * to 3 are channels R, G, B and A, and 4 is the hex text. OK reports the colour to the listener,
 * and what dismissal does depends on tabMode.
 */
package app.pixelart.dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnelor.pixelart.R;
import com.telnelor.pixelart.activities.PixelEditActivity;
import com.telnelor.uistyle.picker.AmbilWarnaKotak;
import com.telnelor.uistyle.picker.ColorPickerHueView;
import com.telnelor.widget.PixelIndicatorSlider;

import app.util.CommonUtils;
import app.util.ViewUtils;

public class PixelColorPickerDialog extends OverlayPanel {

	/**
	 * In dismiss, 1 brings back the menu controller, 2 closes through the base overlay, and any
	 * other value only clears the container.
	 */
	public int tabMode;

	public AmbilWarnaKotak pickerView;
	public View previewView;
	public TextView hexText;
	public ImageView resetButton;
	public float[] hsv = new float[3];
	/**
	 * Indexed by channel (0 R, 1 G, 2 B, 3 A) and filled in show.
	 */
	public ChannelSlider[] channelSliders = new ChannelSlider[4];
	public ColorListener listener;
	/**
	 * 16进制颜色值
	 */
	public int color;

	public PixelColorPickerDialog(PixelEditActivity activity) {
		super(activity);
		color = Color.WHITE;
		hideOnExit = true;
	}


	public PixelColorPickerDialog setMode(int mode) {
		this.tabMode = mode;
		return this;
	}

	public interface ColorListener {
		public void onColorChanged(int color);
	}

	private void onColorSelected(AmbilWarnaKotak view, int color) {
		// The picker supplies only RGB, so the current alpha byte is kept. Example: a color of
		// 0x80FF0000 and a pick of 0xFF00FF00 give 0x8000FF00.
		int alpha = this.color & 0xFF000000;
		int rgb = (color & 0x00FFFFFF);
		this.color = alpha | rgb;
		Log.d("PixelColorPickerDialog", "onColorSelected:" + Integer.toHexString(this.color));
		// Passing true skips pushing the colour back into the picker, which already shows it.
		updateColor(this.color, true);
	}

	private void onOkClick(View v) {
		if (listener != null) {
			listener.onColorChanged(color);
		}
		// bgColor is also written on every updateColor; writing it here stores the final value on
		// OK.
		saveColorToState();
		dismiss();
	}

	public void saveColorToState() {
		CanvasPreset model = activity.getCanvasParams();
		model.bgColor = color;
	}

	private void onBackClick(View v) {
		dismiss();
	}

	@Override
	public void dismiss() {
		clearContainer();
		if (tabMode == 2) {
			super.dismiss();
		} else if (tabMode == 1) {
			// Mode 1 was opened from the canvas dialog, which shares the container: it comes back.
			activity.getMenuController().show();
		}
	}

	@Override
	public void show() {
		super.show();

		View rootView = inflateView(R.layout.dialog_pixel_color_picker, true);

		pickerView = rootView.findViewById(R.id.picker_view);
		pickerView.setColorPicker((view, color) -> {
			onColorSelected(view, color);
		});
		ColorPickerHueView hueView = rootView.findViewById(R.id.hue);
		pickerView.bindHueView(hueView);
		int size = ViewUtils.dpToPxInt(16);
		Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_palette_pattern);
		// The pattern bitmap is given to the picker as a 16 dp square.
		pickerView.setPatternBitmap(bitmap, size, size);

		previewView = rootView.findViewById(R.id.preview);
		hexText = rootView.findViewById(R.id.hex_text);
		hexText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showInputDialog(4, hexText.getText().toString());
			}
		});

		resetButton = rootView.findViewById(R.id.reset);
		createChannelSlider(rootView.findViewById(R.id.channel1), 0);
		createChannelSlider(rootView.findViewById(R.id.channel2), 1);
		createChannelSlider(rootView.findViewById(R.id.channel3), 2);
		View alphaView = rootView.findViewById(R.id.channel4);
		createChannelSlider(alphaView, 3);
		// The alpha slider is built but hidden, so alpha changes only through the hex field or
		// setListenerAndColor.
		ViewUtils.setVisible(alphaView, false);

		// Pushes the current colour into every control now that they exist. updateColor uses
		// pickerView, hexText and previewView, so it cannot run before show.
		setColor(color);

		rootView.findViewById(com.zhihu.matisse.R.id.selected).setOnClickListener(view -> onOkClick(view));
		resetButton.setOnClickListener(view -> onBackClick(view));
	}

	/**
	 * 带滑块的颜色值通道
	 */
	public class ChannelSlider implements PixelIndicatorSlider.IndicatorSliderListener, View.OnClickListener {

		public int channel;
		public TextView label;
		public TextView valueText;
		public PixelIndicatorSlider slider;

		public ChannelSlider(View channelView, int channel) {
			this.channel = channel;
			label = channelView.findViewById(R.id.item_text);
			valueText = channelView.findViewById(R.id.item_text2);
			slider = channelView.findViewById(R.id.slider);
			slider.setMax(255);
			slider.setIndicatorSliderListener(this);
			valueText.setOnClickListener(this);
			updateLabel();
		}

		@Override
		public void onValueChanged(int value) {
			// Replaces one byte of color with value; for example, channel 0 clears bits 16 to 23
			// and then ORs in value << 16. Example: 0xFF112233 with 0xAA on channel 0 becomes
			// 0xFFAA2233. Value stays within 0 to 255, because the slider's maximum is 255 and
			// typed input is clamped.
			if (channel == 0) {
				color &= 0xFF00FFFF;
				color |= value << 16;
			} else if (channel == 1) {
				color &= 0xFFFF00FF;
				color |= value << 8;
			} else if (channel == 2) {
				color &= 0xFFFFFF00;
				color |= value << 0;
			} else if (channel == 3) {
				color &= 0x00FFFFFF;
				int alpha = (value << 24);
				color = color & 0x00FFFFFF | alpha;
			}
			// setColor refreshes every slider, including this one, and stores the result in the
			// preset.
			setColor(color);
		}

		/**
		 * The shift for each channel is R 16, G 8, B 0 and A 24.
		 */
		public String getChannelValueText() {
			String result = null;
			if (channel == 0) {//R
				result = getChannelText(16);
			} else if (channel == 1) {//G
				result = getChannelText(8);
			} else if (channel == 2) {//B
				result = getChannelText(0);
			} else if (channel == 3) {//A
				result = getChannelText(24);
			}
			return result;
		}

		public void updateLabel() {
			if (channel == 0) {//R
				label.setText("R");
				valueText.setText(getChannelText(16));
				slider.setIndicatorColor(ViewUtils.getColor(R.color.channel_red));
			} else if (channel == 1) {//G
				label.setText("G");
				valueText.setText(getChannelText(8));
				slider.setIndicatorColor(ViewUtils.getColor(R.color.channel_green));
			} else if (channel == 2) {//B
				label.setText("B");
				valueText.setText(getChannelText(0));
				slider.setIndicatorColor(ViewUtils.getColor(R.color.channel_blue));
			} else if (channel == 3) {//A
				label.setText("A");
				valueText.setText(getChannelText(24));
				slider.setIndicatorColor(ViewUtils.getColor(R.color.channel_alpha));
			}
		}

		public void refreshText() {
			if (channel == 0) {
				valueText.setText(getChannelText(16));
			} else if (channel == 1) {
				valueText.setText(getChannelText(8));
			} else if (channel == 2) {
				valueText.setText(getChannelText(0));
			} else if (channel == 3) {
				valueText.setText(getChannelText(24));
			}
			valueText.setText(getChannelValueText());
		}

		public void refreshSlider() {
			int value = 0;
			if (channel == 0) {
				value = getChannel(16);
			} else if (channel == 1) {
				value = getChannel(8);
			} else if (channel == 2) {
				value = getChannel(0);
			} else if (channel == 3) {
				value = getChannel(24);
			}
			slider.setValue(value);
		}

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.item_text2) {
				String text = getChannelValueText();
				showInputDialog(channel, text);
			}
		}
	}

	public void createChannelSlider(View itemView, int index) {
		ChannelSlider channelSlider = new ChannelSlider(itemView, index);
		channelSliders[index] = channelSlider;
	}

	/**
	 * 弹出文本输入框，在对应通道输入值
	 */
	public void showInputDialog(int id, String value) {
		TextInputPanel dialog = activity.getTextInputPanel();
		dialog.requestInput(id, this::onInputCompleted);
		// Channels accept up to three digits, and clamping to 0 to 255 happens in
		// onInputCompleted.
		if (id == 0 || id == 1 || id == 2 || id == 3) {
			dialog.showNumberInput(value, 3, "0123456789");
		} else if (id == 4) {
			// The hex field takes up to eight characters from 0-9 and A-F, in capitals, read as
			// AARRGGBB.
			dialog.applyInputConfig(value, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS,
					8, "0123456789ABCDEF");
		}
	}

	/**
	 * 从输入框获取对应通道输入值
	 */
	public void onInputCompleted(int id, String value) {
		Log.d("PixelColorPickerDialog", "===========onInputCompleted=========" + id + "::" + value);
		if (id == 0
				|| id == 1
				|| id == 2
				|| id == 3) {
			// Example: typing 300 clamps to 255, and the matching slider's onValueChanged then
			// rewrites that byte.
			int colorValue = CommonUtils.clamp(CommonUtils.parseInt(value), 0, 255);
			for (int i = 0; i < channelSliders.length; i++) {
				if (id == channelSliders[i].channel) {
					channelSliders[i].onValueChanged(colorValue);
				}
			}
		} else if (id == 4) {
			// The typed digits carry no '#', so one is prefixed before parsing.
			setColor(CommonUtils.parseColor("#" + value));
		}
	}

	public void setColor(int color) {
		updateColor(color, false);
	}

	public void updateColor(int color, boolean fromPicker) {
		if (!fromPicker) {
			Color.colorToHSV(color, hsv);
			pickerView.setHue(hsv[0]);
			pickerView.setColor(color);
		}
		this.color = color;
		// toHexString drops leading zero digits (0x0000FF00 gives "ff00") before padToEight is
		// applied.
		hexText.setText(CommonUtils.padToEight(Integer.toHexString(color).toUpperCase()));
		previewView.setBackgroundColor(this.color);
		Log.d("PixelColorPickerDialog", "mColorValueView - text:" + hexText.getText()
				+ "::color:" + Integer.toHexString(color));
		for (int i = 0; i < channelSliders.length; i++) {
			if (channelSliders[i] != null) {
				channelSliders[i].refreshText();
				channelSliders[i].refreshSlider();
			}
		}
		saveColorToState();

	}

	public PixelColorPickerDialog setListener(ColorListener listener) {
		// Resets the colour to white along with the listener.
		return this.setListenerAndColor(listener, Color.WHITE);
	}

	public PixelColorPickerDialog setListenerAndColor(ColorListener listener, int color) {
		this.listener = listener;
		this.color = color;
		return this;
	}

	public int getChannel(int offset) {
		// The unsigned shift and mask give 0 to 255 even when color is negative, as it is for
		// alpha 0x80 and above.
		return color >>> offset & 0x000000FF;
	}

	public String getChannelText(int offset) {
		return String.valueOf(getChannel(offset));
	}

}
