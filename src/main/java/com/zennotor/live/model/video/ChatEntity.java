/*
 * Plain holder for one chat message. Everything is kept as text, and sendFromTeacher is a separate
 * flag, so whoever fills the object decides it independently of userRole. All fields start null
 * except the flag, which starts false. Only getFormatUserName guards against a null name.
 */
package com.zennotor.live.model.video;

/**
 * One chat message of a live or replayed lesson. time is kept as text (milliseconds for live
 * messages), as the chat store reads and writes it.
 */
public class ChatEntity {

    private String userId;
    private String userName;
    private String userPhotoUrl;
    /**
     * The live service's role name: "publisher" (teacher), "teacher" (assistant), "student" ...
     */
    private String userRole;
    private String message;
    private String time;
    /**
     * Set on its own and never derived from userRole here, so it can disagree with the role if a
     * caller sets only one of them.
     */
    private boolean sendFromTeacher;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * The sender's name for display; empty when unknown.
     */
    public String getFormatUserName() {
        // Use this for display; getUserName may still return null.
        return userName == null ? "" : userName;
    }

    public String getUserPhotoUrl() {
        return userPhotoUrl;
    }

    public void setUserPhotoUrl(String userPhotoUrl) {
        this.userPhotoUrl = userPhotoUrl;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isSendFromTeacher() {
        return sendFromTeacher;
    }

    public void setSendFromTeacher(boolean sendFromTeacher) {
        this.sendFromTeacher = sendFromTeacher;
    }
}
