/*
 * Stores and queries game results in the SQLite table mg_game, one row per saved game. saveRecord
 * and insertRecord write rows and stamp the time and date at insert. The read methods build SQL by
 * string concatenation on a readable AppDatabase and turn the first row, or every row, into a
 * GameRecord or GameRecordBrief. A failed query is printed and gives null, 0 or the rows read so
 * far, and every cursor is closed in finally. createTable must have run on the database before any
 * query.
 */
package records;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import app.util.CommonUtils;

import report.ExitReporter;

import db.CursorUtils;

import catalog.GameCatalog;
import catalog.GameInfo;

import database.AppDatabase;

import java.util.ArrayList;
import java.util.Date;

public class GameRecordDao {

    /**
     * IF NOT EXISTS makes a repeat call leave an existing table and its rows as they are.
     */
    public static void createTable(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder()
                .append("CREATE TABLE IF NOT EXISTS ")
                .append("mg_game")
                .append("(")
                .append(BaseColumns._ID).append(" INTEGER PRIMARY KEY, ")
                .append("_data").append(" TEXT, ")
                .append("_date").append(" TEXT, ")
                .append("_date_month").append(" TEXT, ")
                .append("_time").append(" LONG, ")
                .append("_update_time").append(" LONG, ")
                .append("_play_time").append(" LONG, ")
                .append("_score").append(" INTEGER, ")
                .append("_type").append(" INTEGER, ")
                .append("_game_id").append(" INTEGER, ")
                .append("_game_type").append(" INTEGER, ")
                .append("_status").append(" INTEGER)");
        db.execSQL(builder.toString());
    }

    /**
     * findLatest with a start of 0 adds no time filter and sorts by _score descending, so this is
     * the highest score ever recorded for the game, or 0 if there is none.
     */
    public static int getMaxScore(int id) {
        GameRecord record = findLatest(id, "_score", 0);
        return record == null ? 0 : record.score;
    }

    /**
     * findRecord with isMax false sorts ascending and skips scores of 0 or less, so this returns
     * the lowest positive score of that type, or 0.
     */
    public static int getBestScoreByType(int gameId, int bestType) {
        GameRecord gameRecord = findRecord(gameId, bestType, false);
        return gameRecord == null ? 0 : gameRecord.score;
    }

    /**
     * start is the day boundary of time, and the window ends 86,400,000 ms later, at 24 h. The
     * result is the highest score with _time in that window, or 0.
     */
    public static int getDayScore(int gameId, long time) {
        long start = CommonUtils.dayBoundary(new Date(time), true);
        return getScoreInRange(gameId, start, 24 * 3600 * 1000L + start);
    }

    public static int getScoreInRange(int gameId, long start, long end) {
        GameRecord record = findLatestInRange(gameId, "_score", start, end);
        return record == null ? 0 : record.score;
    }

    /**
     * With isMax true, this returns the highest score of the type with no filter on its sign; with
     * false, the lowest score above 0. Example: scores 0, 40 and 15 give 40 when isMax is true and
     * 15 when it is false.
     */
    public static GameRecord findRecord(int gameId, int type, boolean isMax) {
        SQLiteDatabase db = AppDatabase.getInstance().getReadableDatabase();
        String order = isMax ? " desc " : " asc ";
        StringBuilder builder = new StringBuilder(64);
        builder.append("select * from ").append("mg_game")
                .append(" where ").append("_game_id").append(" = ").append(gameId)
                .append(" and ").append("_type").append(" = ").append(type);
        if (!isMax) {
            builder.append(" and ").append("_score").append(" > 0 ");
        }
        // The padding in order supplies the spaces around the sort direction before "limit 1".
        builder.append(" order by ").append("_score").append(order).append("limit 1");
        String sql = builder.toString();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.moveToNext()) {
                return new GameRecord(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorUtils.close(cursor);
        }
        return null;
    }

    /**
     * Returns one record per _date string from startTime on. SQLite fills the other columns of
     * each group from the row holding max(_score), so each record is that day's best game.
     */
    public static ArrayList<GameRecord> listDailyRecords(int gameId, long startTime) {
        SQLiteDatabase db = AppDatabase.getInstance().getReadableDatabase();
        StringBuilder builder = new StringBuilder(64);
        builder.append("select *, max(").append("_score").append(") as max_score ")
                .append("from ").append("mg_game")
                .append(" where ").append("_game_id").append(" = ").append(gameId)
                .append(" and ").append("_time").append(" >= ").append(startTime)
                .append(" group by ").append("_date");
        String sql = builder.toString();
        ArrayList<GameRecord> gameRecords = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            while (cursor != null && cursor.moveToNext()) {
                GameRecord record = new GameRecord(cursor);
                record.score = CursorUtils.getInt(cursor, "max_score");
                // Days whose best score is 0 or less are skipped, not listed as 0.
                if (record.score <= 0) {
                    continue;
                }
                gameRecords.add(record);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorUtils.close(cursor);
        }
        return gameRecords;
    }

