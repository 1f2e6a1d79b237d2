/*
 * Holds one row of the mg_game table as plain fields. The Cursor constructor copies every column
 * by name through CursorUtils. The empty constructor leaves type and status at 0, for building a
 * new record before it is inserted.
 */
package records;

import android.database.Cursor;

import db.CursorUtils;

public class GameRecord {
    public int score;
    public int type = 0;
    public int gameType;
    public int status = 0;
    public int gameId;
    public long time;
    public long updateTime;
    public long playTime;
    public String data;
    public String date;
    public String dateMonth;

    public GameRecord() {
    }

    /**
     * The cursor must already be on a row, and the column names match those that
     * GameRecordDao.createTable defines.
     */
    public GameRecord(Cursor cursor) {
        score = CursorUtils.getInt(cursor, "_score");
        type = CursorUtils.getInt(cursor, "_type");
        status = CursorUtils.getInt(cursor, "_status");
        gameId = CursorUtils.getInt(cursor, "_game_id");
        gameType = CursorUtils.getInt(cursor, "_game_type");
        time = CursorUtils.getLong(cursor, "_time");
        playTime = CursorUtils.getLong(cursor, "_play_time");
        updateTime = CursorUtils.getLong(cursor, "_update_time");
        date = CursorUtils.getString(cursor, "_date");
        dateMonth = CursorUtils.getString(cursor, "_date_month");
        data = CursorUtils.getString(cursor, "_data");
    }
}
