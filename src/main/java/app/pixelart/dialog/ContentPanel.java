/*
 * Assembles the editor's layer stack on the activity's editor view. A pixel canvas layer holds the
 * background colour, grid and pan layers as children, and a tool panel above it is wired to those
 * three layers. The constructor only creates the canvas layer and registers it on the view;
 * initLayers then builds and attaches the rest. Whenever the view reports a non-zero size,
 * sizeListener fits the canvas into the view and stores the resulting rectangle and cell size in
 * the shared CanvasPreset.
 */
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
	public ColorLayer backgroundLayer;

	public ElroTraView editorView;
	public LayerToolsPanel toolLayer;

	public PixelCanvasLayer canvasLayer;
	public PanCanvasLayer panLayer;
	public GridLayer gridLayer;

	public ContentPanel(PixelEditActivity activity) {
		super(activity);

		editorView = activity.getEditorView();

		canvasLayer = new PixelCanvasLayer(activity);
		canvasLayer.passThrough = false;
		editorView.putService(PixelCanvasLayer.class, canvasLayer);
	}

	public void initLayers() {
		toolLayer = new LayerToolsPanel(activity);
		activity.putEditorComponent(LayerToolsPanel.class, toolLayer);

		CanvasPreset preset = activity.getCanvasParams();
		// The background starts with the renderer's last normal colour.
		backgroundLayer = new ColorLayer(activity.getRenderer().getLastNormalColor());
		gridLayer = new GridLayer(activity);
		// The grid starts hidden, and the tool panel reaches it through setGridCallback.
		gridLayer.hidden = true;
		// Height is passed before width, matching CanvasPreset.setSize.
		panLayer = new PanCanvasLayer(activity, preset.height, preset.width);
		activity.putEditorComponent(PanCanvasLayer.class, panLayer);

		ElroTraView view = editorView;
		// The canvas layer holds fixed slot 0 and the tool layer slot 4, set after the children are
		// wired.
		view.setFixedLayer(canvasLayer, 0);
		view.setSizeListener(sizeListener);

		canvasLayer.addChild(backgroundLayer);
		canvasLayer.addChild(gridLayer);
		canvasLayer.addChild(panLayer);
		canvasLayer.setPanLayer(panLayer);

		// The tool panel drives three layers: colour changes go to backgroundLayer, grid callbacks to
		// gridLayer, selection to panLayer.
		toolLayer.setBackgroundLayer(backgroundLayer);
		toolLayer.setGridCallback(gridLayer);
		toolLayer.setPanLayer(panLayer);

		view.invalidate();
		view.setFixedLayer(toolLayer, 4);
	}

	public ElroTraView.SizeListener sizeListener = new ElroTraView.SizeListener() {
		@Override
		public void onSizeChanged(int width, int height) {
			// A zero side is skipped, so unitPixel is never computed from an empty window.
			if (width == 0 || height == 0) {
				return;
			}
			CanvasPreset model = activity.getCanvasParams();

			ElroTraView root = editorView;
			RectF rect2 = root.getDisplayWindow();
			BitmapUtils.fitCenter(rect2, model.height,
					model.width, width, height);
			model.displayRect.set(rect2);
			// Example: if rect2 ends up 1080 px wide for a 32-cell-wide canvas, unitPixel is 1080
			// / 32 = 33.75.
			model.unitPixel = (rect2.width() / model.width);
			Log.d("ContentPanel", "rect2:" + rect2
					+ "::mUnitPixel:" + model.unitPixel);
		}
	};


}
