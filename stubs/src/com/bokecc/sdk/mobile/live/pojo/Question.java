package com.bokecc.sdk.mobile.live.pojo;

/**
 * Stand-in for the live-video service's question, as a room sends it to its viewers.
 */
public class Question {

    private final String id;
    private final String questionUserId;
    private final String questionUserName;
    private final String userAvatar;
    private final String content;
    private final String time;

    public Question(String id, String questionUserId, String questionUserName, String userAvatar, String content,
                    String time) {
        this.id = id;
        this.questionUserId = questionUserId;
        this.questionUserName = questionUserName;
        this.userAvatar = userAvatar;
        this.content = content;
        this.time = time;
    }

    public String getId() {
        return id;
    }

    public String getQuestionUserId() {
        return questionUserId;
    }

    public String getQuestionUserName() {
        return questionUserName;
    }

    /**
     * Null when the asker has none.
     */
    public String getUserAvatar() {
        return userAvatar;
    }

    public String getContent() {
        return content;
    }

    /**
     * When the room received it, in milliseconds since the epoch, as text.
     */
    public String getTime() {
        return time;
    }
}
