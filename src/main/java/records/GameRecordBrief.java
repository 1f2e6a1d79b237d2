/*
 * Reads only the game id and time columns of a cursor row, for lists of games played.
 */
package records;

import android.database.Cursor;

import db.CursorUtils;

public class GameRecordBrief {

    public int gameId;
    public long time;

    public GameRecordBrief(Cursor cursor) {
        gameId = CursorUtils.getInt(cursor, "_game_id");
        time = CursorUtils.getLong(cursor, "_time");
    }

}
