/*
 * Builds a ColorMatrix from the effect type. Below 100 the type scales saturation up, below 200 it
 * scales saturation down, and any other type shifts red against blue.
 */
package effects;

import android.graphics.ColorMatrix;

/**
 * Tone filters: types 1-4 raise the saturation, 100-104 lower it and 200/201 warm or cool it.
 */
public class SpecialEffectParams extends EffectParams {

    public SpecialEffectParams(int type) {
        super(type);
    }

    @Override
    public ColorMatrix createMatrix() {
        ColorMatrix m = new ColorMatrix();
        if (type < 100) {
            // Type 2 gives a saturation of 1.5.
            m.setSaturation(1 + type * 0.25f);
        } else if (type < 200) {
            // Type 101 gives 1 - 2 × 0.15 = 0.7.
            m.setSaturation(1 - (type - 99) * 0.15f);
        } else {
            float shift = type == 200 ? 20 : -20;
            // Offsets red by shift and blue by -shift, so type 200 adds 20 to red and removes 20
            // from blue.
            m.set(new float[]{1, 0, 0, 0, shift, 0, 1, 0, 0, 0, 0, 0, 1, 0, -shift, 0, 0, 0, 1, 0});
        }
        return m;
    }
}
