/*
 * Builds the new-canvas overlay, with preset thumbnails, fixed size buttons and editable width,
 * height and name fields, all writing into the activity's shared CanvasPreset. Tapping a field
 * opens the activity's text input panel, and the typed result comes back through onSizeInput. The
 * size buttons set both sides at once. updateSizeLabels rereads the preset to refresh the fields,
 * so it needs show to have bound widthView and heightView. Done dismisses the overlay and starts
 * editing with whatever the preset holds.
 */
package app.pixelart.dialog;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnelor.pixelart.R;
import com.telnelor.pixelart.activities.PixelEditActivity;

import app.util.CommonUtils;

public class CanvasCreatorDialog extends OverlayPanel implements View.OnClickListener {

	/**
	 * These are thumbnail ids in layout order, and show fills thumbs in the same order. Of these,
	 * onClick acts only on the last one, thumb_custom, which opens the colour picker.
	 */
	public int[] thumbIds = new int[]{R.id.thumb1, R.id.thumb2, R.id.thumb3, R.id.thumb4, R.id.thumb_custom,};
	public ImageView[] thumbs = new ImageView[thumbIds.length];
	/**
	 * sizeButtonIds and sizeValues line up by index: size1 is 16, size2 is 32 and size3 is 64.
	 * custom has no entry in sizeValues, so sizeClickListener never matches it.
	 */
	public int[] sizeButtonIds = new int[]{R.id.size1, R.id.size2, R.id.size3, R.id.custom,};
	public int[] sizeValues = new int[]{16, 32, 64, 128};
	public TextView widthView, heightView, nameView;

	/**
	 * Given to the colour picker opened from the custom thumbnail. It ignores the colour, which
	 * the picker writes into the preset's bgColor itself.
	 */
	public PixelColorPickerDialog.ColorListener noopListener = new PixelColorPickerDialog.ColorListener() {
		@Override
		public void onColorChanged(int color) {

		}
	};

	public CanvasCreatorDialog(PixelEditActivity activity) {
		super(activity);
		hideOnExit = true;
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void show() {
		super.show();

		View rootView = inflateView(R.layout.dialog_canvas, true);
		// Starting at 0.05 alpha and animating to 1 over 300 ms fades the panel in.
		rootView.setAlpha(0.05f);
		rootView.animate().alpha(1).setDuration(300).start();

		for (int i = 0; i < thumbIds.length; i++) {
			final ImageView thumb = rootView.findViewById(thumbIds[i]);
			thumbs[i] = thumb;

			thumb.setOnClickListener(this);
		}
		// The first thumbnail is marked selected on every show.
		thumbs[0].setSelected(true);

		View sizeContainer = rootView.findViewById(R.id.size_container);
		for (int i = 0; i < sizeButtonIds.length; i++) {
			View sizeView = sizeContainer.findViewById(sizeButtonIds[i]);
			sizeView.setOnClickListener(sizeClickListener);
		}

		String sizeText = activity.getString(R.string.n_px);
		TextView titleView = rootView.findViewById(R.id.title_custom_1);
		// The ids are crossed: custom_size2 is the width field and custom_size1 the height field,
		// and onSizeInput and onClick use the same mapping.
		widthView = rootView.findViewById(R.id.custom_size2);
		heightView = rootView.findViewById(R.id.custom_size1);
		nameView = rootView.findViewById(R.id.custom_name);

		widthView.setOnClickListener(this);
		heightView.setOnClickListener(this);
		nameView.setOnClickListener(this);

		rootView.findViewById(R.id.done).setOnClickListener(this);

		// Fills the fields from the preset, which may still hold values from an earlier show.
		updateSizeLabels();
	}


	/**
	 * Callback from the input panel, where id is the view that asked for input. The name is stored
	 * as typed. Sizes are parsed, capped at 256, and written to the preset; 0 or none is ignored.
	 */
	public void onSizeInput(int id, String value) {
		Log.d("CanvasCreatorDialog", "onInputCompleted-value:" + value);
		if (id == R.id.custom_name) {
			CanvasPreset model = activity.getCanvasParams();
			model.name = value;
			nameView.setText(value);
			return;
		}
		if (id == R.id.custom_size1 || id == R.id.custom_size2) {
			int size = CommonUtils.parseInt(value);
			// An empty or zero entry keeps the preset's size: a canvas needs at least one cell.
			if (size < 1) {
				return;
			}
			if (id == R.id.custom_size2) {//width
				int maxSize = 256;
				// Example: typing 300 shows the width error toast and stores 256. Exactly 256 also
				// shows the toast, because the test is >=.
				if (size >= maxSize) {
					String format = activity.getString(R.string.n_width_error);
					String message = String.format(format, String.valueOf(maxSize));
					activity.showToast(message);
					size = maxSize;
				}
			} else {//height
				int maxSize = 256;
				if (size >= maxSize) {
					String format = activity.getString(R.string.n_height_error);
					String message = String.format(format, String.valueOf(maxSize));
					activity.showToast(message);
					size = maxSize;
				}
			}
			CanvasPreset model = activity.getCanvasParams();
			if (id == R.id.custom_size2) {
				model.width = size;
			} else {
				model.height = size;
			}
			updateSizeLabels();
		}
	}

	/**
	 * Each preset makes a square canvas: tapping size2 sets both width and height to 32.
	 */
	public View.OnClickListener sizeClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			for (int i = 0; i < sizeValues.length; i++) {
				if (v.getId() == sizeButtonIds[i]) {
					CanvasPreset model = activity.getCanvasParams();
					model.width = sizeValues[i];
					model.height = sizeValues[i];
					updateSizeLabels();
				}
			}
		}
	};

	public void updateSizeLabels() {
		CanvasPreset model = activity.getCanvasParams();
		widthView.setText(String.valueOf(model.width));
		heightView.setText(String.valueOf(model.height));
	}


	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.custom_size2:
			case R.id.custom_size1:
			case R.id.custom_name: {
				CanvasPreset model = activity.getCanvasParams();
				TextInputPanel panel = activity.getTextInputPanel();
				// Registers which field asked before the panel is shown, so onSizeInput can route
				// the answer back to the width, height or name.
				panel.requestInput(id, this::onSizeInput);

				String value = null;
				if (id == R.id.custom_size2) {
					value = String.valueOf(model.width);
				} else if (id == R.id.custom_size1) {
					value = String.valueOf(model.height);
				} else if (id == R.id.custom_name) {
					panel.showTextInput(model.name);
					return;
				}
				// Sizes are limited to four digits, so at most 9999 reaches onSizeInput before the
				// 256 cap.
				panel.showNumberInput(value, 4, "0123456789");
				return;
			}
			case R.id.done: {
				// Closes this overlay, then has the activity begin editing with the current
				// preset.
				dismiss();
				activity.startEditing();
				break;
			}
		}
		// Reached for every id except the three input fields, which return above. Of those ids,
		// only thumb_custom does anything.
		int containerId = v.getId();
		if (containerId == R.id.thumb_custom) {
			PixelColorPickerDialog dialog = activity.getColorPickerDialog();
			// Mode 1 makes the picker bring back the menu controller when it is dismissed.
			dialog.setListener(noopListener).setMode(1).show();
			return;
		}
	}
}
