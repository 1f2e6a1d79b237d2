/*
 * Creates the _map key/value table with an integer primary key and text key and value columns; IF
 * NOT EXISTS leaves an existing table untouched.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;

import storage.DbSchemaBase;

public class MapTableSchema extends DbSchemaBase {

    public static void createMapTable(SQLiteDatabase db) {
        final String CREATE_MAP_TABLE = "CREATE TABLE IF NOT EXISTS " + "_map" + "(" +
                "_id" + " INTEGER PRIMARY KEY, " +
                "_key" + " TEXT, " +
                "_value" + " TEXT" +
                ")";

        db.execSQL(CREATE_MAP_TABLE);
    }
}
