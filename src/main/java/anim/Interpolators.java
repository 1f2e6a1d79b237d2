/*
 * One shared accelerate-then-decelerate interpolator, applied by Fade.ease; it keeps no state, so
 * all animators can use the same instance.
 */
package anim;

import android.animation.TimeInterpolator;
import android.view.animation.AccelerateDecelerateInterpolator;

public class Interpolators {
    public static final TimeInterpolator DEFAULT = new AccelerateDecelerateInterpolator();
}
