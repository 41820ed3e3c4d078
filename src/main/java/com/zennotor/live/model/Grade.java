/*
 * Maps the server's numeric grade ids to constants and display names. getEnum compares the trimmed
 * input text with each id written as a decimal string.
 */
package com.zennotor.live.model;

/**
 * 年级. The id is the number the server stores ("1" to "12"); UNKNOWN stands for no grade chosen.
 */
public enum Grade {

    /**
     * Has id 0 and an empty name; getEnum returns it both for "0" and for any input that matches
     * nothing.
     */
    UNKNOWN(0, ""),
    PRIMARY_1(1, "一年级"),
    PRIMARY_2(2, "二年级"),
    PRIMARY_3(3, "三年级"),
    PRIMARY_4(4, "四年级"),
    PRIMARY_5(5, "五年级"),
    PRIMARY_6(6, "六年级"),
    MIDDLE_1(7, "初一"),
    MIDDLE_2(8, "初二"),
    MIDDLE_3(9, "初三"),
    HIGH_1(10, "高一"),
    HIGH_2(11, "高二"),
    HIGH_3(12, "高三");

    private final int gradeId;
    private final String gradeName;

    Grade(int gradeId, String gradeName) {
        this.gradeId = gradeId;
        this.gradeName = gradeName;
    }

    public int getGradeId() {
        return gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    /**
     * Takes the numeric id as text, e.g. "7" gives MIDDLE_1. Null or an unknown id gives UNKNOWN.
     */
    public static Grade getEnum(String gradeId) {
        if (gradeId != null) {
            for (Grade grade : values()) {
                // This is a text match, not number parsing: " 7" matches, but "07" or "7.0" give
                // UNKNOWN.
                if (String.valueOf(grade.gradeId).equals(gradeId.trim())) {
                    return grade;
                }
            }
        }
        return UNKNOWN;
    }
}
