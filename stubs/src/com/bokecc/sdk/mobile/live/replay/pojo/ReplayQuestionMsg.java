package com.bokecc.sdk.mobile.live.replay.pojo;

/**
 * Stand-in for the live-video service's replayed question.
 */
public class ReplayQuestionMsg {

    private final String questionId;
    private final String questionUserId;
    private final String questionUserName;
    private final String questionUserAvatar;
    private final String content;

    public ReplayQuestionMsg(String questionId, String questionUserId, String questionUserName,
                             String questionUserAvatar, String content) {
        this.questionId = questionId;
        this.questionUserId = questionUserId;
        this.questionUserName = questionUserName;
        this.questionUserAvatar = questionUserAvatar;
        this.content = content;
    }

    public String getQuestionId() {
        return questionId;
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
    public String getQuestionUserAvatar() {
        return questionUserAvatar;
    }

    public String getContent() {
        return content;
    }
}
