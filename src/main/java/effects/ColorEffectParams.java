/*
 * Picks the colour matrix for a filter type; EffectParams.beforeDraw then adds contrast and
 * brightness on top of it.
 */
package effects;

import android.graphics.ColorMatrix;

/**
 * Colour filters: 5 grey, 6 sepia, 7 inverted; the others turn the hue by 30 degrees a step
 * (types 10-13, 20-23, 105/106, 205/206).
 */
public class ColorEffectParams extends EffectParams {

    public ColorEffectParams(int type) {
        super(type);
    }

    @Override
    public ColorMatrix createMatrix() {
        ColorMatrix m = new ColorMatrix();
        switch (type) {
            case 5:
                m.setSaturation(0);
                break;
            case 6:
                m.setSaturation(0);
                // Grey first, then offsets of 40, 20 and -20 on red, green and blue warm the grey.
                m.postConcat(new ColorMatrix(new float[]{1, 0, 0, 0, 40, 0, 1, 0, 0, 20, 0, 0, 1, 0, -20, 0, 0, 0, 1, 0}));
                break;
            case 7:
                // Each channel becomes 255 minus itself, and alpha is unchanged.
                m.set(new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0});
                break;
            default:
                // Only the last two digits count, times 30 degrees wrapped at 360: 205 gives 150,
                // and 23 gives 690 mod 360, which is 330.
                float angle = (type % 100) * 30 % 360;
                // Axis 0 turns the colours about the red axis.
                m.setRotate(0, angle);
                break;
        }
        return m;
    }
}
