/*
 * Draws grid lines over the view's display window, using the cell counts from the activity's
 * canvas preset. onAttach sets a one-pixel stroke paint coloured from the preset, and setFillColor
 * later replaces only that colour. The lines are recomputed from the current window on every
 * frame, so they follow panning and zooming of the window.
 */
package app.rennotix;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.telnelor.pixelart.activities.PixelEditActivity;
import app.pixelart.dialog.CanvasPreset;

public class GridLayer extends EmptyItem {
    public Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public PixelEditActivity activity;

    public GridLayer(PixelEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setFillColor(int fillColor) {
        gridPaint.setColor(fillColor);
    }

    @Override
    public void drawContent(Canvas canvas) {
        RectF displayWindow = view.getDisplayWindow();
        CanvasPreset preset = activity.getCanvasParams();

        // Cell size in screen pixels: a 320-pixel-wide window over a 16-column preset gives 20
        // pixels per column.
        float gapX = displayWindow.width() / preset.width;
        float gapY = displayWindow.height() / preset.height;

        // Starting at 1 and stopping before the count draws only the interior lines: 16 rows give
        // 15 horizontal lines, and the outer border is never drawn.
        for (int row = 1; row < preset.height; row++) {
            float top = displayWindow.top + row * gapY;
            canvas.drawLine(displayWindow.left, top, displayWindow.right,
                    top, gridPaint);
        }

        for (int col = 1; col < preset.width; col++) {
            float startX = displayWindow.left + col * gapX;
            canvas.drawLine(startX, displayWindow.top, startX,
                    displayWindow.bottom, gridPaint);
        }
    }

    @Override
    public void onAttach() {
        super.onAttach();
        // Style and width are set here, not in the field initialiser, so they are in place before
        // the first drawContent.
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(1);
        CanvasPreset preset = activity.getCanvasParams();
        gridPaint.setColor(preset.gridColor);
    }
}
