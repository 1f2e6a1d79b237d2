/*
 * Builds the children as GroupAnimation does but plays them in list order. A duration set on the
 * group goes to each child, so three children at 200 take 600 in all.
 */
package anim;

import android.animation.Animator;
import android.animation.AnimatorSet;

import java.util.ArrayList;

import node.Effect;

/** Runs its animations one after the other. */
public class SequenceAnimation extends GroupAnimation {

    @Override
    public Animator build(Effect target) {
        ArrayList<Animator> built = new ArrayList<>();
        AnimatorSet set = newSet(target, built);
        set.playSequentially(built);
        return set;
    }
}
