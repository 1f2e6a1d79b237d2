/*
 * Picks a random start tile that has not been used yet, pairs it with an adjacent tile, and can
 * swap the pair within the cards array. Both tiles are recorded in usedIndices until clearUsed
 * empties it.
 */
package app.puzzle;

import java.util.ArrayList;

import core.Cards;
import app.random.RandomUtils;

import cardgame.SequenceBoard;

public class PuzzleMover extends SequenceBoard {
	public int[] pair = new int[2];
	public final int[] directions = new int[]{0, 1, 2, 3};
	/**
	 * 在方格标识
	 */
	public ArrayList<Integer> usedIndices = new ArrayList<>();

	@Override
	public void start() {
		super.start();
	}

	public void clearUsed() {//全部设置为未使用
		usedIndices.clear();
	}

	public int pickUnusedIndex() {
		// Starts at a random index and probes forward with wrap-around. If every index is used,
		// the loop never ends, so clearUsed must run before all tiles are taken.
		int index = RandomUtils.randomInt(cardCount);
		for (; isUsed(index); ) {
			index++;
			index %= cardCount;
		}
		return index;
	}

	public void pickMove() {
		int start = pickUnusedIndex();
		pair[0] = start;
		int cols = getColumnCount();
		int rows = cardCount / cols;
		int row = start / cols;
		int col = start % cols;
		// Tries the random direction first, then the following ones in turn: 0 left, 1 right, 2
		// up, 3 down. Example: with 4 columns, start 3 (row 0, last column) and dir 1 move on to
		// dir 2, which fails on the top row, and settle on dir 3 with pair[1] = 7.
		int dir = directions[RandomUtils.randomInt(directions.length)];
		while (true) {
			if (dir == 0) {
				if (col > 0) {
					pair[1] = start - 1;
					break;
				}
			} else if (1 == dir) {
				if (col < cols - 1) {
					pair[1] = start + 1;
					break;
				}
			} else if (2 == dir) {
				if (row > 0) {
					pair[1] = start - cols;
					break;
				}
			} else if (row < rows - 1) {
				pair[1] = start + cols;
				break;
			}
			dir++;
			dir %= directions.length;
		}
		// Both tiles are recorded, although the neighbour may already have been used.
		usedIndices.add(pair[0]);
		usedIndices.add(pair[1]);
	}

	public boolean isUsed(int index) {
		int size = usedIndices.size();
		for (int i = 0; i < size; i++) {
			if (index == usedIndices.get(i)) return true;
		}
		return false;
	}

	public void swapPairs() {
		Cards.Card[] tiles = cards;
		// Steps through pair two entries at a time; with a two-entry pair, this swaps once.
		for (int i = 0; i < pair.length; i += 2) {
			int pair1 = pair[i], pair2 = pair[i + 1];
			Cards.Card temp = tiles[pair1];
			tiles[pair1] = tiles[pair2];
			tiles[pair2] = temp;
		}
	}


}
