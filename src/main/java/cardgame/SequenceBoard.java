/*
 * A board on which one target index is chosen at random; checkPick succeeds only for that index.
 * updateSelection moves the previous target card into lastCard.
 */
package cardgame;

import core.Board;
import core.Cards.Card;

public class SequenceBoard extends Board {
    public int pickedIndex = 0;
    public Card currentCard, lastCard;

    public void reset() {
        size = computeSize();
        limit = computeLimit();
        matched = new int[size];
        cards = new Card[size];
        Board.fill(matched, 0);
        clearCards();
        lastCard = null;
        currentCard = null;
        // Both cards were cleared just above, so after a reset lastCard stays null and only
        // currentCard is set.
        updateSelection();
    }

    public boolean checkPick(int index) {
        if (pickedIndex == index) {
            markPicked(index);
            return true;
        }
        return false;
    }

    @Override
    public boolean isFinished() {
        return false;
    }

    public void nextLevel() {
        score += size;
        advanceLevel();
        reset();
    }

    @Override
    public void start() {
        super.start();
        // Level starts at -1 here, whereas MatchBoard starts at 0.
        level = -1;
        reset();
    }

    public void updateSelection() {
        int index = pickRandom();
        pickedIndex = index;
        lastCard = currentCard;
        currentCard = cards[index];
    }

    @Override
    public int getScore() {
        return score + bonus();
    }
}
