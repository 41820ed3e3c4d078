package com.bokecc.sdk.mobile.live;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.Answer;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.Question;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.widget.DocView;

import org.json.JSONException;

/**
 * Stand-in for the live-video service's viewer side, over the in-process rooms of LiveRoom.
 * Login names a room and the viewer (known by the name it logs in with) and answers with the
 * room's template. Once the play parameters are set the viewer is in the room: start opens the
 * room's stream in the player when the room is on air (status PLAYING) or reports PREPARING, and
 * the room's chat, questions, answers, announcements and stream end reach the listener; a start
 * that connects (the first, or one after stop) also hands over the questions and answers so far.
 * Every callback comes on the main thread.
 */
public class DWLive {

    public enum PlayStatus {
        PREPARING,
        PLAYING
    }

    private static final DWLive instance = new DWLive();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private DWLiveLoginListener loginListener;
    private String loginRoomId;
    private String loginViewerName;

    private LiveRoom room;
    private Viewer viewer;
    private String viewerName;
    private TemplateInfo templateInfo;

    private DWLiveListener listener;
    private DWLivePlayer player;
    private Surface surface;
    private boolean watching;

    private DWLive() {
    }

    public static DWLive getInstance() {
        return instance;
    }

    /**
     * @param accountId  the app's account with the service (any value does here)
     * @param roomId     the room to enter
     * @param viewerName the name the viewer shows in the room; it is also the viewer's id
     */
    public void setDWLiveLoginParams(DWLiveLoginListener listener, String accountId, String roomId, String viewerName) {
        this.loginListener = listener;
        this.loginRoomId = roomId;
        this.loginViewerName = viewerName;
    }

    /**
     * Logs in with the last parameters; the listener hears on the main thread. A missing room id
     * or viewer name fails the login.
     */
    public void startLogin() {
        final DWLiveLoginListener l = loginListener;
        final String roomId = loginRoomId;
        final String name = loginViewerName;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (l == null) {
                    return;
                }
                if (TextUtils.isEmpty(roomId)) {
                    l.onException(new DWLiveException("直播间不存在"));
                    return;
                }
                if (TextUtils.isEmpty(name)) {
                    l.onException(new DWLiveException("观看者名称不能为空"));
                    return;
                }
                LiveRoom entered = LiveRoom.get(roomId);
                if (room != null && room != entered) {
                    room.leave(DWLive.this);
                }
                room = entered;
                viewer = new Viewer(name);
                viewerName = name;
                templateInfo = room.getTemplateInfo();
                l.onLogin(templateInfo, viewer, new RoomInfo(), new PublishInfo());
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
     * The viewer of the last login; null before any login.
     */
    public Viewer getViewer() {
        return viewer;
    }

    /**
     * The room's current announcement, or null.
     */
    public String getAnnouncement() {
        return room != null ? room.getAnnouncement() : null;
    }

    /**
     * Joins the logged-in room with this listener and player. The stand-in's rooms draw no
     * document pages, so the DocView is left as it is.
     */
    public void setDWLivePlayParams(DWLiveListener listener, Context context, DocView docView, DWLivePlayer player) {
        this.listener = listener;
        this.player = player;
        if (room != null) {
            room.join(this);
        }
    }

    /**
     * Starts watching on this surface: opens (or reopens) the room's stream when it is on air,
     * otherwise reports that the broadcast is still being prepared.
     */
    public void start(Surface surface) {
        this.surface = surface;
        boolean connecting = !watching;
        watching = true;
        if (room == null) {
            return;
        }
        if (room.isOnAir()) {
            postStatus(PlayStatus.PLAYING);
            openStream();
        } else {
            postStatus(PlayStatus.PREPARING);
        }
        // Connecting (the first start, or one after stop) brings the broadcast's questions and
        // answers so far, as the service sends its history.
        if (connecting) {
            for (Object message : room.questionHistory()) {
                if (message instanceof Question) {
                    roomQuestion((Question) message);
                } else {
                    roomAnswer((Answer) message);
                }
            }
        }
    }

    /**
     * Stops watching; the player stops until the next start.
     */
    public void stop() {
        watching = false;
        if (player != null) {
            player.stop();
        }
    }

    /**
     * Leaves the room; the login (template, viewer) is kept.
     */
    public void onDestroy() {
        stop();
        if (room != null) {
            room.leave(this);
        }
        listener = null;
        player = null;
        surface = null;
    }

    /**
     * Sends a public chat line to the room, which sends it back to every viewer.
     */
    public void sendPublicChatMsg(String message) {
        if (room != null && viewer != null && !TextUtils.isEmpty(message)) {
            room.chat(viewer.getId(), viewerName, "student", message);
        }
    }

    /**
     * Asks the room a question, which it sends back to every viewer with its id.
     */
    public void sendQuestionMsg(String message) throws JSONException {
        if (room != null && viewer != null && !TextUtils.isEmpty(message)) {
            room.ask(viewer.getId(), viewerName, message);
        }
    }

    void roomStreamStarted() {
        if (watching) {
            postStatus(PlayStatus.PLAYING);
            openStream();
        }
    }

    void roomStreamEnded() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStreamEnd(true);
                }
            }
        });
    }

    void roomChat(final ChatMessage message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPublicChatMessage(message);
                }
            }
        });
    }

    void roomQuestion(final Question question) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onQuestion(question);
                }
            }
        });
    }

    void roomAnswer(final Answer answer) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAnswer(answer);
                }
            }
        });
    }

    void roomAnnouncement(final boolean removed, final String text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAnnouncement(removed, text);
                }
            }
        });
    }

    private void openStream() {
        if (player == null) {
            return;
        }
        player.reset();
        player.setDataSource("live://" + room.getId());
        player.setSurface(surface);
        player.prepareAsync();
    }

    private void postStatus(final PlayStatus status) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLiveStatus(status);
                }
            }
        });
    }
}
