/*
 * Paints grid cells onto an Android canvas as filled squares, either in each cell's color or
 * erased to transparency, then repeats for every child cell. A lazily created shared instance
 * holds the colored paint. The CLEAR-mode paint and a scratch rectangle are static and reused by
 * every call.
 */
package elrotra.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

public class CellPainter {
    public Paint paint = new Paint();

    public static Paint clearPaint = createClearPaint();
    public static Rect rect = new Rect();

    public static void clearBitmap(Canvas canvas, Bitmap bitmap)
    {
        rect.set(0,0,bitmap.getWidth(),bitmap.getHeight());
        canvas.drawRect(rect,clearPaint);
    }
    
    public static Paint createClearPaint()
    {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        p.setStyle(Paint.Style.FILL);
        return p;
    }

    public static CellPainter instance;
    
    public static CellPainter getInstance()
    {
        if(instance == null) {
            instance = new CellPainter();
        }
        return instance;
    }
    
    public void drawCell(Canvas canvas, Stroke.PixelCell cell, int cellSize,boolean clear)
    {
        // A non-positive cell size or a null canvas draws nothing, and the cell's children are
        // skipped as well.
        if(cellSize > 0 && canvas != null)
        {
            int col = cell.row;
            int row = cell.col;
            rect.set(col*cellSize, row*cellSize, col*cellSize+cellSize, row*cellSize+cellSize);
            int color = cell.color;
            // The paint is shared across calls, so its color is changed only when it differs from
            // the cell's color.
            if(paint.getColor() != color) {
                paint.setColor(cell.color);
            }
            // The clear paint erases the square to transparent pixels whatever the cell's color
            // is.
            canvas.drawRect(rect,clear? clearPaint:paint);


            int count = cell.childCount();
            for (int i=0; i<count; i++)
            {
                drawCell(canvas, cell.children.get(i), cellSize, clear);
            }
        }
    }
}
