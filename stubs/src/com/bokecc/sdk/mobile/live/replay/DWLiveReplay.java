package com.bokecc.sdk.mobile.live.replay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.LiveRoom;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.widget.DocView;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Stand-in for the live-video service's replay side, over the in-process rooms of LiveRoom. Login
 * names a room and answers with its template; each start opens the room's recording in the player
 * (as long as LiveRoom.getRecordingDuration) and hands the listener what the room kept: its chat
 * and its questions with their answers. Every callback comes on the main thread.
 */
public class DWLiveReplay {

    private static final DWLiveReplay instance = new DWLiveReplay();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private DWLiveReplayLoginListener loginListener;
    private String loginRoomId;
    private String loginLiveId;
    private String loginViewerName;

    private LiveRoom room;
    private String liveId;
    private TemplateInfo templateInfo;

    private DWLiveReplayListener listener;
    private IjkMediaPlayer player;

    private DWLiveReplay() {
    }

    public static DWLiveReplay getInstance() {
        return instance;
    }

    /**
     * @param option      a login option the app passes as false; the stand-in needs none
     * @param accountId   the app's account with the service (any value does here)
     * @param roomId      the room whose recording is played
     * @param liveId      the broadcast; a stand-in room keeps one recording, which this names
     * @param viewerName  the name the viewer shows
     * @param viewerToken the viewer's password for the room (the stand-in's rooms ask for none)
     */
    public void setLoginParams(DWLiveReplayLoginListener listener, boolean option, String accountId, String roomId,
                               String liveId, String viewerName, String viewerToken) {
        this.loginListener = listener;
        this.loginRoomId = roomId;
        this.loginLiveId = liveId;
        this.loginViewerName = viewerName;
    }

    /**
     * Logs in with the last parameters; the listener hears on the main thread. A missing room id
     * or viewer name fails the login.
     */
    public void startLogin() {
        // Unlike the real SDK, which checks the login with the live service over the network, this
        // stub settles it in process on the main thread and sends no request at all.
        final DWLiveReplayLoginListener l = loginListener;
        final String roomId = loginRoomId;
        final String live = loginLiveId;
        final String name = loginViewerName;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (l == null) {
                    return;
                }
                if (TextUtils.isEmpty(roomId)) {
                    l.onException(new DWLiveException("回放不存在"));
                    return;
                }
                if (TextUtils.isEmpty(name)) {
                    l.onException(new DWLiveException("观看者名称不能为空"));
                    return;
                }
                room = LiveRoom.get(roomId);
                liveId = live;
                templateInfo = room.getTemplateInfo();
                l.onLogin(templateInfo);
            }
        });
    }

    /**
     * The template of the room last logged in to; null before any login.
     */
    public TemplateInfo getTemplateInfo() {
        return templateInfo;
    }

    /**
     * The player and listener the next start uses. The recordings hold no document pages, so the
     * DocView is left as it is.
     */
    public void setReplayParams(DWLiveReplayListener listener, Context context, IjkMediaPlayer player, DocView docView) {
        this.listener = listener;
        this.player = player;
    }

    /**
     * Opens (or reopens from its start) the recording in the player on this surface and hands the
     * listener the recording's chat and questions.
     */
    public void start(Surface surface) {
        if (room == null || player == null) {
            return;
        }
        player.reset();
        player.describeMedia(room.getRecordingDuration());
        // This address names the in-process room and broadcast, where the real SDK plays a
        // recording whose stream it gets from the live service.
        player.setDataSource("replay://" + room.getId() + "/" + liveId);
        player.setSurface(surface);
        player.prepareAsync();
        final LiveRoom played = room;
        handler.post(new Runnable() {
            @Override
            public void run() {
                DWLiveReplayListener l = listener;
                if (l == null) {
                    return;
                }
                l.onInitFinished();
                l.onChatMessage(played.replayChats());
                l.onQuestionAnswer(played.replayQuestions());
            }
        });
    }

    /**
     * Stops the player until the next start.
     */
    public void stop() {
        if (player != null) {
            player.stop();
        }
    }

    /**
     * Drops the player and listener; the login (template) is kept.
     */
    public void onDestroy() {
        stop();
        listener = null;
        player = null;
    }
}
