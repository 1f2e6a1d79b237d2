/*
 * Keeps the last four frames of a sequence game, each holding a card id and a seed, with frames[0]
 * the newest. start fills the slots from the end. shiftFrames builds a frame with createNextFrame,
 * moves every slot one older and puts the new frame first. createNextFrame either reuses frames[1]
 * or makes a frame with the opposite card id, and hasMatchingFrames compares the ids in slots 1
 * and 3.
 */
package app.puzzle;

import android.graphics.Bitmap;

import core.Cards;
import app.game.GameModel;
import app.random.RandomUtils;
import app.view.GameView;

public class FrameHistory extends GameModel<GameView> {
	public Frame[] frames = new Frame[4];
	public Frame current;

	public Frame getFrame(int index) {
		// Indexes 2 and 3 are swapped on lookup: getFrame(2) returns frames[3], and getFrame(3)
		// returns frames[2].
		if (index == 3) index = 2;
		else if (index == 2) index = 3;
		return frames[index];
	}

	public boolean hasMatchingFrames() {
		return frames[1].id == frames[3].id;
	}

	public void shiftFrames() {
		current = createNextFrame();
		for (int i = frames.length - 1; i > 0; i--) {
			frames[i] = frames[i - 1];
		}
		frames[0] = current;
	}

	@Override
	public void start() {
		super.start();

		Frame frame;
		for (int i = frames.length - 1; i >= 0; i--) {
			// Filling from slot 3 downwards means slots 0 and 1 can, half the time, share the
			// already-filled Frame object two slots older.
			if (i < 2 && RandomUtils.randomBoolean()) {
				frame = frames[i + 2];
			} else {
				frame = new Frame();
				frame.id = Cards.randomCardId();
				frame.seed = Cards.randomSeed();
			}
			frames[i] = frame;
		}
	}

	public Frame createNextFrame() {
		Frame f;
		if (RandomUtils.randomBoolean()) {
			// Reusing frames[1] shares the object, so the new seed set below also changes that
			// older slot's seed.
			f = frames[1];
		} else {
			f = new Frame();
			f.id = Cards.opposite(frames[1].id);
		}
		f.seed = Cards.randomSeed();
		return f;
	}

	public static class Frame {
		public int id;
		public int seed;
		public Bitmap bitmap;
	}
}
