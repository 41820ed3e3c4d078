package com.bokecc.sdk.mobile.live.pojo;

/**
 * Stand-in for the live-video service's answer to a question, as a room sends it to its viewers.
 */
public class Answer {

    private final String questionId;
    private final String answerUserId;
    private final String answerUserName;
    private final String userAvatar;
    private final String userRole;
    private final String content;
    private final String receiveTime;

    public Answer(String questionId, String answerUserId, String answerUserName, String userAvatar, String userRole,
                  String content, String receiveTime) {
        this.questionId = questionId;
        this.answerUserId = answerUserId;
        this.answerUserName = answerUserName;
        this.userAvatar = userAvatar;
        this.userRole = userRole;
        this.content = content;
        this.receiveTime = receiveTime;
    }

    /**
     * The id of the question this answers.
     */
    public String getQuestionId() {
        return questionId;
    }

    public String getAnswerUserId() {
        return answerUserId;
    }

    public String getAnswerUserName() {
        return answerUserName;
    }

    /**
     * Null when the answerer has none.
     */
    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserRole() {
        return userRole;
    }

    public String getContent() {
        return content;
    }

    /**
     * When the room received it, in milliseconds since the epoch, as text.
     */
    public String getReceiveTime() {
        return receiveTime;
    }
}
