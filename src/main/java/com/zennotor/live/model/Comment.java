/*
 * Holds one evaluation record: type code, text, student name, photo URL, labels and time. When
 * read, the stored numeric type code is turned into one of three string constants. Every setter
 * stores its value as given; getEvaluateType is the only accessor that transforms anything.
 */
package com.zennotor.live.model;

import java.util.List;

/**
 * 评价信息Model
 */
public class Comment {

    /**
     * 好评
     */
    public static final String GOOD_COMMENT = "good";
    /**
     * 中评
     */
    public static final String MIDDLE_COMMENT = "medium";
    /**
     * 差评
     */
    public static final String BAD_COMMENT = "bad_comment";

    /**
     * Stored as the raw code "1", "2" or "3"; the getter never returns this code itself.
     */
    private String evaluateType;// 评价类型（1 好评 2 中评 3 差评）
    private String evaluateContent;// 评价内容
    private String studentName;// 学生姓名
    private String studentPhotoUrl;// 学生头像url
    private List<String> evaluateLabelList;// 评价标签
    private String evaluateTime;// 评价时间

    /**
     * 返回处理好的评价类型字符串
     */
    public String getEvaluateType() {
        // Null and unrecognised codes fall back to GOOD_COMMENT. For example, "3" gives
        // BAD_COMMENT and "4" gives GOOD_COMMENT. setEvaluateType therefore expects the numeric
        // code, not one of these constants.
        String typeStr = GOOD_COMMENT;
        if (evaluateType != null) {
            switch (evaluateType) {
                case "1":
                    typeStr = GOOD_COMMENT;
                    break;
                case "2":
                    typeStr = MIDDLE_COMMENT;
                    break;
                case "3":
                    typeStr = BAD_COMMENT;
                    break;
                default:
                    typeStr = GOOD_COMMENT;
                    break;
            }
        }
        return typeStr;
    }

    public void setEvaluateType(String evaluateType) {
        this.evaluateType = evaluateType;
    }

    public String getEvaluateContent() {
        return evaluateContent;
    }

    public void setEvaluateContent(String evaluateContent) {
        this.evaluateContent = evaluateContent;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStudentPhotoUrl() {
        return studentPhotoUrl;
    }

    public void setStudentPhotoUrl(String studentPhotoUrl) {
        this.studentPhotoUrl = studentPhotoUrl;
    }

    public List<String> getEvaluateLabelList() {
        return evaluateLabelList;
    }

    public void setEvaluateLabelList(List<String> evaluateLabelList) {
        this.evaluateLabelList = evaluateLabelList;
    }

    public String getEvaluateTime() {
        return evaluateTime;
    }

    public void setEvaluateTime(String evaluateTime) {
        this.evaluateTime = evaluateTime;
    }
}
