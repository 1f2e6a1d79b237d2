/*
 * A retry board that picks a random transform on each reset, and applies it to the cell grid when
 * shuffleTiles is called.
 */
package app.puzzle;

import app.random.RandomUtils;
import app.util.TransformUtils;

import cardgame.RetryBoard;

public class ShuffleBoard extends RetryBoard {
	public int transform = 0;

	@Override
	public void start() {
		super.start();
	}

	public int[] buffer = null;

	@Override
	public boolean hasTransform() {
		return true;
	}

	@Override
	public boolean canSelect(int cardHashId) {
		return super.canSelect(cardHashId);
	}

	@Override
	public void reset() {
		super.reset();
		transform = TransformUtils.transforms[RandomUtils.randomInt(TransformUtils.transforms.length)];
	}

	public void shuffleTiles() {
		int[] tiles = cells;
		// Writes the transformed cells into a fresh array, then swaps the references so that cells
		// holds the result and buffer the previous layout.
		buffer = new int[tiles.length];
		TransformUtils.transform(tiles, buffer, gridSize, transform);
		cells = buffer;
		buffer = tiles;
	}
}
