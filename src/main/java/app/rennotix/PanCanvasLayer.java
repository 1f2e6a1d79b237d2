/*
 * Paints pixel-art strokes into the inherited bitmap and maps screen points to grid cells. A
 * stroke moves through beginStroke, which builds the current stroke and stamps its first cell,
 * then moveStroke, which adds cells along the pointer path, then finishStroke, which merges the
 * cells into rectangles and commits the stroke to pathModel. Each frame, drawBitmap repaints every
 * committed stroke and the live stroke over the bitmap. Undo and redo move strokes between
 * pathModel and redoStrokes, and updateUndoRedoState keeps the toolbar's undo and redo items
 * enabled or disabled to match.
 */
package app.rennotix;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import app.layer.CanvasLayer;
import app.pixelart.dialog.CanvasPreset;
import app.pixel.PixelData;
import app.pixel.PixelDataEditor;
import app.tilecache.PixelDataStore;
import app.tilecache.PixelDrawer;
import elrotra.tools.CellPainter;
import elrotra.tools.CellRectSolver;
import elrotra.tools.Stroke;
import elrotra.tools.Stroke.PixelCell;
import elrotra.tools.Stroke.PointerState;
import app.util.BitmapUtils;
import com.telnelor.pixelart.R;
import com.telnelor.pixelart.activities.PixelEditActivity;

import java.util.ArrayList;

public class PanCanvasLayer extends PanBitmapLayer {

    /**
     * Scratch list that holds only the live stroke, so it can be passed to drawPixels, which takes
     * a list.
     */
    public ArrayList<Stroke> strokeBuffer = new ArrayList<>();
    /**
     * Undone strokes, newest last. A new commit or the start of a pen stroke empties it.
     */
    public ArrayList<Stroke> redoStrokes = new ArrayList<Stroke>();
    /**
     * The renderer's pixel data, taken once in the constructor. Its items are the committed
     * strokes in paint order.
     */
    public PixelDataEditor pathModel;
    public Stroke currentStroke;
    /**
     * Tool of the stroke in progress, recorded by beginStroke. drawBitmap uses it to decide
     * whether to overlay the live stroke.
     */
    public int toolId;

    public Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public PixelEditActivity activity;

    public PanCanvasLayer(PixelEditActivity activity, int numRows, int numCols) {
        // The superclass takes height then width, so rows become pixelHeight and columns
        // pixelWidth.
        super(numRows, numCols);
        new RectF();
        new Rect();
        this.activity = activity;
        pathModel = activity.getRenderer().pixelData;
    }

    // all strokes are painted onto the cached bitmap on every frame
    @Override
    public void drawBitmap(Canvas canvas) {
        if (bitmap == null) {
            return;
        }

        // Committed strokes are drawn first and the live stroke after them, so the stroke being
        // drawn appears on top.
        PixelDrawer.drawPixels(bitmapScale, pathModel.items, this.canvas, bitmap);
        if (currentStroke != null) {
            if (toolId == R.id.tool_color_pick || toolId == R.id.tool_eraser) {
                strokeBuffer.clear();
                strokeBuffer.add(currentStroke);
                PixelDrawer.drawPixels(bitmapScale, strokeBuffer, this.canvas, bitmap);
            }
        }
        super.drawBitmap(canvas);
    }

    @Override
    public void onRefresh() {
        if (bitmap == null) {
            return;
        }

        // The bitmap is wiped and then refilled from the thumbnail scaled by bitmapScale. This is
        // how an undone stroke disappears, because drawBitmap only paints over what is already
        // there.
        CellPainter.clearBitmap(canvas, bitmap);
        Bitmap thumbnailBitmap = activity.getRenderer().pixelData.thumbnail;
        if (thumbnailBitmap != null) {
            Bitmap newBitmap = BitmapUtils.scaleBitmap(thumbnailBitmap, bitmapScale, bitmap);
            // scaleBitmap may return a different bitmap; the canvas is then rebuilt so later cell
            // painting lands in the bitmap that is shown.
            if (newBitmap != bitmap) {
                bitmap = newBitmap;
                canvas = new Canvas(bitmap);
            }
        }
    }


