/*
 * Keeps the chat messages of one lesson in a per-lesson table inside ChatItems3.db and serves them
 * in pages going back in time. Each page query selects rows strictly earlier than a given time,
 * sorts them newest first, skips offset rows and takes limit rows; the packaging loop then walks
 * the cursor from its end so the returned list runs oldest to newest. A parallel set of queries
 * restricts rows to the publisher and teacher roles, and the hasMore methods count the remaining
 * earlier rows without a limit. The constructor creates the table, so the other methods may assume
 * it exists.
 */
package com.zennotor.live.widget.datasource.videodbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zennotor.live.model.video.ChatEntity;

import java.util.ArrayList;
import java.util.List;

public class ChatItemDBHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "ChatItems3.db";
    private static final int DB_FIRST_VERSION = 1;
    /**
     * Table names are this prefix plus the lesson id, one table per lesson in the shared file.
     */
    public static final String TABLE_PREFIX = "table_chat_";
    public static final String DB_COLUMN_NAME_ID = "id";
    public static final String DB_COLUMN_NAME_TIME = "time";
    public static final String DB_COLUMN_NAME_USER_ID = "user_id";
    public static final String DB_COLUMN_NAME_USER_PHOTO_URL = "user_photo_url";
    public static final String DB_COLUMN_NAME_USER_NAME = "user_name";
    public static final String DB_COLUMN_NAME_USER_ROLE = "user_role";
    public static final String DB_COLUMN_NAME_MESSAGE = "message";
    /**
     * Rows whose user_role equals either of these strings count as sent from the teacher.
     */
    private static final String ROLE_PUBLISHER = "publisher";
    private static final String ROLE_TEACHER = "teacher";

    /**
     * Overwritten with the current handle by each method that touches the database.
     */
    private SQLiteDatabase db;
    private String tableName;

    public ChatItemDBHelper(Context context, String lessonId) {
        super(context, DB_NAME, null, DB_FIRST_VERSION);
        // The lesson id is inserted into SQL text as is, so it has to be usable in a table name.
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
     * Done here rather than in onCreate, which runs only when the file is first created and so
     * could not add tables for later lessons.
     */
    private void createTableIfNotExist() {
        StringBuilder builder = new StringBuilder();
        builder.append("create table if not exists ");
        builder.append(tableName);
        builder.append("(");
        builder.append(DB_COLUMN_NAME_ID);
        builder.append(" integer primary key autoincrement, ");
        builder.append(DB_COLUMN_NAME_USER_ID);
        builder.append(" text, ");
        builder.append(DB_COLUMN_NAME_USER_NAME);
        builder.append(" text, ");
        builder.append(DB_COLUMN_NAME_USER_PHOTO_URL);
        builder.append(" text, ");
        builder.append(DB_COLUMN_NAME_USER_ROLE);
        builder.append(" text, ");
        builder.append(DB_COLUMN_NAME_MESSAGE);
        builder.append(" text, ");
        builder.append(DB_COLUMN_NAME_TIME);
        builder.append(" INTEGER)");

        db = getWritableDatabase();
        db.execSQL(builder.toString());
    }

    /**
     * Returns one page of messages earlier than time, oldest first, or an empty list when none
     * match; the cursor is closed before returning.
     */
    public List<ChatEntity> getChatEntityList(long time, String offset, String limit){
        List<ChatEntity> chatEntityList = new ArrayList<>();
        Cursor cursor = getCursor(time, offset, limit);
        packageChatEntitys(chatEntityList, cursor);
        cursor.close();
        return chatEntityList;
    }

    private void packageChatEntitys(List<ChatEntity> chatEntityList, Cursor cursor) {
        // The cursor is sorted newest first, so starting at the last row and stepping back
        // reverses it: a page with times 300, 200, 100 yields a list ordered 100, 200, 300.
        if(cursor.moveToLast()){
            do{
                ChatEntity chatEntity = new ChatEntity();

                chatEntity.setMessage(getStringFromCursor(cursor, DB_COLUMN_NAME_MESSAGE));
                chatEntity.setTime(String.valueOf(getLongFromCursor(cursor, DB_COLUMN_NAME_TIME)));
                chatEntity.setUserId(getStringFromCursor(cursor, DB_COLUMN_NAME_USER_ID));
                chatEntity.setUserName(getStringFromCursor(cursor, DB_COLUMN_NAME_USER_NAME));
                chatEntity.setUserPhotoUrl(getStringFromCursor(cursor, DB_COLUMN_NAME_USER_PHOTO_URL));
                String role = getStringFromCursor(cursor, DB_COLUMN_NAME_USER_ROLE);
                chatEntity.setUserRole(role);

                // Only an exact, case-sensitive match on publisher or teacher sets the flag; a
                // null role yields false.
                if (ROLE_PUBLISHER.equals(role) || ROLE_TEACHER.equals(role)) {
                    chatEntity.setSendFromTeacher(true);
                } else {
                    chatEntity.setSendFromTeacher(false);
                }

                chatEntityList.add(chatEntity);
            }while(cursor.moveToPrevious());
        }
    }

    private Cursor getCursor(long time, String offset, String limit) {
        String[] columns = {
                DB_COLUMN_NAME_MESSAGE,
                DB_COLUMN_NAME_TIME,
                DB_COLUMN_NAME_USER_ID,
                DB_COLUMN_NAME_USER_NAME,
                DB_COLUMN_NAME_USER_PHOTO_URL,
                DB_COLUMN_NAME_USER_ROLE
        };
        // Strict less-than excludes messages at exactly time. The column has INTEGER affinity, so
        // SQLite compares the bound text as a number.
        String selection = DB_COLUMN_NAME_TIME + "<?";
        String[] queryPlaceholders = {String.valueOf(time)};
        String orderBy = DB_COLUMN_NAME_TIME + " desc";
        // SQLite reads LIMIT a,b as skip a, take b: offset "20" and limit "10" return the 21st to
        // 30th newest matching rows.
        String queryLimit = offset + "," + limit;

        db = getReadableDatabase();
        Cursor cursor = db.query(tableName, columns, selection, queryPlaceholders, null, null, orderBy, queryLimit);
        return cursor;
    }

    /**
     * Same paging as getChatEntityList, but only publisher and teacher rows count toward offset
     * and limit, because the role filter is applied in SQL.
     */
    public List<ChatEntity> getTeacherChatEntityList(long time, String offset, String limit){
        List<ChatEntity> teacherChatEntityList = new ArrayList<>();
        Cursor cursor = getTeacherCursor(time, offset, limit);
        packageTeacherChatEntitys(teacherChatEntityList, cursor);
        cursor.close();
        return teacherChatEntityList;
    }

    /**
     * Rows reach here already filtered by role in the query; the check repeats that filter before
     * building each entity, and the teacher flag is set to true outright.
     */
    private void packageTeacherChatEntitys(List<ChatEntity> teacherChatEntityList, Cursor cursor){
        if(cursor.moveToLast()){
            do{
                String role = getStringFromCursor(cursor, DB_COLUMN_NAME_USER_ROLE);
                if(ROLE_PUBLISHER.equals(role) || ROLE_TEACHER.equals(role)){
                    ChatEntity chatEntity = new ChatEntity();

                    chatEntity.setMessage(getStringFromCursor(cursor, DB_COLUMN_NAME_MESSAGE));
                    chatEntity.setTime(String.valueOf(getLongFromCursor(cursor, DB_COLUMN_NAME_TIME)));
                    chatEntity.setUserId(getStringFromCursor(cursor, DB_COLUMN_NAME_USER_ID));
                    chatEntity.setUserName(getStringFromCursor(cursor, DB_COLUMN_NAME_USER_NAME));
                    chatEntity.setUserPhotoUrl(getStringFromCursor(cursor, DB_COLUMN_NAME_USER_PHOTO_URL));
                    chatEntity.setUserRole(role);
                    chatEntity.setSendFromTeacher(true);

                    teacherChatEntityList.add(chatEntity);
                }
            }while(cursor.moveToPrevious());
        }
    }

    private Cursor getTeacherCursor(long time, String offset, String limit){
        String[] columns = {
                DB_COLUMN_NAME_MESSAGE,
                DB_COLUMN_NAME_TIME,
                DB_COLUMN_NAME_USER_ID,
                DB_COLUMN_NAME_USER_NAME,
                DB_COLUMN_NAME_USER_PHOTO_URL,
                DB_COLUMN_NAME_USER_ROLE
        };
        // Parentheses keep the role alternatives together so the time bound applies to both;
        // without them, and would bind tighter than or and teacher rows of any time would match.
        String selection = DB_COLUMN_NAME_TIME + "<? and("
                + DB_COLUMN_NAME_USER_ROLE + "=? or "
                + DB_COLUMN_NAME_USER_ROLE + "=?)";
        String[] roles = {ROLE_PUBLISHER, ROLE_TEACHER};
        // Arguments follow the order of the ? marks: time first, then publisher, then teacher.
        String[] queryPlaceholders = new String[1+roles.length];
        queryPlaceholders[0] = String.valueOf(time);
        System.arraycopy(roles, 0, queryPlaceholders, 1, roles.length);
        String orderBy = DB_COLUMN_NAME_TIME + " desc";
        String queryLimit = offset + "," + limit;

        db = getReadableDatabase();
        Cursor cursor = db.query(tableName, columns, selection, queryPlaceholders, null, null, orderBy, queryLimit);
        return cursor;
    }

    /**
     * True when at least one publisher or teacher message is earlier than time; it counts the
     * whole filtered result, with no limit.
     */
    public boolean hasMoreTeacherChatEntityList(long time){
        String[] columns = {
                DB_COLUMN_NAME_MESSAGE,
                DB_COLUMN_NAME_TIME,
                DB_COLUMN_NAME_USER_ID,
                DB_COLUMN_NAME_USER_NAME,
                DB_COLUMN_NAME_USER_PHOTO_URL,
                DB_COLUMN_NAME_USER_ROLE
        };
        String selection = DB_COLUMN_NAME_TIME + "<? and("
                + DB_COLUMN_NAME_USER_ROLE + "=? or "
                + DB_COLUMN_NAME_USER_ROLE + "=?)";
        String[] roles = {ROLE_PUBLISHER, ROLE_TEACHER};
        String[] queryPlaceholders = new String[1+roles.length];
        queryPlaceholders[0] = String.valueOf(time);
        System.arraycopy(roles, 0, queryPlaceholders, 1, roles.length);
        String orderBy = DB_COLUMN_NAME_TIME + " desc";

        db = getReadableDatabase();
        Cursor cursor = db.query(tableName, columns, selection, queryPlaceholders, null, null, orderBy);

        boolean hasChatItems = cursor.getCount() > 0;
        cursor.close();
        return hasChatItems;
    }

    /**
     * True when any message of any role is earlier than time; the ordering does not change the
     * count.
     */
    public boolean hasMorePreChatItems(long time) {
        String[] columns = {
                DB_COLUMN_NAME_MESSAGE,
                DB_COLUMN_NAME_TIME,
                DB_COLUMN_NAME_USER_ID,
                DB_COLUMN_NAME_USER_NAME,
                DB_COLUMN_NAME_USER_PHOTO_URL,
                DB_COLUMN_NAME_USER_ROLE
        };
        String selection = DB_COLUMN_NAME_TIME + "<?";
        String[] queryPlaceholders = {String.valueOf(time)};
        String orderBy = DB_COLUMN_NAME_TIME + " desc";

        db = getReadableDatabase();
        Cursor cursor = db.query(tableName, columns, selection, queryPlaceholders, null, null, orderBy);

        boolean hasChatItems = cursor.getCount() > 0;
        cursor.close();
        return hasChatItems;
    }

    /**
     * Inserts a new row on each call with no duplicate check; no teacher flag is stored, as it is
     * derived from the role on read.
     */
    public void saveChatEntity(ChatEntity entity) {
        db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DB_COLUMN_NAME_MESSAGE, entity.getMessage());
        values.put(DB_COLUMN_NAME_TIME, entity.getTime());
        values.put(DB_COLUMN_NAME_USER_ID, entity.getUserId());
        values.put(DB_COLUMN_NAME_USER_NAME, entity.getUserName());
        values.put(DB_COLUMN_NAME_USER_PHOTO_URL, entity.getUserPhotoUrl());
        values.put(DB_COLUMN_NAME_USER_ROLE, entity.getUserRole());
        db.insert(tableName, null, values);
        values.clear();
    }

    public String getTableName() {
        return tableName;
    }

    /**
     * These readers require the column to be in the query's projection, since getColumnIndex
     * returns -1 otherwise.
     */
    private String getStringFromCursor(Cursor cursor, String columnName) {
        return cursor.getString(cursor.getColumnIndex(columnName));
    }

    private long getLongFromCursor(Cursor cursor, String columnName) {
        return cursor.getLong(cursor.getColumnIndex(columnName));
    }
}
