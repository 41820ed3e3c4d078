/*
 * Mutable holder for two strings, a group number and a group code, each with a plain getter and
 * setter; both start null and nothing checks them.
 */
package com.zennotor.live.model.video;

public class QqGroup {
    private String qqGroupNumber;
    private String qqGroupCode;

    public String getQqGroupNumber() {
        return qqGroupNumber;
    }

    public void setQqGroupNumber(String qqGroupNumber) {
        this.qqGroupNumber = qqGroupNumber;
    }

    public String getQqGroupCode() {
        return qqGroupCode;
    }

    public void setQqGroupCode(String qqGroupCode) {
        this.qqGroupCode = qqGroupCode;
    }
}
