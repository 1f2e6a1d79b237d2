/*
 * Records played games as boolean flags in the key-value store, under game_played_ followed by the
 * id, for example game_played_12.
 */
package record;

import database.KeyValueRecord;

/**
 * Remembers which games were played.
 */
public class GameMarks {

    public static void markPlayed(int gameId) {
        KeyValueRecord.putBoolean("game_played_" + gameId, true);
    }

    public static boolean isPlayed(int gameId) {
        return KeyValueRecord.getBoolean("game_played_" + gameId);
    }
}
