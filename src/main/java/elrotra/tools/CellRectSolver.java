/*
 * Builds a static map of a stroke's cells keyed by "col_row". It then repeatedly takes any
 * remaining cell, walks to a corner, grows a rectangle greedily, records it, and removes its cells
 * until the map is empty. The run-length helpers and findTopLeft all read that shared map, so
 * their answers depend on what computeRects last loaded or removed. connectCells adds cells
 * between two cells. When the two share a column or row it adds a straight run. Otherwise it adds
 * the grid squares that SegmentRectIntersector finds crossed by the line through their positions.
 */
package elrotra.tools;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.rennotix.PanCanvasLayer;

/**
 * Merges the cells of a stroke into rectangles and fills the gaps between two cells.
 */
public class CellRectSolver
{
    /**
     * Shared by every method here; a cell whose key repeats replaces the earlier one.
     */
    public static HashMap<String, Stroke.PixelCell> cellMap = new HashMap<>();

    public static ArrayList<Stroke.PixelCell> computeRects(Stroke stroke, int numCols, int numRows)
    {
        // Drops cells left from any earlier call before loading this stroke.
        cellMap.clear();
        for(Stroke.PixelCell cell:stroke.cells)
        {
            String key = cell.getKey();
            cellMap.put(key, cell);
        }

        ArrayList<Stroke.PixelCell> routes = new ArrayList<>();

        while (true)
        {
            // HashMap order decides which region is handled next, so the order of the returned
            // rectangles is not fixed.
            Stroke.PixelCell cell = firstCell();
            if (cell == null)
            {
                return routes;
            }

            // find top-left
            cell = findTopLeft(cell);

            int col = cell.col;
            int row = cell.row;
            // Counts include the corner cell itself. For example, a corner at (2,3) with cells at
            // (2,4) and (2,5) gives rowCount 3, and no cell at (3,3) gives colCount 1.
            int rowCount = runLengthY(col, row + 1, numRows, Integer.MAX_VALUE) + 1;
            int colCount = runLengthX(col + 1, row, numCols, Integer.MAX_VALUE) + 1;

            Stroke.PixelCell routedBox = new Stroke.PixelCell();
            routedBox.setCoords(cell.col, cell.row);

            // widen the rectangle in the other direction while its area keeps growing
            if (rowCount >= colCount)
            {
                // Starts from the area of the one-column-wide run. Each pass tries one more
                // column, with its height capped at the current height. For example, rowCount 4
                // with the next column holding 3 scores 2*3=6 > 4, so it is accepted and the
                // height drops to 3. A following column holding 1 scores 3*1=3 <= 6, so the loop
                // stops with colCount 2.
                int bestScore = rowCount;
                while (true)
                {
                    int nextCol = col + 1;
                    int runLength = runLengthY(nextCol, row, numRows, rowCount);
                    short startCol = cell.col;
                    int score = (col - startCol + 2) * runLength;
                    if (score <= bestScore)
                    {
                        colCount = col - startCol + 1;
                        break;
                    }
                    // Height shrinks to the shortest column accepted, so every square in the
                    // rectangle is a real cell.
                    rowCount = Math.min(runLength, rowCount);
                    col = nextCol;
                    bestScore = score;
                }
            }
            else
            {
                // Mirror of the branch above: grows downward one row at a time while width times
                // height keeps increasing.
                int bestScore = colCount;
                while (true)
                {
                    int nextRow = row + 1;
                    int runLength = runLengthX(col, nextRow, numCols, colCount);
                    short startRow = cell.row;
                    int score = (row - startRow + 2) * runLength;
                    if (score <= bestScore)
                    {
                        rowCount = row - startRow + 1;
                        break;
                    }
                    colCount = Math.min(runLength, colCount);
                    row = nextRow;
                    bestScore = score;
                }
            }

            // spanX stores the row count and spanY the column count.
            routedBox.spanX = (short) rowCount;
            routedBox.spanY = (short) colCount;
            routes.add(routedBox);

            // Removes every cell the rectangle covers. The corner cell is always among them, so
            // each pass shrinks the map and the outer loop ends.
            for (int dRow = rowCount; dRow-- > 0;)
            {
                for (int dCol = colCount; dCol-- > 0;)
                {
                    String key = Stroke.PixelCell.keyOf(cell.col + dCol, cell.row + dRow);
                    cellMap.remove(key);
                }
            }
        }
    }

    /**
     * Walks left along the row while neighbours exist, then up the reached column. For example,
     * from (5,5) with (4,5), (3,5) and (3,4) present, it returns (3,4). Every step lands on a
     * stored cell, so the result is never null for a cell that is in the map.
     */
    public static Stroke.PixelCell findTopLeft(Stroke.PixelCell cell)
    {
        int minCol = cell.col;
        int minRow = cell.row;

        while (minCol > 0)
        {
            String key = Stroke.PixelCell.keyOf(minCol - 1, minRow);
            Stroke.PixelCell neighbour = cellMap.get(key);
            if (neighbour == null)
            {
                break;
            }
            minCol--;
        }

        while (minRow > 0)
        {
            String key = Stroke.PixelCell.keyOf(minCol, minRow - 1);
            Stroke.PixelCell neighbour = cellMap.get(key);
            if (neighbour == null)
            {
                break;
            }
            minRow--;
        }

        String key = Stroke.PixelCell.keyOf(minCol, minRow);
        return cellMap.get(key);
    }

