package database;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.db.MapTableSchema;

import schema.SchemaV2;
import schema.SchemaV3;

import core.AppContext;

public class AppDatabase extends SQLiteOpenHelper {

    public static AppDatabase instance=null;

    public AppDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Builds one shared helper from the application context on the first call. It uses file
     * dbtables.db at version 3, and later calls return the same object.
     */
    public static AppDatabase getInstance(){
        Application application= AppContext.getApplication();
        if(instance==null){
            instance=new AppDatabase(application,"dbtables.db",null,3);
        }
        return instance;
    }

    /**
     * A fresh install gets every table here and never runs onUpgrade, so each new table must also
     * be created in this method.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        MapTableSchema.createMapTable(db);
        SchemaV2.createTable(db);
        SchemaV3.createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each step checks only the old version, so a version 1 database runs both steps in order.
        // A failed step is printed and rethrown, so the upgrade rolls back, the old version stays
        // and the next open runs it again.
        if (oldVersion < 2) {
            try {
                SchemaV2.createTable(db);
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }
        }

        if (oldVersion < 3) {
            try {
                SchemaV3.createTable(db);
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }
        }

    }
}
