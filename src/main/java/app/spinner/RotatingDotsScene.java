package app.spinner;

import action.ActionQueue;
import action.DelayAction;

import anim.Animation;
import anim.GroupAnimation;
import anim.MoveAnimation;
import anim.ScaleAnimation;
import anim.SequenceAnimation;

import app.puzzle.PuzzleMover;

import cardgame.SequenceBoard;

import node.Effect;

import host.SceneHost;

import level.LevelData;

import scene.BaseScene;

/**
 * 成对交换小点位置的动画场景。
 */
public class RotatingDotsScene extends BaseScene {
    public PuzzleMover model;

    public static class Factory extends BaseScene.SceneFactory {
        @Override
        public BaseScene create() {
            return new RotatingDotsScene();
        }
    }

    @Override
    public void register(SceneHost hostView) {
        hostView.addFactory(new Factory());
    }

    @Override
    public void configure(LevelData.Entry testset) {
        super.configure(testset);
    }

    @Override
    public int buildActions(ActionQueue sequence, int leadTime) {
        // A 300 ms pause comes before the first move, so the scene starts from a still layout.
        sequence.add(new DelayAction(300));
        model.clearUsed();
        int moves = model.getMoveCount();
        // This queues one 1200 ms delay per move. Each delay's onFinish animates the next swap, so
        // the swaps play back to back. With zero moves only the initial pause is queued.
        for (int k = 0; k < moves; k++) {
            sequence.add(new DelayAction(1200) {
                @Override
                public void onFinish() {
                    resetState();
                    drawDots(1200);
                }
            });
        }
        // This returns 1200 no matter what leadTime is or how many moves there are.
        return 1200;
    }

    @Override
    public void onStart() {
        super.onStart();
        resetState();
        model.updateSelection();
        layoutEffects();
        // Animations are stopped after layout so the dots start at their resting positions.
        stage.stopAnimations();
    }

    @Override
    public int getBackgroundColor() {
        return 0xffc6e2ff;
    }

    @Override
    public SequenceBoard createBoard() {
        model = new PuzzleMover();
        return model;
    }

    public void drawDots(int dur) {
        // Any running animations are stopped first, so a new swap never overlaps the previous one.
        stage.stopAnimations();
        model.pickMove();
        // The pair array holds effect indices two at a time. Its length must be even, or pair[k +
        // 1] goes out of bounds.
        int[] pair = model.pair;
        for (int k = 0; k < pair.length; k += 2) {
            Effect from = stage.getEffect(pair[k]);
            Effect to = stage.getEffect(pair[k + 1]);
            // The offset runs from "to" towards "from". "to" slides by (dx, dy) onto from's spot
            // and "from" slides by (-dx, -dy).
            int dx = from.x - to.x;
            int dy = from.y - to.y;

            // Phase 1: scale (dur*0.2f)
            int dp = (int) (dur * 0.2f);
            SequenceAnimation parallel1 = new SequenceAnimation();
            Animation grow = new ScaleAnimation().easeIn();
            grow.range(1
                    , 0.5f
            ).setDuration(dp);

            // Phase 2: slide to the paired dot (remaining time), then scale back (dur*0.2f)
            int sl = dur - dp - dp;
            MoveAnimation slide = MoveAnimation.create().xRange(0, dx).yRange(0, dy);
            Animation fade = new ScaleAnimation().easeOut();
            fade.range(0.5f, 1);
            parallel1.add(grow);
            GroupAnimation seqA = new GroupAnimation();
            seqA.add(slide);
            seqA.add(new ScaleAnimation().range(0.5f, 0.5f));
            seqA.setDuration(sl);
            parallel1.add(seqA);
            GroupAnimation seqB = new GroupAnimation();
            // The move is pinned at the final offset while the dot scales back, so it stays at its
            // destination.
            seqB.add(MoveAnimation.create().xRange(dx, dx).yRange(dy, dy));
            seqB.add(fade);
            seqB.setDuration(dp);
            parallel1.add(seqB);
            to.startAnimation(parallel1);

            // Same for the other dot, moving the opposite way
            MoveAnimation slideBack = MoveAnimation.create().xRange(0, -dx).yRange(0, -dy);
            SequenceAnimation parallel2 = new SequenceAnimation();
            Animation shrink = new ScaleAnimation().easeIn();
            shrink.range(1 , 0.5f).setDuration(dp);
            Animation fade2 = new ScaleAnimation().easeOut();
            fade2.range(0.5f, 1);

            parallel2.add(shrink);
            GroupAnimation seqC = new GroupAnimation();
            seqC.add(slideBack);
            seqC.add(new ScaleAnimation().range(0.5f, 0.5f));
            seqC.setDuration(sl);
            parallel2.add(seqC);
            GroupAnimation seqD = new GroupAnimation();
            seqD.add(MoveAnimation.create().xRange(-dx, -dx).yRange(-dy, -dy));
            seqD.add(fade2);
            seqD.setDuration(dp);
            parallel2.add(seqD);
            from.startAnimation(parallel2);
        }
        // The pairs are read from the model before this swap, so every animation uses the
        // positions from before the move.
        model.swapPairs();
    }
}