    /**
     * An end of 0 removes the upper bound, so only start limits the time.
     */
    public static GameRecord findLatest(int gameId, String column, long start) {
        return findLatestInRange(gameId, column, start, 0);
    }

    /**
     * A start or end of 0 or less adds no bound; the window includes start and excludes end.
     * column is pasted into the SQL and its highest value wins, so "_time" gives the newest row
     * and "_score" the best.
     */
    public static GameRecord findLatestInRange(int gameId, String column, long start, long end) {
        SQLiteDatabase db = AppDatabase.getInstance().getReadableDatabase();
        StringBuilder builder = new StringBuilder(64);
        builder.append("select * ").append("from ").append("mg_game")
                .append(" where ").append("_game_id").append(" = ").append(gameId);
        if (start > 0) {
            builder.append(" and ").append("_time").append(" >= ").append(start);
        }
        if (end > 0) {
            builder.append(" and ").append("_time").append(" < ").append(end);
        }
        builder.append(" order by ").append(column).append(" desc limit 1");
        String sql = builder.toString();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.moveToNext()) {
                return new GameRecord(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorUtils.close(cursor);
        }
        return null;
    }

    /**
     * Fastest play of the type: rows with _play_time above 0, shortest first; null when there are
     * none.
     */
    public static GameRecord findShortestPlay(int gameId, int type) {
        SQLiteDatabase db = AppDatabase.getInstance().getReadableDatabase();
        StringBuilder builder = new StringBuilder(64);
        builder.append("select * ").append("from ").append("mg_game")
                .append(" where ").append("_game_id").append(" = ").append(gameId)
                .append(" and ").append("_play_time").append(" > 0 ")
                .append(" and ").append("_type").append(" = ").append(type)
                .append(" order by ").append("_play_time").append(" asc limit 1");
        String sql = builder.toString();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.moveToNext()) {
                return new GameRecord(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorUtils.close(cursor);
        }
        return null;
    }

    /**
     * Sorting by _time descending gives the newest row; this returns its time, or 0 when the game
     * has no rows.
     */
    public static long getLatestTime(int gameId) {
        GameRecord record = findLatest(gameId, "_time", 0);
        return record == null ? 0 : record.time;
    }

    /**
     * One row per game played: the latest play of each (bare columns come from the max row).
     */
    public static ArrayList<GameRecordBrief> getBriefList() {
        SQLiteDatabase db = AppDatabase.getInstance().getReadableDatabase();
        ArrayList<GameRecordBrief> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // An empty table gives an empty list; GameRecordBrief reads only _game_id and _time
            // from each row.
            cursor = db.rawQuery("select *, max(_time) from mg_game group by _game_id", null);
            while (cursor != null && cursor.moveToNext()) {
                list.add(new GameRecordBrief(cursor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorUtils.close(cursor);
        }
        return list;
    }

    /**
     * Highest score since today's boundary, with no end bound; null if nothing was saved today.
     */
    public static GameRecord getTopScoreRecord(int gameId) {
        long start = CommonUtils.todayBoundary(true);
        return findLatest(gameId, "_score", start);
    }

    /**
     * The _id column is left for SQLite to assign. time, date and dateMonth come from the current
     * clock, replacing whatever the caller set. They are also written back into record, so the
     * caller sees the stored values.
     */
    public static void insertRecord(GameRecord record) {
        ContentValues values = new ContentValues();
        SQLiteDatabase db = AppDatabase.getInstance().getWritableDatabase();
        values.put("_game_id", record.gameId);
        values.put("_game_type", record.gameType);
        values.put("_score", record.score);
        values.put("_status", record.status);
        values.put("_type", record.type);
        values.put("_update_time", record.updateTime);
        values.put("_play_time", record.playTime);
        values.put("_data", record.data);

        // listDailyRecords groups on _date, so the date strings are set together with _time.
        record.time = System.currentTimeMillis();
        record.date = CommonUtils.formatNow("yyyy-MM-dd");
        record.dateMonth = CommonUtils.formatNow("yyyy-MM");
        values.put("_time", record.time);
        values.put("_date", record.date);
        values.put("_date_month", record.dateMonth);
        // The row id that insert returns is not used, and ExitReporter is called after every
        // insert attempt.
        db.insert("mg_game", null, values);
        ExitReporter.report(67);
    }

    /**
     * Builds a record from the arguments; gameType comes from GameCatalog when the game is known
     * and stays 0 otherwise, and status stays 0.
     */
    public static void saveRecord(int gameId, int score, long playTime, int type) {
        GameRecord record = new GameRecord();
        record.score = score;
        record.playTime = playTime;
        record.gameId = gameId;
        record.type = type;

        GameInfo info = GameCatalog.getInfo(gameId);
        if (info != null) {
            record.gameType = info.type;
        }

        insertRecord(record);
    }
}
