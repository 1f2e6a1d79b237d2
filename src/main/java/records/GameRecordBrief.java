package records;

import android.database.Cursor;

import db.CursorUtils;

/**
 * Keeps only the game id and the insert time from an mg_game row.
 */
public class GameRecordBrief {

    public int gameId;
    public long time;

    public GameRecordBrief(Cursor cursor) {
        CursorUtils.getInt(cursor, "_id");
        CursorUtils.getInt(cursor, "_type");
        CursorUtils.getInt(cursor, "_status");
        gameId = CursorUtils.getInt(cursor, "_game_id");
        time = CursorUtils.getLong(cursor, "_time");
        CursorUtils.getString(cursor, "_date");
        CursorUtils.getString(cursor, "_date_month");
    }

}
