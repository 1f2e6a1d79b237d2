/*
 * Answers category and game rules: which ad kind unlocks a category's stats, and a game's chart
 * maximum taken from the stored records.
 */
package catalog;

import records.GameRecordDao;

/**
 * Rules of the game categories and games.
 */
public class GameRules {

    /**
     * Whether a category's stats are unlocked by a rewarded ad (memory and spatial games) rather
     * than an interstitial one.
     */
    public static boolean isRewarded(int category) {
        // Only categories 3 and 4 give true; any other number, unknown ones included, gives false.
        return category == 3 || category == 4;
    }

    /**
     * The top of a game's stats chart: its best score.
     */
    public static int getMaxScore(int gameId) {
        return GameRecordDao.getMaxScore(gameId);
    }
}