    /**
     * Returns an arbitrary remaining cell, or null once every cell has been removed.
     */
    public static Stroke.PixelCell firstCell()
    {
        if (cellMap.size() == 0)
        {
            return null;
        }
        Iterator<String> iterator = cellMap.keySet().iterator();
        if (iterator.hasNext())
        {
            String key = iterator.next();
            return cellMap.get(key);
        }
        return null;
    }

    // Count how many vertical cells can be included starting at (col, startRow) but not exceeding maxHeight
    public static int runLengthY(int col, int startRow, int numRows, int maxHeight)
    {
        int n = 0;
        while (true)
        {
            int row = startRow + n;
            // Returns 0 when startRow is already past the grid or its cell is missing; passing
            // Integer.MAX_VALUE leaves the run uncapped.
            if (row >= numRows)
            {
                break;
            }
            String key = Stroke.PixelCell.keyOf(col, row);
            Stroke.PixelCell cell = cellMap.get(key);
            if (cell == null)
            {
                break;
            }
            n++;
            if (n >= maxHeight)
            {
                break;
            }
        }
        return n;
    }

    // Count how many horizontal cells can be included starting at (startCol, row) but not exceeding maxWidth
    public static int runLengthX(int startCol, int row, int numCols, int maxWidth)
    {
        int n = 0;
        while (true)
        {
            int col = startCol + n;
            // Same stopping rules as runLengthY, applied along a row.
            if (col >= numCols)
            {
                break;
            }
            String key = Stroke.PixelCell.keyOf(col, row);
            Stroke.PixelCell cell = cellMap.get(key);
            if (cell == null)
            {
                break;
            }
            n++;
            if (n >= maxWidth)
            {
                break;
            }
        }
        return n;
    }

    public static void connectCells(boolean ok, PanCanvasLayer canvasLayer, Stroke strokeSet, Stroke.PixelCell cellA, Stroke.PixelCell cellB)
    {
        // Two cells at the same grid position need nothing between them.
        if (Stroke.samePosition(cellA, cellB))
        {
            return;
        }

        // Advances whichever end has the smaller row one step at a time toward the other, adding
        // each new cell. For example, rows 2 and 5 add rows 3, 4 and 5. The last one lands on the
        // other end's position, and addCell drops it if that position is already in the stroke.
        if(cellA.col == cellB.col)
        {
            while(cellA.row != cellB.row)
            {
                Stroke.PixelCell between = new Stroke.PixelCell();
                between.col = cellA.col;
                if (cellA.row < cellB.row)
                {
                    between.row = (short)(cellA.row+1);
                    cellA = between;
                }
                else
                {
                    between.row = (short)(cellB.row+1);
                    cellB = between;
                }
                strokeSet.addCell(between);
            }
            return;
        }

        if(cellA.row == cellB.row)
        {
            while(cellA.col != cellB.col)
            {
                Stroke.PixelCell between = new Stroke.PixelCell();
                between.row = cellA.row;
                if (cellA.col < cellB.col)
                {
                    between.col = (short)(cellA.col+1);
                    cellA = between;
                }
                else
                {
                    between.col = (short)(cellB.col+1);
                    cellB = between;
                }
                strokeSet.addCell(between);
            }
            return;
        }


        // The diagonal case works in screen positions rather than grid indices. Equal x or equal y
        // positions leave nothing to fill.
        float dx = cellB.posX-cellA.posX;
        float dy = cellB.posY-cellA.posY;
        if(dx == 0 || dy == 0) {
            return;
        }

        // d0 is the y change per unit x and d1 the x change per unit y. They are passed in swapped
        // order because segmentIntersectsRect takes the x-per-y factor first.
        float d0 = dy/dx;
        float d1 = 1f/d0;

        RectF dw = canvasLayer.view.getDisplayWindow();
        // Screen size of one grid cell: display window width divided by the layer's width in
        // pixels.
        float d = dw.width()/canvasLayer.pixelWidth;
        int xMin = Math.min(cellA.col,cellB.col);
        int yMin = Math.min(cellA.row,cellB.row);
        int xMax = Math.max(cellA.col,cellB.col);
        int yMax = Math.max(cellA.row,cellB.row);

        // Only squares in the bounding box of the two cells are tested, so the infinite line
        // through cellA cannot add cells beyond either end.
        for(int i=xMin; i<=xMax; i++)
        {
            for(int j=yMin; j<=yMax; j++)
            {
                float cx = dw.left+j*d;
                float cy = dw.top+i*d;


                boolean intersects =
                        SegmentRectIntersector.segmentIntersectsRect(cellA.posX, cellA.posY, d1,d0, cx, cy, cx+d, cy+d);

                if(intersects)
                {
                    Stroke.PixelCell between = new Stroke.PixelCell();
                    between.col = (short) i;
                    between.row = (short) j;
                    strokeSet.addCell(between);
                }
            }
        }


    }

}
