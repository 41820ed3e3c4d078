package com.bokecc.sdk.mobile.live.replay.pojo;

/**
 * Stand-in for the live-video service's replayed answer.
 */
public class ReplayAnswerMsg {

    private final int time;
    private final String userId;
    private final String userName;
    private final String userRole;
    private final String userAvatar;
    private final String content;

    public ReplayAnswerMsg(int time, String userId, String userName, String userRole, String userAvatar,
                           String content) {
        this.time = time;
        this.userId = userId;
        this.userName = userName;
        this.userRole = userRole;
        this.userAvatar = userAvatar;
        this.content = content;
    }

    /**
     * The second of the recording at which it was given.
     */
    public int getTime() {
        return time;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserRole() {
        return userRole;
    }

    /**
     * Null when the answerer has none.
     */
    public String getUserAvatar() {
        return userAvatar;
    }

    public String getContent() {
        return content;
    }
}
