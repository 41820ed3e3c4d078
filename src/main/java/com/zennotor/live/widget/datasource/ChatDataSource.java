/*
 * Adapts the chat table of one live session, held by ChatItemDBHelper, to BaseDataSource; its
 * queries delegate straight to the helper, with extra methods restricted to messages from the
 * publisher or teacher roles.
 */
package com.zennotor.live.widget.datasource;

import android.content.Context;

import com.zennotor.live.model.video.ChatEntity;
import com.zennotor.live.widget.datasource.videodbhelper.ChatItemDBHelper;

import java.util.List;

public class ChatDataSource implements BaseDataSource {

    private ChatItemDBHelper chatItemDBHelper;

    /**
     * The helper creates the per-session table in its constructor, so building this object already
     * opens the database.
     */
    public ChatDataSource(Context context, String liveId) {
        chatItemDBHelper = new ChatItemDBHelper(context, liveId);
    }

    @Override
    public boolean hasMorePreItems(long time) {
        return chatItemDBHelper.hasMorePreChatItems(time);
    }

    public boolean hasMoreTeacherPreItems(long time) {
        return chatItemDBHelper.hasMoreTeacherChatEntityList(time);
    }

    @Override
    public Object getPreItems(long time, String offset, String limit) {
        // Returns a List of ChatEntity, oldest first within the requested page.
        return chatItemDBHelper.getChatEntityList(time, offset, limit);
    }

    public List<ChatEntity> getTeacherPreItems(long time, String offset, String limit) {
        return chatItemDBHelper.getTeacherChatEntityList(time, offset, limit);
    }

    @Override
    public void getNextItems(long time, String offset, String limit) {

    }

    @Override
    public void insertData(Object item) {
        // Objects of any other type are ignored without error.
        if (item instanceof ChatEntity) {
            chatItemDBHelper.saveChatEntity((ChatEntity) item);
        }
    }
}
