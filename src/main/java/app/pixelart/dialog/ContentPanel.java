package app.pixelart.dialog;

import android.graphics.RectF;
import android.util.Log;

import com.telnelor.pcanvas.ElroTraView;
import com.telnelor.pixelart.activities.PixelEditActivity;

import app.layer.ColorLayer;
import app.rennotix.GridLayer;
import app.rennotix.LayerToolsPanel;
import app.rennotix.PanCanvasLayer;
import app.rennotix.PixelCanvasLayer;
import app.util.BitmapUtils;

public class ContentPanel extends ColorDefaults {
	public ColorLayer palette;

	public ElroTraView editorView;
	public LayerToolsPanel toolLayer;

	public PixelCanvasLayer gridOverlay;
	public PanCanvasLayer gridLayer;
	public GridLayer inputLayer;

	public ContentPanel(PixelEditActivity activity) {
		super(activity);

		editorView = activity.getEditorView();

		// Created and registered in the constructor, so the editor view can find it before
		// initLayers runs.
		gridOverlay = new PixelCanvasLayer(activity);
		gridOverlay.passThrough = false;
		editorView.putService(PixelCanvasLayer.class, gridOverlay);
	}

	public void initLayers() {
		toolLayer = new LayerToolsPanel(activity);
		activity.putEditorComponent(LayerToolsPanel.class, toolLayer);

		CanvasPreset preset = activity.getCanvasParams();
		palette = new ColorLayer(activity.getRenderer().getLastNormalColor());
		inputLayer = new GridLayer(activity);
		inputLayer.hidden = true;
		// Takes height before width, matching CanvasPreset.setSize.
		gridLayer = new PanCanvasLayer(activity, preset.height, preset.width);
		activity.putEditorComponent(PanCanvasLayer.class, gridLayer);

		ElroTraView view = editorView;
		// The overlay holds fixed slot 0 and the tool layer slot 4, set after the children are
		// wired.
		view.setFixedLayer(gridOverlay, 0);
		view.setSizeListener(touchListener);

		gridOverlay.addChild(palette);
		gridOverlay.addChild(inputLayer);
		gridOverlay.addChild(gridLayer);
		gridOverlay.setPanLayer(gridLayer);

		// The tool panel drives three layers: colour changes go to palette, grid callbacks to
		// inputLayer, selection to gridLayer.
		toolLayer.setChangeListener(palette);
		toolLayer.setGridCallback(inputLayer);
		toolLayer.setSelectionListener(gridLayer);

		view.invalidate();
		view.setFixedLayer(toolLayer, 4);
	}

	public ElroTraView.SizeListener touchListener = new ElroTraView.SizeListener() {
		@Override
		public void onSizeChanged(int width, int height) {
			// Skips zero sizes, which would leave an empty display rect and a zero unitPixel.
			if (width == 0 || height == 0) {
				return;
			}
			CanvasPreset model = activity.getCanvasParams();

			ElroTraView root = editorView;
			// Fits the canvas inside the view's own display window object, then copies the result
			// into the preset.
			RectF rect2 = root.getDisplayWindow();
			BitmapUtils.fitCenter(rect2, model.height,
					model.width, width, height);
			model.displayRect.set(rect2);
			// E.g. a rect 1080 pixels wide over 32 columns gives 33.75 pixels per cell.
			model.unitPixel = (rect2.width() / model.width);
			Log.d("ContentPanel", "rect2:" + rect2
					+ "::mUnitPixel:" + model.unitPixel);
		}
	};


}
