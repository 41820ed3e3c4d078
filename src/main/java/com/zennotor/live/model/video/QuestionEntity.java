/*
 * Plain holder for one lesson question. The id field is matched by AnswerEntity.questionId to
 * group answers under it in QaInfoEntity. All text fields start null.
 */
package com.zennotor.live.model.video;

/**
 * One question asked in a lesson; its id keys the question's answers.
 */
public class QuestionEntity {

    /**
     * Must match the questionId of this question's answers.
     */
    private String id;
    private String questionUserId;
    private String questionUserName;
    private String questionUserPhotoUrl;
    private String questionContent;
    /**
     * Kept as text, with no unit or parsing applied here.
     */
    private String time;
    /**
     * True when the current student asked it.
     */
    private boolean isMyQuestion;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuestionUserId() {
        return questionUserId;
    }

    public void setQuestionUserId(String questionUserId) {
        this.questionUserId = questionUserId;
    }

    public String getQuestionUserName() {
        return questionUserName;
    }

    public void setQuestionUserName(String questionUserName) {
        this.questionUserName = questionUserName;
    }

    public String getQuestionUserPhotoUrl() {
        return questionUserPhotoUrl;
    }

    public void setQuestionUserPhotoUrl(String questionUserPhotoUrl) {
        this.questionUserPhotoUrl = questionUserPhotoUrl;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * This class only writes the flag; it has no getter for it.
     */
    public void setIsMyQuestion(boolean isMyQuestion) {
        this.isMyQuestion = isMyQuestion;
    }
}
