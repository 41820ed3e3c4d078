/*
 * Lists three live states and parses status codes: "2" is LIVING, "3" is OVER, and null, empty or
 * any other code is UN_BEGIN.
 */
package com.zennotor.live.model;

import android.text.TextUtils;

/**
 * Lesson parcels store these constants by ordinal, so their order is part of that stored format.
 */
public enum LiveStatus {
    /**
     * 未开始
     */
    UN_BEGIN,
    /**
     * 进行中
     */
    LIVING,
    /**
     * 已结束
     */
    OVER;

    public static LiveStatus getEnum(String status) {
        LiveStatus enumValue = UN_BEGIN;
        if (TextUtils.isEmpty(status)) {
            return enumValue;
        }
        switch (status) {
            case "2":
                enumValue = LIVING;
                break;
            case "3":
                enumValue = OVER;
                break;
            default:
                enumValue = UN_BEGIN;
                break;
        }
        return enumValue;
    }
}
