/*
 * Plain holder for one answer in the lesson Q&A. The questionId field links it to the
 * QuestionEntity whose id matches, which is how answers are grouped under their question in
 * QaInfoEntity. All fields start null. Only getFormatAnswerUserName guards against null, so
 * callers of the plain getters must handle it.
 */
package com.zennotor.live.model.video;

/**
 * One answer to a lesson question; questionId names the question it belongs to.
 */
public class AnswerEntity {

    /**
     * Must equal the id of the QuestionEntity this answer belongs to.
     */
    private String questionId;
    private String answerUserId;
    private String answerUserName;
    private String answerUserPhotoUrl;
    private String answerUserRole;
    private String answerContent;
    /**
     * Kept as text, with no unit or parsing applied here.
     */
    private String time;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getAnswerUserId() {
        return answerUserId;
    }

    public void setAnswerUserId(String answerUserId) {
        this.answerUserId = answerUserId;
    }

    public String getAnswerUserName() {
        return answerUserName;
    }

    public void setAnswerUserName(String answerUserName) {
        this.answerUserName = answerUserName;
    }

    /**
     * The answerer's name for display; empty when unknown.
     */
    public String getFormatAnswerUserName() {
        // Only the name has a null-safe display getter; role, photo and content are returned as
        // stored.
        return answerUserName == null ? "" : answerUserName;
    }

    public String getAnswerUserPhotoUrl() {
        return answerUserPhotoUrl;
    }

    public void setAnswerUserPhotoUrl(String answerUserPhotoUrl) {
        this.answerUserPhotoUrl = answerUserPhotoUrl;
    }

    public String getAnswerUserRole() {
        return answerUserRole;
    }

    public void setAnswerUserRole(String answerUserRole) {
        this.answerUserRole = answerUserRole;
    }

    public String getAnswerContent() {
        return answerContent;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
