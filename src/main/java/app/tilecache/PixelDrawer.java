/*
 * Fills stroke cells on a canvas as rectangles magnified by an integer scale, one drawPath call
 * per stroke. The rect, path and both paints are static and are overwritten on every call, so
 * calls from different threads share the same objects. PixelManager uses it when building
 * thumbnails and bitmaps.
 */
package app.tilecache;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;

import elrotra.tools.CellPainter;
import elrotra.tools.Stroke;

public class PixelDrawer {
    public static RectF rect = new RectF();
    public static Path path = new Path();
    public static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Used in place of paint for every stroke whose isEraseMode() is true.
     */
    public static Paint panPaint = CellPainter.createClearPaint();

    /**
     * 在指定画布上根据笔画数据绘制像素格
     * <p>
     * 遍历所有笔画，每个笔画使用同一个Path批量绘制其所有像素格。
     * 橡皮笔画使用panPaint绘制，普通笔画按颜色填充。
     * 缩放系数为每个像素格渲染单元放大的倍数。
     *
     * @param scale  像素格的缩放系数
     * @param items  待绘制的笔画列表
     * @param c      目标画布
     * @param bitmap 目标位图（仅检查非空）
     */
    public static void drawPixels(int scale, ArrayList<Stroke> items, Canvas c, Bitmap bitmap) {
        if (c == null || bitmap == null)
            return;

        for (int i = 0; i < items.size(); i++) {
            // The path is cleared for each stroke so that all of a stroke's cells, and only those,
            // are filled with that stroke's paint in one draw.
            path.reset();
            Stroke item = items.get(i);
            for (Stroke.PixelCell pc : item.cells) {
                // A cell's row sets the x offset and its col sets the y offset. Example: row 3,
                // col 5, span 1x2, scale 4 gives rect (12, 20, 16, 28).
                int left = pc.row * scale;
                int top = pc.col * scale;
                int width = pc.spanX * scale;
                int height = pc.spanY * scale;
                rect.set(left, top, left + width, top + height);
                path.addRect(rect, Path.Direction.CW);
            }

            Paint current = paint;
            if (item.isEraseMode()) {
                current = panPaint;
            } else {
                // groupId is used as the fill colour. The shared paint gets it again for each
                // stroke, and erase strokes leave it unchanged.
                paint.setColor(item.groupId);
            }
            c.drawPath(path, current);
        }
    }
}
