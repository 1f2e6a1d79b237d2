/*
 * Holds the settings of one colour filter and pushes its combined ColorMatrixColorFilter onto the
 * FilterEffect nodes of the clip layer. attach must run first to set the clip, beforeDraw rebuilds
 * the filter from type, contrast and brightness, and release removes it again. Subclasses override
 * createMatrix to pick the matrix of their filter type.
 */
package effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

import node.BaseLayer;
import node.Effect;
import node.FilterEffect;

/**
 * A photo filter: a colour matrix (from the filter type, contrast and brightness) applied to the
 * bitmap nodes of the clip layer it is attached to.
 */
public class EffectParams {

    public int type;
    public int contrast, brightness;
    public int width, height;
    public BaseLayer clip;

    public EffectParams(int type) {
        this.type = type;
    }

    /** The matrix of the filter type; identity here. */
    public ColorMatrix createMatrix() {
        return new ColorMatrix();
    }

    public void attach(Bitmap source, BaseLayer layer, BaseLayer clip) {
        // Only the clip is kept; source and layer are not used here.
        this.clip = clip;
    }

    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void applyContrast(int contrast) {
        this.contrast = contrast;
    }

    public void applyBrightness(int brightness) {
        this.brightness = brightness;
    }

    public void applyCornerRadius(float radius) {
    }

    /** Contrast scales about mid grey (100 doubles it), brightness adds to each channel. */
    public void beforeDraw(Canvas canvas) {
        ColorMatrix m = createMatrix();
        // With contrast 100, c is 2 and t is -128 plus brightness, so mid grey 128 stays 128 while
        // 200 becomes 272 before clamping; contrast 0 makes c 1 and t just the brightness.
        float c = 1 + contrast / 100f, t = 128 * (1 - c) + brightness;
        // postConcat applies this after the type matrix, so contrast and brightness act on the
        // already filtered colours.
        m.postConcat(new ColorMatrix(new float[]{c, 0, 0, 0, t, 0, c, 0, 0, t, 0, 0, c, 0, t, 0, 0, 0, 1, 0}));
        setFilter(new ColorMatrixColorFilter(m));
    }

    public void release() {
        // The filter is removed before the clip is dropped, because setFilter needs the clip to
        // reach the nodes.
        setFilter(null);
        clip = null;
    }

    public void setFilter(ColorMatrixColorFilter filter) {
        // With no clip attached, nothing changes.
        if (clip == null) return;
        for (Effect e : clip.children) {
            if (e instanceof FilterEffect) ((FilterEffect) e).paint.setColorFilter(filter);
        }
    }
}
