/*
 * The level comes from score through countFor, and reset rebuilds the board and deck from score.
 * start raises score to at least minTries before building. onRetry takes 3 off and restarts, so a
 * score of 4 becomes 1, then 3.
 */
package cardgame;

import core.Board;
import app.util.LogUtils;

public class RetryBoard extends Board {
    public int minTries = 3;

    public void reset() {
        level = countFor(score);
        size = computeSize();
        limit = computeLimit();
        tries = new int[size];
        matched = new int[size];
        Board.fill(matched, 0);
        fillDeck(score);
    }

    public boolean hasChanged() {
        // True once score maps to a different level than the one the board was built for.
        return countFor(score) != level;
    }

    @Override
    public void start() {
        super.start();
        score = Math.max(score, minTries);
        reset();
    }

    @Override
    public boolean isFinished() {
        return false;
    }

    @Override
    public void onRetry() {
        score -= 3;
        LogUtils.debug("=======retry=======" + score);
        start();
    }
}
