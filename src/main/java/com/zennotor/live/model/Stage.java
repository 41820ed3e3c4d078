/*
 * Lists three school stages with a numeric id and display name each, and looks them up by an int
 * or string id.
 */
package com.zennotor.live.model;

import android.text.TextUtils;

import com.zennotor.core.util.DataUtils;

public enum Stage {

    STAGE_PRIMARY(1, "小学"),
    STAGE_MIDDLE(2, "初中"),
    STAGE_HIGH(3, "高中");

    Stage(int stageId, String name) {
        this.stageId = stageId;
        this.name = name;
    }

    private int stageId;
    private String name;

    public int getStageId() {
        return stageId;
    }

    public String getName() {
        return name;
    }

    /**
     * Only ids 1 to 3 match; any other id returns an empty string, not null.
     */
    public static String getStageName(int stageId) {
        String name = "";
        switch (stageId) {
            case 1:
                name = Stage.STAGE_PRIMARY.getName();
                break;
            case 2:
                name = Stage.STAGE_MIDDLE.getName();
                break;
            case 3:
                name = Stage.STAGE_HIGH.getName();
                break;
        }
        return name;
    }

    public static String getStageName(String stageId) {
        // Converts the string with DataUtils.toInt and reuses the int lookup, so both forms give
        // the same names.
        int index = DataUtils.toInt(stageId);
        return getStageName(index);
    }

    /**
     * Unlike getStageName, this returns null for an empty or unknown grade, so callers must check
     * for null.
     */
    public static Stage getStageById(String grade) {
        Stage stage = null;
        if (!TextUtils.isEmpty(grade)) {
            switch (grade) {
                case "1":
                    stage = Stage.STAGE_PRIMARY;
                    break;
                case "2":
                    stage = Stage.STAGE_MIDDLE;
                    break;
                case "3":
                    stage = Stage.STAGE_HIGH;
                    break;
            }
        }
        return stage;
    }
}
