/*
 * Base state for grid-based card and memory rounds: the level sets the grid side and the move
 * limit, then cards or lit cells are placed into size slots. matched holds 1 for each slot found
 * or picked, and bonus, isFinished, canSelect and pickRandom all read that one array, while
 * markPicked is the only method here that writes it. size, cards and matched must be set up for
 * the round before these methods are called; computeSize sets cardCount but not size.
 */
package core;

import java.util.ArrayList;

import app.random.RandomUtils;
import core.Cards.Card;

/**
 * Card board of the board games: a square grid of gridSize columns whose size grows with the
 * level. matched marks the cards found or picked, history keeps the picks in order.
 */
public abstract class Board {
    public static final int MAX_GRID = 6;

    public int level, score, size, limit, cardCount, gridSize;
    public int[] tries, matched, cells;
    public Card[] cards;
    public ArrayList<Integer> history = new ArrayList<>();

    public static void fill(int[] values, int value) {
        java.util.Arrays.fill(values, value);
    }

    /**
     * Only the pick history is cleared; matched, score and level keep their values.
     */
    public void start() {
        history.clear();
    }

    public void reset() {
    }

    /**
     * The level a count of cells to remember belongs to.
     */
    public int countFor(int count) {
        // Integer division, so 7 cells belong to level 3.
        return count / 2;
    }

    /**
     * Sets gridSize from the level and gives the card count of the square grid.
     */
    public int computeSize() {
        // The side grows by one every three levels starting from 2: levels 0 and 1 give 2 (4
        // cards), level 2 gives 3, level 11 gives 6, and from level 14 on it stays capped at
        // MAX_GRID; negative levels count as 0.
        gridSize = Math.min(MAX_GRID, 2 + (Math.max(level, 0) + 1) / 3);
        cardCount = gridSize * gridSize;
        return cardCount;
    }

    /**
     * Moves allowed in one round.
     */
    public int computeLimit() {
        // One move plus one for every two levels, never more than a quarter of the slots and never
        // below 1: level 4 with 16 slots gives 3, while 2 slots give 1.
        return Math.max(1, Math.min(1 + Math.max(level, 0) / 2, size / 4));
    }

    /**
     * Lights count random cells of the grid (all but one at most).
     */
    public void fillDeck(int count) {
        cells = new int[size];
        // Capping at size - 1 keeps at least one cell free, so the random search below always
        // finds a free cell and ends.
        count = Math.min(count, size - 1);
        while (count > 0) {
            int i = RandomUtils.randomInt(size);
            if (cells[i] == 0) {
                cells[i] = 1;
                count--;
            }
        }
    }

    /**
     * Deals kinds faces, firstId upwards, over every slot in turn and shuffles them.
     */
    public void placeCards(int kinds, int firstId) {
        for (int i = 0; i < size; i++) {
            Card card = new Card();
            // Ids cycle through kinds values: 6 slots, 3 kinds and firstId 10 give 10, 11, 12, 10,
            // 11, 12; kinds must be positive and cards must hold at least size slots.
            card.id = firstId + i % kinds;
            card.symbol = Cards.newSymbol();
            cards[i] = card;
        }
        // Each slot swaps with a random slot at or below it, a Fisher–Yates shuffle, so the
        // cycling order is not kept.
        for (int i = size - 1; i > 0; i--) {
            int j = RandomUtils.randomInt(i + 1);
            Card t = cards[i];
            cards[i] = cards[j];
            cards[j] = t;
        }
    }

    /**
     * Puts a new random card in every slot.
     */
    public void clearCards() {
        for (int i = 0; i < size; i++) {
            cards[i] = Cards.newCard();
        }
    }

    public void markPicked(int index) {
        matched[index] = 1;
        history.add(index);
    }

    /**
     * A random index not picked yet, or any index once all are picked.
     */
    public int pickRandom() {
        int index = RandomUtils.randomInt(size);
        // Probes forward from a random start, wrapping at size, and stops at the first unpicked
        // slot: with matched [1, 1, 0, 1] and start 0 it returns 2. If every slot is picked, it is
        // back at the start after size steps and returns that.
        for (int i = 0; i < size && matched[index] == 1; i++) {
            index = (index + 1) % size;
        }
        return index;
    }

    /**
     * Points for the cards found in the current round.
     */
    public int bonus() {
        int n = 0;
        for (int i = 0; i < size; i++) {
            // markPicked writes 1, so the sum counts the marked slots.
            n += matched[i];
        }
        return n;
    }

    public int getColumnCount() {
        return gridSize;
    }

    public int getMoveCount() {
        return limit;
    }

    public boolean isFinished() {
        return bonus() == size;
    }

    public void onRetry() {
        start();
    }

    public void advanceLevel() {
        level++;
    }

    public int getScore() {
        return score;
    }

    public boolean hasTransform() {
        return false;
    }

    public boolean canSelect(int index) {
        // Out-of-range indexes and already marked slots are refused, so callers can pass any
        // touched index.
        return index >= 0 && index < size && matched[index] == 0;
    }
}
