/*
 * Plays a scene where dots swap places in pairs. createBoard makes the PuzzleMover, which
 * buildActions and drawDots then use. buildActions queues one timed step per move, and each step
 * resets the state and calls drawDots. drawDots asks the model for a move, animates every listed
 * pair of effects moving toward each other, and then swaps the pairs in the model.
 */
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
    /**
     * model is only assigned in createBoard, so that call must come before onStart, buildActions
     * or drawDots use it.
     */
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
        // After a 300 ms lead-in, the model's used-state is cleared and one 1200 ms step is queued
        // per move. Each step animates one swap when it finishes. The method returns 1200 whatever
        // leadTime is.
        sequence.add(new DelayAction(300));
        model.clearUsed();
        int moves = model.getMoveCount();
        for (int k = 0; k < moves; k++) {
            sequence.add(new DelayAction(1200) {
                @Override
                public void onFinish() {
                    resetState();
                    drawDots(1200);
                }
            });
        }
        return 1200;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The state is reset and the selection updated before the effects are laid out, and any
        // animations still running are then stopped.
        resetState();
        model.updateSelection();
        layoutEffects();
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
        stage.stopAnimations();
        model.pickMove();
        int[] pair = model.pair;
        // pair holds effect indices two at a time, so its length must be even. Each from and to
        // entry picks the two effects that trade places.
        for (int k = 0; k < pair.length; k += 2) {
            Effect from = stage.getEffect(pair[k]);
            Effect to = stage.getEffect(pair[k + 1]);
            int dx = from.x - to.x;
            int dy = from.y - to.y;

            // Phase 1: scale (dur*0.2f)
            int dp = (int) (dur * 0.2f);
            SequenceAnimation toSteps = new SequenceAnimation();
            Animation shrinkTo = new ScaleAnimation().easeIn();
            shrinkTo.range(1
                    , 0.5f
            ).setDuration(dp);

            // Phase 2: slide to the paired dot (remaining time), then scale back (dur*0.2f)
            int sl = dur - dp - dp;
            // dx and dy are from minus to, so this dot moves onto its partner's position.
            MoveAnimation slide = MoveAnimation.create().xRange(0, dx).yRange(0, dy);
            Animation growTo = new ScaleAnimation().easeOut();
            growTo.range(0.5f, 1);
            toSteps.add(shrinkTo);
            GroupAnimation slideTo = new GroupAnimation();
            slideTo.add(slide);
            // Scale is held at 0.5 during the slide, so the dot stays shrunk while the move runs.
            slideTo.add(new ScaleAnimation().range(0.5f, 0.5f));
            slideTo.setDuration(sl);
            toSteps.add(slideTo);
            GroupAnimation settleTo = new GroupAnimation();
            // Holding the offset while the dot grows back keeps it at the partner's spot instead
            // of snapping back.
            settleTo.add(MoveAnimation.create().xRange(dx, dx).yRange(dy, dy));
            settleTo.add(growTo);
            settleTo.setDuration(dp);
            toSteps.add(settleTo);
            to.startAnimation(toSteps);

            // Same for the other dot, moving the opposite way
            MoveAnimation slideBack = MoveAnimation.create().xRange(0, -dx).yRange(0, -dy);
            SequenceAnimation fromSteps = new SequenceAnimation();
            Animation shrinkFrom = new ScaleAnimation().easeIn();
            shrinkFrom.range(1 , 0.5f).setDuration(dp);
            Animation growFrom = new ScaleAnimation().easeOut();
            growFrom.range(0.5f, 1);

            fromSteps.add(shrinkFrom);
            GroupAnimation slideFrom = new GroupAnimation();
            slideFrom.add(slideBack);
            slideFrom.add(new ScaleAnimation().range(0.5f, 0.5f));
            slideFrom.setDuration(sl);
            fromSteps.add(slideFrom);
            GroupAnimation settleFrom = new GroupAnimation();
            settleFrom.add(MoveAnimation.create().xRange(-dx, -dx).yRange(-dy, -dy));
            settleFrom.add(growFrom);
            settleFrom.setDuration(dp);
            fromSteps.add(settleFrom);
            from.startAnimation(fromSteps);
        }
        // The model swaps the pairs only after all the animations have started.
        model.swapPairs();
    }
}
