/*
 * Computes sizes derived from the short side of the display and caches them in static fields,
 * where a non-positive value means not yet computed. ensureScreenMin fills screenMinSize for
 * getHalfScreenMin and computeScaledPoint, while the thumbnail and canvas getters read the display
 * metrics themselves.
 */
package app.gallery;

import android.graphics.Point;
import android.util.DisplayMetrics;

import core.AppContext;

/**
 * <h1>缓存工具（ScreenSizes）</h1>
 * <p>缓存由屏幕尺寸推算出的各项尺寸，避免重复计算</p>
 */

public class ScreenSizes {
    public static int screenMinSize = -1;
    public static int thumbnailSize = -1;
    public static int canvasMaxSize = -1;

    /**
     * 初始化屏幕短边长度（已有有效值时不再计算）
     */
    public static void ensureScreenMin() {
        if (screenMinSize <= 0) {
            DisplayMetrics dm = AppContext.getResources().getDisplayMetrics();
            screenMinSize = Math.min(dm.widthPixels, dm.heightPixels);
        }
    }

    /**
     * 返回缩略图边长
     *
     * @return 屏幕短边的 2/5（缓存）
     */
    public static int getThumbnailSize() {
        if (thumbnailSize <= 0) {
            DisplayMetrics dm = AppContext.getResources().getDisplayMetrics();
            // The size is 2/5 of the short side. For example, a 1080-pixel short side gives 432.
            thumbnailSize = Math.min(dm.widthPixels, dm.heightPixels) * 2 / 5;
        }
        return thumbnailSize;
    }

    /**
     * 返回画布最大尺寸（屏幕短边的 1.5 倍）
     * <p>缓存使用，防止重复计算</p>
     *
     * @return 画布最大值
     */
    public static int getCanvasMaxSize() {
        if (canvasMaxSize <= 0) {
            DisplayMetrics dm = AppContext.getResources().getDisplayMetrics();
            // For example, a 1080-pixel short side gives 1620.
            canvasMaxSize = Math.min(dm.widthPixels, dm.heightPixels) * 3 / 2;
        }
        return canvasMaxSize;
    }

    // 屏幕与缩放计算

    /**
     * 获取屏幕最小边长
     *
     * @return 屏幕短边长度
     */
    public static int getScreenMin() {
        int screenSize = screenMinSize;
        if (screenSize <= 0) {
            DisplayMetrics dm = AppContext.getResources().getDisplayMetrics();
            // This reads the display without storing the result, so every call repeats the lookup
            // until ensureScreenMin has run.
            return Math.min(dm.widthPixels, dm.heightPixels);
        }
        return screenSize;
    }

    /**
     * 屏幕短边的 1/2
     * @return 缓存的边长的一半
     */
    public static int getHalfScreenMin() {
        ensureScreenMin();
        return screenMinSize >> 1;
    }

    /**
     * 按 2 的幂放大，使短边不小于屏幕短边；参数无效时返回以屏幕短边为边长的尺寸。
     */
    public static Point computeScaledPoint(int x, int y) {
        ensureScreenMin();
        if (x <= 0 || y <= 0) {
            int size = screenMinSize;
            return new Point(size, size);
        }
        int minSide = Math.min(x, y);
        int scale = 1;
        // Scaling is doubled until the short side reaches the screen's short side. For example,
        // (100, 200) on a 1080 screen stops at scale 16 and returns (1600, 3200).
        while (minSide * scale < screenMinSize) {
            scale <<= 1;
        }
        return new Point(x * scale, y * scale);
    }

    public static int getMaxEditPixels() {
        return 1568;
    }
}
