package com.bokecc.sdk.mobile.live.pojo;

/**
 * Stand-in for the live-video service's public chat message, as a room sends it to its viewers.
 */
public class ChatMessage {

    private final String userId;
    private final String userName;
    private final String userRole;
    private final String avatar;
    private final String message;

    public ChatMessage(String userId, String userName, String userRole, String avatar, String message) {
        this.userId = userId;
        this.userName = userName;
        this.userRole = userRole;
        this.avatar = avatar;
        this.message = message;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * "publisher" or "teacher" for the room's staff, "student" for a viewer.
     */
    public String getUserRole() {
        return userRole;
    }

    /**
     * Null when the sender has none.
     */
    public String getAvatar() {
        return avatar;
    }

    public String getMessage() {
        return message;
    }
}
