/*
 * Callback giving a new tint color and whether it is the default tint.
 */
package listeners;

import androidx.annotation.ColorInt;

public interface ColorListener extends Listener{
    void onColorChanged(@ColorInt int tint,boolean defaultTint);
}
