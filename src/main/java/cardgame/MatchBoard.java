package cardgame;

import core.Board;
import core.Cards.Card;
import app.random.RandomUtils;

public class MatchBoard extends Board {
    /**
     * Levels advanceLevel steps through, in order. A level not in this list counts as index 0, so
     * level 6 moves to 2.
     */
    public int steps[] = {0, 2, 3, 4, 5, 7, 8, 9, 11, 12, 13};
    /**
     * -1 means no card picked yet.
     */
    public int firstPick, secondPick;

    @Override
    public boolean isFinished() {
        return false;
    }

    public void reset() {
        firstPick = -1;
        secondPick = -1;
        size = computeSize();
        limit = computeLimit();
        matched = new int[size];
        cards = new Card[size];
        Board.fill(matched, 0);
        history.clear();
        // size >> 1 halves the card count, rounding down: 12 cards give 6, 7 give 3.
        placeCards(size >> 1, 1);
    }

    // Moves the level to the next entry of steps; the last entry is kept.
    @Override
    public void advanceLevel() {
        int index = 0;
        for (int i = 0; i < steps.length; i++) {
            if (steps[i] == level) {
                index = i;
                break;
            }
        }
        // The last entry, 13, is kept, so later calls leave the level unchanged.
        if (index == steps.length - 1) {
            return;
        }

        level = steps[index + 1];
    }

    @Override
    public void start() {
        super.start();
        // 0 is the first entry of steps.
        level = 0;
        reset();
    }

    public void recordPick(int index) {
        // Picks fill firstPick, then secondPick. Once both are set, further picks are ignored
        // until they are cleared.
        if (firstPick == -1) {
            firstPick = index;
            return;
        }

        if (secondPick == -1) {
            secondPick = index;
        }
    }

    public boolean hasTwoPicks() {
        return firstPick != -1 && secondPick != -1;
    }

    // Marks every card with the same id as the card at index.
    public void markMatches(int index) {
        // Every slot below size must hold a card, or the id read fails.
        Card key = cards[index];
        for (int i = 0; i < size; ++i) {
            if (key.id == cards[i].id) {
                matched[i] = 1;
            }
        }
    }

    public boolean matchPicks() {
        if (firstPick == -1 || secondPick == -1) {
            return false;
        }

        // On a mismatch both picks stay set, so hasTwoPicks stays true and recordPick ignores new
        // picks.
        if (cards[firstPick].id != cards[secondPick].id) {
            return false;
        }
        matched[firstPick] = 1;
        matched[secondPick] = 1;
        firstPick = -1;
        secondPick = -1;
        return true;
    }

    public void nextLevel() {
        // Added before reset, which recomputes size, so the finished level's size is scored.
        score += size;
        advanceLevel();
        reset();
    }

    @Override
    public int getScore() {
        return score + bonus();
    }

    public void shuffle() {
        // Three rounds each mark every card sharing the id of an unmatched card. The walk from a
        // random index wraps to the first unmatched slot, and needs one to remain or it never
        // ends.
        Board.fill(matched, 0);
        for (int i = 2; i >= 0; --i) {
            int v = RandomUtils.nextInt(size);
            while (matched[v] == 1) {
                v = (v + 1) % size;
            }
            markMatches(v);
            if (i == 0) {
                // In the last round only the chosen card is cleared again. Its equal-id cards stay
                // marked.
                matched[v] = 0;
            }
        }
    }
}
