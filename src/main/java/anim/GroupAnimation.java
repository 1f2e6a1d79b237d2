/*
 * Collects child animations. build asks each child for its animator against the same target and
 * plays them all at once in one AnimatorSet.
 */
package anim;

import android.animation.Animator;
import android.animation.AnimatorSet;

import java.util.ArrayList;

import node.Effect;

/** Runs its animations together; its duration, when set, is theirs. */
public class GroupAnimation extends Animation {

    public ArrayList<Animation> animations = new ArrayList<>();

    public void add(Animation animation) {
        animations.add(animation);
    }

    /**
     * Fills built with the children's animators in list order and returns a set that plays nothing
     * yet, leaving the caller to choose together or in sequence. A duration set here overrides
     * each child's own.
     */
    public AnimatorSet newSet(Effect target, ArrayList<Animator> built) {
        for (Animation a : animations) built.add(a.build(target));
        AnimatorSet set = new AnimatorSet();
        if (duration >= 0) set.setDuration(duration);
        return set;
    }

    @Override
    public Animator build(Effect target) {
        ArrayList<Animator> built = new ArrayList<>();
        AnimatorSet set = newSet(target, built);
        set.playTogether(built);
        return set;
    }
}
