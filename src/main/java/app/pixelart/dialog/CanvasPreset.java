/*
 * Holds the parameters of the canvas being created or edited: its name, its size in cells, its
 * grid and background colours, and where it is drawn on screen.
 */
package app.pixelart.dialog;

import android.graphics.Color;
import android.graphics.RectF;
import android.util.Log;

public class CanvasPreset {

	public String name;
	public int width = 32, height = 32;
	public RectF displayRect = new RectF();
	/**
	 * Screen pixels per canvas cell. ContentPanel sets it to the width of displayRect divided by
	 * width.
	 */
	public float unitPixel;

	public int gridColor = 0xFF696969;
	public int bgColor = Color.WHITE;

	public void log() {
		Log.d("CanvasPreset", "mCanvasWidth:" + width);
		Log.d("CanvasPreset", "mCanvasHeight:" + height);
		Log.d("CanvasPreset", "mCanvasName:" + name);
	}

	public CanvasPreset setName(String name) {
		this.name = name;
		return this;
	}

	/**
	 * Takes height before width, the same order used for BitmapUtils.fitCenter and PanCanvasLayer.
	 */
	public CanvasPreset setSize(int height, int width) {
		this.height = height;
		this.width = width;
		return this;
	}
}
