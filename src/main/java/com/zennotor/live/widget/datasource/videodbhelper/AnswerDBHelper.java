/*
 * Stores answers for one lesson in its own table inside the shared Answer.db file and reads them
 * back per question. The constructor builds the table name from the lesson id and creates the
 * table at once, so later reads and inserts can assume it exists; onCreate and onUpgrade do
 * nothing. Rows are inserted one at a time by saveAnswerEntity and read through getAnswerCursor
 * into AnswerEntity objects, newest answer first.
 */
package com.zennotor.live.widget.datasource.videodbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zennotor.live.model.video.AnswerEntity;

import java.util.ArrayList;
import java.util.List;

public class AnswerDBHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "Answer.db";
    private static final int DB_FIRST_VERSION = 1;
    /**
     * One database file holds a table per lesson, named by this prefix followed by the lesson id.
     */
    public static final String TABLE_PREFIX = "table_answer_";
    public static final String DB_COLUMN_NAME_ID = "id";
    public static final String DB_COLUMN_NAME_QUESTION_ID = "question_id";
    public static final String DB_COLUMN_NAME_ANSWER_USER_ID = "answer_user_id";
    public static final String DB_COLUMN_NAME_ANSWER_USER_NAME = "answer_user_name";
    public static final String DB_COLUMN_NAME_ANSWER_USER_PHOTO_URL = "answer_user_photo_url";
    public static final String DB_COLUMN_NAME_ANSWER_USER_ROLE = "answer_user_role";
    public static final String DB_COLUMN_NAME_ANSWER_CONTENT = "answer_content";
    public static final String DB_COLUMN_NAME_ANSWER_TIME = "answer_time";

    /**
     * Reassigned by every method that opens the database, so it holds the latest handle.
     */
    private SQLiteDatabase db;
    private String tableName;

    public AnswerDBHelper(Context context, String lessonId) {
        super(context, DB_NAME, null, DB_FIRST_VERSION);
        // The lesson id goes into the SQL text unchanged, so it must be valid inside a table name,
        // e.g. lesson 42 gives table_answer_42.
        this.tableName = TABLE_PREFIX + lessonId;
        createTableIfNotExist();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Table layout: autoincrement row id, text columns for the question and answerer fields, and
     * an INTEGER time column used for ordering.
     */
    private void createTableIfNotExist() {
        StringBuilder builder = new StringBuilder();
        builder.append("create table if not exists ");
        builder.append(tableName);
        builder.append("(");
        builder.append(DB_COLUMN_NAME_ID);
        builder.append(" integer primary key autoincrement, ");
        builder.append(DB_COLUMN_NAME_QUESTION_ID);
        builder.append(" text, ");
        builder.append(DB_COLUMN_NAME_ANSWER_USER_ID);
        builder.append(" text, ");
        builder.append(DB_COLUMN_NAME_ANSWER_USER_NAME);
        builder.append(" text, ");
        builder.append(DB_COLUMN_NAME_ANSWER_USER_PHOTO_URL);
        builder.append(" text, ");
        builder.append(DB_COLUMN_NAME_ANSWER_USER_ROLE);
        builder.append(" text, ");
        builder.append(DB_COLUMN_NAME_ANSWER_CONTENT);
        builder.append(" text, ");
        builder.append(DB_COLUMN_NAME_ANSWER_TIME);
        builder.append(" INTEGER)");

        // The table is created here instead of in onCreate because onCreate runs only when the
        // database file is first created, while each lesson needs its own table in that file.
        db = getWritableDatabase();
        db.execSQL(builder.toString());
    }

    /**
     * Returns every answer stored for the question, newest first, or an empty list when there are
     * none; the cursor is closed before returning.
     */
    public List<AnswerEntity> getAnswerEntityList(String questionId){
        List<AnswerEntity> answerEntityList = new ArrayList<>();
        Cursor cursor = getAnswerCursor(questionId);
        packageAnswerEntitys(questionId, answerEntityList, cursor);
        cursor.close();
        return answerEntityList;
    }

    /**
     * The question id is taken from the argument, not the row, since every row already matched it
     * in the query.
     */
    private void packageAnswerEntitys(String questionId, List<AnswerEntity> answerEntityList, Cursor cursor) {
        if(cursor.moveToFirst()){
            do{
                AnswerEntity answerEntity = new AnswerEntity();
                answerEntity.setQuestionId(questionId);
                answerEntity.setAnswerUserId(getStringFromCursor(cursor, DB_COLUMN_NAME_ANSWER_USER_ID));
                answerEntity.setAnswerUserName(getStringFromCursor(cursor, DB_COLUMN_NAME_ANSWER_USER_NAME));
                answerEntity.setAnswerUserPhotoUrl(getStringFromCursor(cursor, DB_COLUMN_NAME_ANSWER_USER_PHOTO_URL));
                answerEntity.setAnswerUserRole(getStringFromCursor(cursor, DB_COLUMN_NAME_ANSWER_USER_ROLE));
                answerEntity.setAnswerContent(getStringFromCursor(cursor, DB_COLUMN_NAME_ANSWER_CONTENT));
                // The stored time is read as a long and turned back into a string, e.g. 1500
                // becomes "1500".
                answerEntity.setTime(String.valueOf(getLongFromCursor(cursor, DB_COLUMN_NAME_ANSWER_TIME)));

                answerEntityList.add(answerEntity);
            }while(cursor.moveToNext());
        }
    }

    private Cursor getAnswerCursor(String questionId) {
        // Every column read by packageAnswerEntitys must be in this projection, since
        // getColumnIndex returns -1 for a column the cursor lacks.
        String[] columns = {
                DB_COLUMN_NAME_QUESTION_ID,
                DB_COLUMN_NAME_ANSWER_USER_ID,
                DB_COLUMN_NAME_ANSWER_USER_NAME,
                DB_COLUMN_NAME_ANSWER_USER_PHOTO_URL,
                DB_COLUMN_NAME_ANSWER_USER_ROLE,
                DB_COLUMN_NAME_ANSWER_CONTENT,
                DB_COLUMN_NAME_ANSWER_TIME
        };
        String selection = DB_COLUMN_NAME_QUESTION_ID + "=?";
        String[] queryPlaceholders = {questionId};
        // Descending time puts the newest answer first; packageAnswerEntitys keeps that order
        // because it walks forward from moveToFirst.
        String orderBy = DB_COLUMN_NAME_ANSWER_TIME + " desc";

        db = getReadableDatabase();
        Cursor cursor = db.query(tableName, columns, selection, queryPlaceholders, null, null, orderBy);
        return cursor;
    }

    public boolean hasAnswers(String questionId) {
        String[] columns = {
                DB_COLUMN_NAME_QUESTION_ID,
                DB_COLUMN_NAME_ANSWER_USER_ID,
                DB_COLUMN_NAME_ANSWER_USER_NAME,
                DB_COLUMN_NAME_ANSWER_USER_PHOTO_URL,
                DB_COLUMN_NAME_ANSWER_USER_ROLE,
                DB_COLUMN_NAME_ANSWER_CONTENT,
                DB_COLUMN_NAME_ANSWER_TIME
        };
        String selection = DB_COLUMN_NAME_QUESTION_ID + "=?";
        String[] queryPlaceholders = {questionId};

        db = getReadableDatabase();
        Cursor cursor = db.query(tableName, columns, selection, queryPlaceholders, null, null, null);

        // Only the row count of the result decides existence; the selected column values are not
        // read.
        boolean hasAnswerItems = cursor.getCount() > 0;
        cursor.close();
        return hasAnswerItems;
    }

    /**
     * Appends a new row on every call; the autoincrement id is the only key, so saving the same
     * answer twice stores two rows.
     */
    public void saveAnswerEntity(AnswerEntity entity) {
        db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DB_COLUMN_NAME_QUESTION_ID, entity.getQuestionId());
        values.put(DB_COLUMN_NAME_ANSWER_USER_ID, entity.getAnswerUserId());
        values.put(DB_COLUMN_NAME_ANSWER_USER_NAME, entity.getAnswerUserName());
        values.put(DB_COLUMN_NAME_ANSWER_USER_PHOTO_URL, entity.getAnswerUserPhotoUrl());
        values.put(DB_COLUMN_NAME_ANSWER_USER_ROLE, entity.getAnswerUserRole());
        values.put(DB_COLUMN_NAME_ANSWER_CONTENT, entity.getAnswerContent());
        values.put(DB_COLUMN_NAME_ANSWER_TIME, entity.getTime());
        db.insert(tableName, null, values);
        values.clear();
    }

    public String getTableName() {
        return tableName;
    }

    private String getStringFromCursor(Cursor cursor, String columnName) {
        return cursor.getString(cursor.getColumnIndex(columnName));
    }

    private long getLongFromCursor(Cursor cursor, String columnName) {
        return cursor.getLong(cursor.getColumnIndex(columnName));
    }
}