    public PixelCell findPoint(float x, float y, int toolId) {
        return findPointOffset(x, y, toolId, 0, 0);
    }

    public PixelCell findPointOffset(float x, float y, int toolId, float offX, float offY) {
        return locatePoint(x, y, toolId, offX, offY, true);
    }

    // offsets are given in cells; with applyBrushed the cell is fed to the current stroke
    public PixelCell locatePoint(float x, float y, int toolId, float offX, float offY, boolean applyBrushed) {
        RectF displayWindow = view.getDisplayWindow();
        // A point outside the window yields null, and no brush is applied. The check uses the
        // point before the offsets are added.
        if (!displayWindow.contains(x, y)) {
            return null;
        }

        x -= displayWindow.left;
        y -= displayWindow.top;
        CanvasPreset preset = activity.getCanvasParams();
        float rectWidth = displayWindow.width() / preset.width;
        float rectHeight = displayWindow.height() / preset.height;

        // Offsets are in cells: with 20-pixel cells, offX of -1 moves the point 20 pixels left.
        x += offX * rectWidth;
        y += offY * rectHeight;

        PixelCell cell = new PixelCell();
        // When the shifted point lies past the last cell, the index stays equal to the count, one
        // past the last valid cell. A point shifted before the first cell takes index 0, because
        // it is below the first boundary.
        short column = (short) preset.width;
        short row = (short) preset.height;
        for (short col = 0; col < preset.width; ++col) {
            // Linear scan for the first boundary beyond x: with 20-pixel cells, x = 45 stops at
            // col 2 because 45 < 60.
            if (x < rectWidth * (col + 1)) {
                column = col;
                break;
            }
        }

        for (short rowi = 0; rowi < preset.height; ++rowi) {
            if (y < rectHeight * (rowi + 1)) {
                row = rowi;
                break;
            }
        }

        // The horizontal index is stored in cell.row and the vertical index in cell.col.
        // pickColorAt, applyBrushArea and the cell painters read these fields, so any change here
        // must change them too.
        cell.row = column;
        cell.col = row;

        if (applyBrushed) {
            applyBrush(toolId, cell);
        }

        return cell;
    }

    public PixelCell findPointAt(float x, float y, int toolId) {
        return findPoint(x, y, toolId);
    }

    public void commitStroke(Stroke stroke) {
        // A new stroke makes the undone strokes unreachable, so they are dropped before the
        // toolbar state is refreshed.
        if (redoStrokes.size() > 0) {
            redoStrokes.clear();
        }
        pathModel.addItem(stroke);
        updateUndoRedoState();
    }

    public void applyBrush(int toolId, PixelCell point) {
        if (currentStroke == null) {
            return;
        }
        // When addCell rejects the cell, nothing is painted, so a cell the stroke has already
        // taken is not painted again.
        if (!currentStroke.addCell(point)) {
            return;
        }

        if (toolId == R.id.tool_color_pick) {
            // Pen cells are painted straight into the bitmap only once it has been allocated.
            // Eraser cells are passed to erasePoint whether or not it has been.
            if (bitmap != null) {
                drawPoint(point);
            }
        } else if (toolId == R.id.tool_eraser) {
            erasePoint(point);
        }
    }

    public void drawPoint(PixelCell pixelCell) {
        CellPainter.getInstance().drawCell(canvas, pixelCell, bitmapScale, false);
    }

