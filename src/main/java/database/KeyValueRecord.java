/*
 * Keeps string values under string keys in the "_map" table of the shared AppDatabase, one row per
 * key. The static helpers wrap load and save. load queries by key and, when no row matches,
 * returns a record with rowId -1 and a null value. save deletes the row when the value is null;
 * otherwise it finds the row id and then updates or inserts. Ints and booleans are stored as their
 * String.valueOf text.
 */
package database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.util.CommonUtils;

import db.CursorUtils;

public class KeyValueRecord {

    /**
     * -1 means no row is known for this record yet; save looks the id up before it chooses between
     * insert and update.
     */
    public int rowId=-1;
    public String key;
    public String value;

    public KeyValueRecord(Cursor cursor) {
        rowId=CursorUtils.getInt(cursor,"_id");
        key = CursorUtils.getString(cursor,"_key");
        value = CursorUtils.getString(cursor,"_value");
    }

    public KeyValueRecord(String key) {
        this.key=key;
    }

    public static void put(String key,String value){
        KeyValueRecord record=new KeyValueRecord(key);
        record.value=value;
        record.save();
    }

    public static void putInt(String key,int value){
        put(key,String.valueOf(value));
    }

    public static int getInt(String key,int defValue){
        // load never returns null, so a missing key hands a null string to the parse helper along
        // with defValue.
        String valueString= load(key).value;
        return CommonUtils.parseIntOrDefault(valueString,defValue);
    }

    public static KeyValueRecord load(String key) {
        AppDatabase database = AppDatabase.getInstance();
        SQLiteDatabase dbInstance = database.getReadableDatabase();

        String sql = new StringBuilder(64).append("select * from ")
                .append("_map").append(" where ").append("_key")
                .append(" = ? ").toString();
        Cursor resultSet = dbInstance.rawQuery(sql, new String[]{key});
        try {
            if (resultSet != null && resultSet.moveToFirst()) {
                return new KeyValueRecord(resultSet);
            }
        }finally {
            CursorUtils.closeQuietly(resultSet);
        }
        // A missing key gives a record with this key, a null value and rowId -1, so callers can
        // read value without a null check on the record.
        return new KeyValueRecord(key);
    }

    public static String getValueByKey(String key) {
        return load(key).getValue();
    }

    public static String getString(String key) {
        return getValueByKey(key);
    }

    public static void putBoolean(String key,boolean value){
        put(key,String.valueOf(value));
    }

    /**
     * False when the key is missing.
     */
    public static boolean getBoolean(String key){
        // parseBoolean gives true only for "true" in any case, so stored text such as "1" or "yes"
        // also reads false.
        return Boolean.parseBoolean(getValueByKey(key));
    }

    public String getValue() {
        return value;
    }

    public void save(){
        // A null or empty key writes nothing and deletes nothing.
        if(TextUtils.isEmpty(key)){
            return;
        }
        AppDatabase database = AppDatabase.getInstance();
        SQLiteDatabase dbInstance = database.getWritableDatabase();

        //如果value为空，说明需要删除
        if(value==null){
            dbInstance.delete("_map","_key = ? ",new String[]{key});
            return ;
        }

        ContentValues contentValues=new ContentValues();
        contentValues.put("_key", key);
        contentValues.put("_value", value);
        //尝试从数据库中读取
        if(this.rowId==-1){
            // A record built from a key alone has rowId -1, so the stored row's id is read first;
            // without this, put on a stored key would take the insert path.
            this.rowId=KeyValueRecord.load(key).rowId;
        }
        if(rowId==-1){
            dbInstance.insert("_map", null, contentValues);
        }else {
            String where = " _id = ? ";
            dbInstance.update("_map",contentValues,where,new String[]{String.valueOf(rowId)});
        }
    }

}
