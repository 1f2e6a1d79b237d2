package svg;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import app.util.ViewUtils;
import core.AppContext;

/**
 * Draws an icon resource at sizeDp, tinted with color.
 */
public class SvgRenderer {

    public static Bitmap render(int res, int sizeDp, int color) {
        int size = Math.max(1, ViewUtils.dpToPxInt(sizeDp));
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Drawable drawable = AppContext.getResources().getDrawable(res).mutate();
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        drawable.setBounds(0, 0, size, size);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap loadBitmap(int res, int sizeDp, int color) {
        return render(res, sizeDp, color);
    }
}