    public void erasePoint(PixelCell pixelCell) {
        // The cell is painted as cleared, and every committed cell at the same position in any
        // stroke is flagged as selected.
        pixelCell.color = Color.TRANSPARENT;
        CellPainter.getInstance().drawCell(canvas, pixelCell, bitmapScale, true);
        int maxSize = pathModel.items.size();

        for (int strokeIdx = 0; strokeIdx < maxSize; strokeIdx++) {
            Stroke s = pathModel.items.get(strokeIdx);
            ArrayList<PixelCell> cells = s.cells;
            for (int i = cells.size() - 1; i >= 0; i--) {
                PixelCell c = cells.get(i);
                if (Stroke.samePosition(c, pixelCell)) {
                    c.selected = true;
                }
            }
        }
    }


    public void beginStroke(int toolId, float x, float y) {
        PixelDataStore renderer = activity.getRenderer();
        // The stroke colour is the renderer's last pan colour, also stored as the stroke's group
        // id.
        int groupId = renderer.getLastPanColor();
        // A pen colour of 0 starts no stroke.
        if (groupId == 0) {
            return;
        }

        Stroke s = new Stroke();
        if (R.id.tool_eraser == toolId) {
            // Mode 2 marks an eraser stroke, which pickColorAt treats as transparent. Width comes
            // from the eraser size for the eraser and from the pen size for the pen.
            s.mode((byte) 2);
            s.strokeWidth(renderer.getEraserSize());
        } else if (R.id.tool_color_pick == toolId) {
            s.strokeWidth(renderer.getPenSize());
        }

        PointerState drag = new PointerState();

        drag.prevX = x;
        drag.prevY = y;
        s.drag = drag;
        s.setGroupId(groupId);
        currentStroke = s;

        // Stamps the first cell, or the first brush area for wide brushes. A press outside the
        // window cancels the stroke by clearing currentStroke.
        PixelCell startPoint = interpolateStroke(x, y, toolId, s.strokeWidth);
        if (startPoint == null) {
            currentStroke = null;
            return;
        }
        // toolId is stored only after the first cell is found, so drawBitmap never overlays a
        // stroke that was cancelled.
        this.toolId = toolId;
        // The colour picker is identified by this drawable id. It reads the colour under the press
        // and adds no parent cell.
        if (toolId == R.drawable.ic_color_pipe) {
            pickColorAt(startPoint);
            return;
        } else if (toolId == R.id.tool_color_pick) {
            // Starting a pen stroke drops the redo history, disables the redo item, and may enable
            // undo.
            clearRedo();
            checkBackPans();
        }
        // The start cell, with the pointer coordinates, becomes the parent that moveStroke
        // connects from.
        s.parent = startPoint.setPosition(x, y);
    }

    public void clearRedo() {
        if (redoStrokes.size() == 0) {
            return;
        }
        redoStrokes.clear();
        // The redo item is disabled at once, so redo cannot be tapped while the new stroke is
        // drawn.
        LayerToolsPanel toolLayer = activity.findEditorComponent(LayerToolsPanel.class);
        CanvasLayer menuItem = toolLayer.findItemById(R.id.action_redo);
        menuItem.setDisabled(true);
    }

    public void finishStroke(int toolId) {
        if (currentStroke == null) {
            return;
        }
        if (toolId == R.id.tool_color_pick || toolId == R.id.tool_eraser) {
            // Only pen or eraser strokes with at least one cell are committed. Their cells are
            // first merged into rectangles for the grid size. currentStroke is cleared in every
            // case.
            if (currentStroke.cells.size() > 0) {
                ArrayList<PixelCell> newCells = CellRectSolver.computeRects(currentStroke, pixelHeight, pixelWidth);
                currentStroke.cells = newCells;
                commitStroke(currentStroke);
            }
        }
        currentStroke = null;
    }


