/*
 * Stores user id strings for each chat in its own table inside one shared SQLite file, with the
 * table name made from a fixed prefix plus the chat id. The constructor creates that table at
 * once, so onCreate and onUpgrade have nothing to do. Each public method first reassigns the db
 * field from getReadableDatabase or getWritableDatabase and then queries or inserts on the table.
 * Rows are only appended, so the list of ids keeps any repeats.
 */
package com.zennotor.live.widget.datasource.videodbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class UserIdDBHelper extends SQLiteOpenHelper {

    private static final int DB_FIRST_VERSION = 1;
    public static final String DB_NAME = "UserIds.db";
    /**
     * The table name is this prefix plus the chat id, so chat id "42" gives "table_chat_42". The
     * id goes into the SQL text unquoted, so it must form a valid table identifier.
     */
    public static final String TABLE_PREFIX = "table_chat_";

    public static final String DB_COLUMN_NAME_ID = "id";
    public static final String DB_COLUMN_NAME_USER_ID = "user_id";

    private String tableName;
    private SQLiteDatabase db;

    public UserIdDBHelper(Context context, String chatId) {
        super(context, DB_NAME, null, DB_FIRST_VERSION);
        this.tableName = TABLE_PREFIX + chatId;
        // The table is created here and not in onCreate, because onCreate runs only when the
        // database file is first made. Any later chat id would never get its table that way.
        createTableIfNotExist();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * "if not exists" lets the helper be built again for the same chat without error. The id
     * column numbers rows on its own, and user_id has no unique constraint.
     */
    private void createTableIfNotExist() {
        db = this.getWritableDatabase();
        String create = "create table if not exists " + tableName + "(" + DB_COLUMN_NAME_ID + " integer primary key autoincrement, " +
                DB_COLUMN_NAME_USER_ID + " text)";
        db.execSQL(create);
    }

    public List<String> getUserIdList() {
        List<String> useridList = new ArrayList<>();
        String[] columns = {DB_COLUMN_NAME_USER_ID};
        db = this.getReadableDatabase();
        // There is no selection and no order clause, so every row is read in whatever order SQLite
        // returns.
        Cursor cursor = db.query(tableName, columns, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                String userId = getStringFromCursor(cursor, DB_COLUMN_NAME_USER_ID);
                // Rows whose user_id is null or empty are skipped, so the list may be shorter than
                // the table.
                if (!TextUtils.isEmpty(userId)) {
                    useridList.add(userId);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return useridList;
    }

    public boolean hasUserId(int chatType, String chatId, String userId) {
        boolean containUserId = false;
        String[] columns = {DB_COLUMN_NAME_USER_ID};
        db = this.getReadableDatabase();
        // True when this lesson's table holds the given user id.
        Cursor cursor = db.query(tableName, columns, DB_COLUMN_NAME_USER_ID + "=?", new String[]{userId},
                null, null, null);
        // Any matching row counts, so an id stored twice still gives true.
        if (cursor.getCount() > 0) {
            containUserId = true;
        }
        cursor.close();
        return containUserId;
    }

    /**
     * The insert does not check hasUserId first. Saving the same id twice stores two rows, and
     * getUserIdList then returns it twice.
     */
    public void saveUserId(String userId) {
        db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DB_COLUMN_NAME_USER_ID, userId);
        db.insert(tableName, null, values);
        values.clear();
    }

    private String getStringFromCursor(Cursor cursor, String columnName) {
        return cursor.getString(cursor.getColumnIndex(columnName));
    }

    public String getTableName() {
        return tableName;
    }
}
