/*
 * Draws a rectangle, rounded rectangle or circle inside bounds computed at layout. The shape is
 * filled with a color or, when the fill is transparent, painted by a pluggable ShapeDrawer, and it
 * is outlined when a positive stroke width is set. CheckerPattern is one such drawer: it caches
 * light and dark cell paths for the current bounds size and clips them to the circle for circular
 * shapes.
 */
package app.layer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import app.util.BitmapUtils;

public class ShapeLayer extends CanvasLayer {
	public int shape = RECTANGLE, fillColor = 0;
	public float radius;
	public RectF bounds=new RectF();
	public ShapeDrawer drawer;
	public Paint fillPaint, strokePaint;
	/**
	 * -1 means no outline.
	 */
	public float strokeWidth = -1;
	public boolean applyPadding = true;
	public static final int RECTANGLE = 1;
	public static final int ROUNDED_RECTANGLE = 2;
	public static final int CIRCLE = 4;

	public ShapeLayer() {
		this(true);
	}
	public ShapeLayer(boolean withFill) {
		// Without fill, the fill paint is created later by setFillColor or getFillPaint.
		if (!withFill) {
			return;
		}
		ensureFillPaint();
	}

	@Override
	public void setFillColor(int color) {
		// Repeating the current color skips the repaint.
		if (fillColor == color)
			return;
		this.fillColor = color;
		ensureFillPaint();
		fillPaint.setColor(color);
		invalidateView();

	}

	public void ensureFillPaint() {
		if (fillPaint != null) {
			return;
		}
		this.fillPaint = createPaint();
		this.fillPaint.setStyle(Paint.Style.FILL);
	}

	public void ensureStrokePaint() {
		if (strokePaint != null)
			return;
		this.strokePaint = createPaint();
		this.strokePaint.setStyle(Paint.Style.STROKE);
	}

	public Paint getFillPaint() {
		ensureFillPaint();
		return fillPaint;
	}

	public void drawShape(Canvas canvas, Paint paint) {
		// Shape values other than the three constants draw nothing.
		switch (shape) {
			case RECTANGLE:
				canvas.drawRect(bounds, paint);
				break;
			case ROUNDED_RECTANGLE:
				canvas.drawRoundRect(bounds, radius, radius, paint);
				break;
			case CIRCLE:
				canvas.drawCircle(bounds.centerX(), bounds.centerY(), radius, paint);
				break;
		}
	}
	public ShapeLayer setRadius(float radius) {
		this.radius = radius;
		return this;
	}
	public ShapeLayer setStrokeColor(int contourColor) {
		this.ensureStrokePaint();
		strokePaint.setColor(contourColor);
		return this;
	}
	public<T extends ShapeLayer>T setShape(int shape) {
		this.shape = shape;
		return (T)this;
	}
	public ShapeLayer setStrokeWidth(float contourWidth) {
		strokeWidth = contourWidth;
		// A width of zero or less turns the outline off; setStrokeColor alone does not enable it.
		if (strokeWidth > 0) {
			ensureStrokePaint();
			strokePaint.setStrokeWidth(contourWidth);
		}
		return this;
	}
	@Override
	public void drawContent(Canvas canvas) {
		super.drawContent(canvas);
		// A fill color of zero hands drawing to the drawer instead.
		if (fillColor != Color.TRANSPARENT) {
			drawShape(canvas, fillPaint);
		} else if (drawer != null) {
			drawer.draw(canvas, this);
		}
		if (strokeWidth > 0) {
			drawShape(canvas, strokePaint);
		}
	}

	@Override
	public void layout() {
		super.layout();
		if (applyPadding) {
			bounds.set(x + padding.left, y + padding.top, x + width - padding.right, y + height - padding.bottom);
		} else {
			bounds.set(x, y, x + width, y + height);
		}
		if (shape == CIRCLE) {
			// Radius comes from the full size, not the padded bounds: 101 by 80 gives min(50, 40)
			// = 40.
			radius = Math.min(width >> 1, height >> 1);
		}
	}

	public interface ShapeDrawer {
		void draw(Canvas canvas, ShapeLayer layer);
	}

	public static class CheckerPattern implements ShapeDrawer {
		public int cellSize = 36;
		public Path lightCells = new Path(), darkCells = new Path(), clipPath;
		public Paint lightPaint, darkPaint;
		public int lastWidth, lastHeight;

		public CheckerPattern setCellSize(int _cellSize) {
			this.cellSize = _cellSize;
			return this;
		}

		public CheckerPattern() {
			lightPaint = BitmapUtils.withStyle(BitmapUtils.withColor(createTextPaint(), 0xffdedede), Paint.Style.FILL);
			darkPaint = BitmapUtils.withStyle(BitmapUtils.withColor(createTextPaint(), 0xff7e7e7e), Paint.Style.FILL);
		}

		@Override
		public void draw(Canvas canvas, ShapeLayer layer) {
			// Paths are rebuilt only when the bounds size changes.
			if (layer.bounds.width() != lastWidth || layer.bounds.height() != lastHeight) {
				// The grid fills the bounds, which leave out the padding when applyPadding is set.
				lastWidth = (int) layer.bounds.width();
				lastHeight = (int) layer.bounds.height();
				buildCells(layer);
			}
			int saved = 0;
			if (layer.shape == CIRCLE) {
				saved = canvas.save();
				if (clipPath == null) {
					clipPath = new Path();
				}
				clipPath.reset();
				clipPath.addCircle(layer.bounds.centerX(), layer.bounds.centerY(), layer.radius, Path.Direction.CW);
				// Clipping keeps the square cells inside the circle, and the save and restore undo
				// the clip.
				canvas.clipPath(clipPath);
			}
			canvas.drawPath(lightCells, lightPaint);
			canvas.drawPath(darkCells, darkPaint);
			if (layer.shape == CIRCLE) {
				canvas.restoreToCount(saved);
			}
		}

		public void buildCells(ShapeLayer layer) {
			// Cell counts round down with a floor of one, and cells stretch to fill the bounds
			// exactly: width 100 at cellSize 36 gives 2 columns 50 wide.
			int rows = lastHeight / cellSize;
			int columns = lastWidth / cellSize;
			if (rows == 0) {
				rows = 1;
			}
			if (columns == 0) {
				columns = 1;
			}
			float cellHeight = lastHeight / (float) rows;
			float cellWidth = lastWidth / (float) columns;
			lightCells.reset();
			darkCells.reset();
			float left = layer.bounds.left;
			float top = layer.bounds.top;
			RectF cell = new RectF();
			for (int row = 0; row < rows; row++) {
				for (int column = 0; column < columns; column++) {
					cell.left = left + column * cellWidth;
					cell.top = top + row * cellHeight;
					cell.right = cell.left + cellWidth;
					cell.bottom = cell.top + cellHeight;
					// A cell is light when its row and column have the same parity, so (0,0) is
					// light and neighbours alternate.
					boolean light = (row % 2 == 0 && column % 2 == 0) || (row % 2 != 0 && column % 2 != 0);
					Path target = light ? lightCells : darkCells;
					target.addRect(cell, Path.Direction.CW);
				}
			}
		}

	}
}