    // takes the colour of the topmost painted cell at this position
    public void pickColorAt(PixelCell startPoint) {
        int maxSize = pathModel.items.size();
        PixelCell foundCell = null;
        int foundColor = Color.TRANSPARENT;
        // Strokes are scanned newest first and cells last first, so the topmost colour at the
        // position wins. For example, a red stroke drawn over an older blue one gives red.
        for (int strokeIdx = maxSize - 1; strokeIdx >= 0; strokeIdx--) {
            Stroke stroke = pathModel.items.get(strokeIdx);
            ArrayList<PixelCell> cells = stroke.cells;
            int cellSize = cells.size();
            boolean foundInStroke = false;
            // Committed cells are rectangles (spanY columns by spanX rows) painted in the stroke's
            // colour; eraser strokes (mode 2) leave their cells transparent.
            int color = stroke.mode == 2 ? Color.TRANSPARENT : stroke.groupId;
            for (int i = cellSize - 1; i >= 0; i--) {
                PixelCell c = cells.get(i);
                if (startPoint.col >= c.col && startPoint.col < c.col + c.spanY
                        && startPoint.row >= c.row && startPoint.row < c.row + c.spanX) {
                    // A match inside an eraser stroke has a transparent colour and is skipped, so
                    // the search goes on into older strokes. The primary colour changes only when
                    // an opaque cell is found.
                    if (color != Color.TRANSPARENT) {
                        foundCell = c;
                        foundColor = color;
                        foundInStroke = true;
                        break;
                    }
                }
            }
            if (foundInStroke) {
                break;
            }
        }

        if (foundCell != null) {
            LayerToolsPanel toolLayer = activity.findEditorComponent(LayerToolsPanel.class);
            toolLayer.setPrimaryColor(foundColor);
        }
    }

    public void moveStroke(int toolId, float x, float y) {
        if (currentStroke == null) {
            return;
        }

        // findPointAt applies the brush to the cell under the pointer as a side effect. A point
        // outside the window ends the move without a change.
        PixelCell npoint = findPointAt(x, y, toolId);
        if (npoint == null) {
            return;
        }

        if (toolId == R.drawable.ic_color_pipe) {
            pickColorAt(npoint);
            return;
        }
        npoint.setPosition(x, y);
        if (currentStroke != null) {
            // moveTo updates the stroke's drag position before interpolateStroke reads it, so wide
            // brushes stamp along the new segment.
            currentStroke.moveTo(x, y);
            interpolateStroke(x, y, toolId, currentStroke.strokeWidth);
        }

        // connectCells fills the cells between the previous parent and the new cell, painting only
        // for the pen. The new cell then becomes the parent for the next move.
        boolean fDraw = toolId == R.id.tool_color_pick;
        CellRectSolver.connectCells(fDraw, this, currentStroke,
                currentStroke.parent, npoint);
        currentStroke.parent = npoint;
    }

    public void undoOrRedo(CanvasLayer sender, boolean isRedo) {
        // Undo and redo are ignored while their button is still being touched.
        if (sender.isTouching()) {
            return;
        }

        boolean needRedraw = false;
        try {
            if (isRedo) {
                int size = redoStrokes.size();
                if (size > 0) {
                    // Redo appends the newest undone stroke back to the pixel data. No refresh is
                    // forced, because drawBitmap repaints all committed strokes each frame.
                    Stroke stroke = redoStrokes.remove(size - 1);
                    activity.getRenderer().pixelData.addItem(stroke);
                }
            } else {
                int maxSize = pathModel.items.size();
                if (maxSize > 0) {
                    // Undo needs a refresh: drawBitmap only paints over the bitmap, so the removed
                    // stroke's pixels go away only through the clear in onRefresh.
                    needRedraw = true;
                    PixelDataEditor pathModel = activity.getRenderer().pixelData;
                    Stroke lastStroke = pathModel.getLastItem();
                    if (lastStroke != null) {
                        redoStrokes.add(lastStroke);
                        pathModel.undo();
                    }
                }
            }
        } finally {
            // Runs in finally, so the toolbar state is refreshed even when an undo or redo step
            // throws.
            if (needRedraw) {
                markDirty();
            }
            updateUndoRedoState();
        }
    }

