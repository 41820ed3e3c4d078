/*
 * Stores one lesson's questions in a per-lesson table of Question.db and assembles them with their
 * answers for display. Page queries select questions earlier than a time, newest first with an
 * offset and limit; packageQuestionEntitys then walks the cursor backwards, marks each question as
 * the user's own when its asker appears in the user-id table, loads its answers through
 * AnswerDBHelper and puts the pair into a LinkedHashMap keyed by question id. The "my" variants
 * add an in-clause over the stored user ids, built from matching placeholders and arguments.
 */
package com.zennotor.live.widget.datasource.videodbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.zennotor.live.model.video.AnswerEntity;
import com.zennotor.live.model.video.QaInfoEntity;
import com.zennotor.live.model.video.QuestionEntity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class QuestionDBHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "Question.db";
    private static final int DB_FIRST_VERSION = 1;
    /**
     * One table per lesson: this prefix plus the lesson id, in the shared Question.db file.
     */
    public static final String TABLE_PREFIX = "table_question_";
    public static final String DB_COLUMN_NAME_ID = "id";
    public static final String DB_COLUMN_NAME_QUESTION_ID = "question_id";
    public static final String DB_COLUMN_NAME_QUESTION_USER_ID = "question_user_id";
    public static final String DB_COLUMN_NAME_QUESTION_USER_NAME = "question_user_name";
    public static final String DB_COLUMN_NAME_QUESTION_USER_PHOTO_URL = "user_photo_url";
    public static final String DB_COLUMN_NAME_QUESTION_CONTENT = "question_content";
    public static final String DB_COLUMN_NAME_TIME = "time";

    private SQLiteDatabase db;
    private String tableName;
    /**
     * Helpers for the same lesson; the constructor creates them before this class's own table.
     */
    private UserIdDBHelper userIdDBHelper;
    private AnswerDBHelper answerDBHelper;
    private Gson gson = new Gson();

    public QuestionDBHelper(Context context, String lessonId) {
        super(context, DB_NAME, null, DB_FIRST_VERSION);
        // The lesson id is written into SQL text unchanged and must be valid in a table name.
        this.tableName = TABLE_PREFIX + lessonId;
        this.userIdDBHelper = new UserIdDBHelper(context, lessonId);
        this.answerDBHelper = new AnswerDBHelper(context, lessonId);
        createTableIfNotExist();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Created here rather than in onCreate, which runs only once per database file and would miss
     * tables for later lessons.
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
        builder.append(DB_COLUMN_NAME_QUESTION_USER_ID);
        builder.append(" text, ");
        builder.append(DB_COLUMN_NAME_QUESTION_USER_NAME);
        builder.append(" text, ");
        builder.append(DB_COLUMN_NAME_QUESTION_USER_PHOTO_URL);
        builder.append(" text, ");
        builder.append(DB_COLUMN_NAME_QUESTION_CONTENT);
        builder.append(" text, ");
        builder.append(DB_COLUMN_NAME_TIME);
        builder.append(" INTEGER)");

        db = getWritableDatabase();
        db.execSQL(builder.toString());
    }

    /**
     * The user ids are read before the page query so each question can be marked as the user's
     * own; an empty page gives an empty map.
     */
    public Map<String, QaInfoEntity> getQuestionHashMap(long time, String offset, String limit) {
        List<String> userIdList = userIdDBHelper.getUserIdList();
        Map<String, QaInfoEntity> qaInfoMap = new LinkedHashMap<>();
        Cursor cursor = getAllQuestionCursor(time, offset, limit);
        packageQuestionEntitys(userIdList, qaInfoMap, cursor);

        cursor.close();
        return qaInfoMap;
    }

    private void packageQuestionEntitys(List<String> userIdList, Map<String, QaInfoEntity> qaInfoMap, Cursor cursor) {
        // Walking from the last row of a newest-first cursor inserts the oldest question first, so
        // the LinkedHashMap iterates in ascending time.
        if(cursor.moveToLast()){
            do {
                QuestionEntity questionEntity = new QuestionEntity();
                String questionId = getStringFromCursor(cursor, DB_COLUMN_NAME_QUESTION_ID);
                questionEntity.setId(questionId);
                String userId = getStringFromCursor(cursor, DB_COLUMN_NAME_QUESTION_USER_ID);
                questionEntity.setQuestionUserId(userId);
                questionEntity.setQuestionUserName(getStringFromCursor(cursor, DB_COLUMN_NAME_QUESTION_USER_NAME));
                questionEntity.setQuestionUserPhotoUrl(getStringFromCursor(cursor, DB_COLUMN_NAME_QUESTION_USER_PHOTO_URL));
                questionEntity.setQuestionContent(getStringFromCursor(cursor, DB_COLUMN_NAME_QUESTION_CONTENT));
                questionEntity.setTime(String.valueOf(getLongFromCursor(cursor, DB_COLUMN_NAME_TIME)));

                // A question counts as the user's own when its asker id equals any id in
                // userIdList.
                if (userIdList.contains(userId)) {
                    questionEntity.setIsMyQuestion(true);
                } else {
                    questionEntity.setIsMyQuestion(false);
                }

                // One extra answer query runs per question, so a page of 10 questions issues 10
                // queries against the answer table.
                List<AnswerEntity> answerEntityList = answerDBHelper.getAnswerEntityList(questionId);
                QaInfoEntity qaInfoEntity = new QaInfoEntity(questionEntity, answerEntityList);

                // A repeated question id keeps its first position in the map but takes the entry
                // of the later, newer row.
                qaInfoMap.put(questionId, qaInfoEntity);
            }while (cursor.moveToPrevious());
        }
    }

    private Cursor getAllQuestionCursor(long time, String offset, String limit) {
        String[] columns = {
                DB_COLUMN_NAME_QUESTION_ID,
                DB_COLUMN_NAME_QUESTION_USER_ID,
                DB_COLUMN_NAME_QUESTION_USER_NAME,
                DB_COLUMN_NAME_QUESTION_USER_PHOTO_URL,
                DB_COLUMN_NAME_QUESTION_CONTENT,
                DB_COLUMN_NAME_TIME
        };
        // Strict less-than drops questions at exactly time; the INTEGER affinity of the column
        // makes SQLite compare the bound text numerically.
        String selection = DB_COLUMN_NAME_TIME + "<?";
        String[] queryPlaceholders = {String.valueOf(time)};
        String orderBy = DB_COLUMN_NAME_TIME + " desc";
        // Becomes LIMIT offset,limit: offset "0" and limit "20" take the 20 newest matching
        // questions.
        String queryLimit = offset + "," + limit;

        db = getReadableDatabase();
        Cursor cursor = db.query(tableName, columns, selection, queryPlaceholders, null, null, orderBy, queryLimit);
        return cursor;
    }

    public Map<String, QaInfoEntity> getMyQuestionHashMap(long time, String offset, String limit) {
        List<String> userIdList = userIdDBHelper.getUserIdList();
        Map<String, QaInfoEntity> qaInfoMap = new LinkedHashMap<>();
        String[] columns = {
                DB_COLUMN_NAME_QUESTION_ID,
                DB_COLUMN_NAME_QUESTION_USER_ID,
                DB_COLUMN_NAME_QUESTION_USER_NAME,
                DB_COLUMN_NAME_QUESTION_USER_PHOTO_URL,
                DB_COLUMN_NAME_QUESTION_CONTENT,
                DB_COLUMN_NAME_TIME
        };
        // The placeholder count is taken from userIdList before getWhereParamArray runs, because
        // that call inserts the time into the same list; two ids give "in (?,?)" with arguments
        // [time, id1, id2].
        String selection = DB_COLUMN_NAME_TIME + "<? and " +
                DB_COLUMN_NAME_QUESTION_USER_ID + " in (" +
                getWhereInPlaceholders(userIdList.size()) + ")";
        String[] queryPlaceholders = getWhereParamArray(String.valueOf(time), userIdList);
        String orderBy = DB_COLUMN_NAME_TIME + " desc";

        db = getReadableDatabase();
        Cursor cursor = db.query(tableName, columns, selection, queryPlaceholders, null, null, orderBy,
                offset + "," + limit);

        packageQuestionEntitys(userIdList, qaInfoMap, cursor);

        cursor.close();
        return qaInfoMap;
    }

    // Puts the time argument first, followed by the user ids for the "in (...)" clause
    private String[] getWhereParamArray(String time, List<String> userIdList){
        // Changes the caller's list: it gains the time at index 0, so its size grows by one.
        userIdList.add(0, time);
        return userIdList.toArray(new String[userIdList.size()]);
    }

    /**
     * Returns length question marks joined by commas, e.g. 3 gives "?,?,?"; a length of 0 still
     * returns a single "?".
     */
    private String getWhereInPlaceholders(int length){
        StringBuilder builder = new StringBuilder();
        builder.append("?");
        for(int i=1; i<length; i++){
            builder.append(",?");
        }
        return builder.toString();
    }

    /**
     * True when any question is earlier than time; only the row count of the unlimited result is
     * used.
     */
    public boolean hasMorePreQuestions(long time) {
        String[] columns = {
                DB_COLUMN_NAME_QUESTION_ID,
                DB_COLUMN_NAME_QUESTION_USER_ID,
                DB_COLUMN_NAME_QUESTION_USER_NAME,
                DB_COLUMN_NAME_QUESTION_USER_PHOTO_URL,
                DB_COLUMN_NAME_QUESTION_CONTENT,
                DB_COLUMN_NAME_TIME
        };
        String selection = DB_COLUMN_NAME_TIME + "<?";
        String[] queryPlaceholders = {String.valueOf(time)};

        db = getReadableDatabase();
        Cursor cursor = db.query(tableName, columns, selection, queryPlaceholders, null, null, null);

        boolean hasQuestionItems = cursor.getCount() > 0;
        cursor.close();
        return hasQuestionItems;
    }

    /**
     * Like hasMorePreQuestions, but only questions asked by one of the stored user ids;
     * placeholders are counted before the time is prepended, as in getMyQuestionHashMap.
     */
    public boolean hasMoreMyPreQuestions(long time) {
        List<String> userIdList = userIdDBHelper.getUserIdList();
        String[] columns = {
                DB_COLUMN_NAME_QUESTION_ID,
                DB_COLUMN_NAME_QUESTION_USER_ID,
                DB_COLUMN_NAME_QUESTION_USER_NAME,
                DB_COLUMN_NAME_QUESTION_USER_PHOTO_URL,
                DB_COLUMN_NAME_QUESTION_CONTENT,
                DB_COLUMN_NAME_TIME
        };
        String selection = DB_COLUMN_NAME_TIME + "<? and " +
                DB_COLUMN_NAME_QUESTION_USER_ID + " in (" +
                getWhereInPlaceholders(userIdList.size()) + ")";
        String[] queryPlaceholders = getWhereParamArray(String.valueOf(time), userIdList);

        db = getReadableDatabase();
        Cursor cursor = db.query(tableName, columns, selection, queryPlaceholders, null, null, null);

        boolean hasQuestionItems = cursor.getCount() > 0;
        cursor.close();
        return hasQuestionItems;
    }

    /**
     * Adds a new row on every call; nothing prevents two rows with the same question id, which a
     * page read collapses into one map entry when both fall in that page.
     */
    public void saveQuestionEntity(QuestionEntity entity) {
        db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DB_COLUMN_NAME_QUESTION_ID, entity.getId());
        values.put(DB_COLUMN_NAME_QUESTION_USER_ID, entity.getQuestionUserId());
        values.put(DB_COLUMN_NAME_QUESTION_USER_NAME, entity.getQuestionUserName());
        values.put(DB_COLUMN_NAME_QUESTION_USER_PHOTO_URL, entity.getQuestionUserPhotoUrl());
        values.put(DB_COLUMN_NAME_QUESTION_CONTENT, entity.getQuestionContent());
        values.put(DB_COLUMN_NAME_TIME, entity.getTime());
        db.insert(tableName, null, values);
        values.clear();
    }

    /**
     * Passes through to the user-id table so ids saved here drive the ownership marks in later
     * reads.
     */
    public void saveUserEntity(String userId) {
        userIdDBHelper.saveUserId(userId);
    }

    public String getTableName() {
        return tableName;
    }

    /**
     * Readers assume the column is in the query's projection, as getColumnIndex returns -1
     * otherwise.
     */
    private String getStringFromCursor(Cursor cursor, String columnName) {
        return cursor.getString(cursor.getColumnIndex(columnName));
    }

    private long getLongFromCursor(Cursor cursor, String columnName) {
        return cursor.getLong(cursor.getColumnIndex(columnName));
    }
}
