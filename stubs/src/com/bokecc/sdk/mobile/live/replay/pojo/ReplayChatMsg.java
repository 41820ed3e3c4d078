package com.bokecc.sdk.mobile.live.replay.pojo;

/**
 * Stand-in for the live-video service's replayed chat line. Lines sort by their second in the
 * recording, then by the order the room kept them.
 */
public class ReplayChatMsg implements Comparable<ReplayChatMsg> {

    private final int order;
    private final int time;
    private final String userId;
    private final String userName;
    private final String userRole;
    private final String avatar;
    private final String content;

    public ReplayChatMsg(int order, int time, String userId, String userName, String userRole, String avatar,
                         String content) {
        this.order = order;
        this.time = time;
        this.userId = userId;
        this.userName = userName;
        this.userRole = userRole;
        this.avatar = avatar;
        this.content = content;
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
     * Null when the sender has none.
     */
    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int compareTo(ReplayChatMsg other) {
        if (time != other.time) {
            return time < other.time ? -1 : 1;
        }
        return order < other.order ? -1 : (order == other.order ? 0 : 1);
    }
}