    public void updateUndoRedoState() {
        PixelData pixelData = activity.getRenderer().pixelData;
        LayerToolsPanel toolLayer = activity.findEditorComponent(LayerToolsPanel.class);
        CanvasLayer menuRedoItem = toolLayer.findItemById(R.id.action_redo);
        // Redo is enabled only while undone strokes remain. Undo is disabled when there is no last
        // stroke or when the last stroke reports draw mode.
        menuRedoItem.setDisabled(redoStrokes.size() == 0);

        CanvasLayer menuItem = toolLayer.findItemById(R.id.action_undo);
        Stroke lastStroke = pixelData.getLastItem();
        menuItem.setDisabled(lastStroke == null || lastStroke.isDrawMode());
    }

    public void checkBackPans() {
        // Acts only when nothing is committed yet, and then enables the undo item when a pen
        // stroke starts.
        if (pathModel.items.size() > 0) {
            return;
        }
        LayerToolsPanel toolLayer = activity.findEditorComponent(LayerToolsPanel.class);
        CanvasLayer menuItem = toolLayer.findItemById(R.id.action_undo);
        menuItem.setDisabled(false);
        Log.d("PanCanvasLayer", "checkBackPansPath=setDisable=false" + "=" + menuItem);
    }


    @Override
    public void drawContent(Canvas canvas) {
        super.drawContent(canvas);
    }

    // wide brushes also stamp the cells between the previous and the current pointer position
    public PixelCell interpolateStroke(float x, float y, int toolId, int strokeWidth) {
        // A width of 1 or less stamps just the single cell under the point.
        if (strokeWidth <= 1) {
            return findPoint(x, y, toolId);
        }

        if (currentStroke == null) {
            return null;
        }

        if (currentStroke.started) {
            RectF displayWindow = view.getDisplayWindow();
            CanvasPreset preset = activity.getCanvasParams();
            float rectWidth = displayWindow.width() / preset.width;

            // The steps are the larger axis distance divided by 20% of one cell times the brush
            // width. With 20-pixel cells and width 3, that is 12 pixels per step; a 60-pixel move
            // gives 5 steps, so 4 intermediate areas are stamped before the final one.
            float dx = currentStroke.drag.x - currentStroke.lastX;
            float dy = currentStroke.drag.y - currentStroke.lastY;
            float ddx = Math.max(Math.abs(dx), Math.abs(dy));
            int interpolate = (int) (ddx / (rectWidth * 0.2f * strokeWidth));
            if (interpolate > 1) {
                dx /= interpolate;
                dy /= interpolate;
                for (int i = 1; i < interpolate; i++) {
                    applyBrushArea(currentStroke.lastX + i * dx, currentStroke.lastY + i * dy, toolId, strokeWidth);
                }
            }
        }
        return applyBrushArea(x, y, toolId, strokeWidth);
    }

    public PixelCell applyBrushArea(float x, float y, int toolId, int strokeWidth) {
        PixelCell root = findPoint(x, y, toolId);
        if (root == null) {
            return null;
        }

        PixelCell cell, startCell, endCell;
        // Half the brush span in cells: width 3 gives 1, so the area runs from one cell up and
        // left to one cell down and right, 3 by 3 cells.
        float delta = (strokeWidth - 1) * 0.5f;
        // Neither corner can be null, because the same point already passed the window check in
        // findPoint and the offsets are added only after that check.
        startCell = locatePoint(x, y, toolId, -delta, -delta, false);
        endCell = locatePoint(x, y, toolId, delta, delta, false);

        int col0 = startCell.col, col1 = endCell.col;
        int row0 = startCell.row, row1 = endCell.row;
        // The root cell was already brushed by findPoint. The loop reaches it again, and addCell
        // decides whether it is taken a second time.
        for (int col = col0; col <= col1; col++) {
            for (int row = row0; row <= row1; row++) {
                cell = new PixelCell().setCoords((short) col, (short) row);
                applyBrush(toolId, cell);
            }
        }

        return root;
    }

    public void onViewportChanged() {
    }

    @Override
    public void onAttach() {
        super.onAttach();
        fillPaint.setStyle(Paint.Style.FILL);
    }
}
