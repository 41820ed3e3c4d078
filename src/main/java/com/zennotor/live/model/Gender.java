/*
 * Lists genders with a numeric id, an icon drawable and a display name. Int or string ids are
 * converted back to constants, with UNKNOWN as the fallback.
 */
package com.zennotor.live.model;

import com.zennotor.live.R;

public enum Gender {

    MALE(1, R.drawable.ic_male, "男"),
    FEMALE(2, R.drawable.ic_female, "女"),
    /**
     * UNKNOWN has icon id 0, so callers must treat 0 as meaning no icon.
     */
    UNKNOWN(0, 0, "未知");

    private final int genderId;
    private final int iconId;
    private final String genderName;

    Gender(int genderId, int iconId, String genderName) {
        this.genderId = genderId;
        this.iconId = iconId;
        this.genderName = genderName;
    }

    public int getGenderId() {
        return genderId;
    }

    public int getIconId() {
        return iconId;
    }

    public String getGenderName() {
        return genderName;
    }

    /**
     * This int overload sits beside the built-in valueOf(String), which matches constant names.
     * Here 1 gives MALE, 2 gives FEMALE, and any other value, including 0, gives UNKNOWN.
     */
    public static Gender valueOf(int genderValue) {
        Gender enumValue = UNKNOWN;
        switch (genderValue) {
            case 1:
                enumValue = Gender.MALE;
                break;
            case 2:
                enumValue = Gender.FEMALE;
                break;
            default:
                break;
        }
        return enumValue;
    }

    public static Gender getEnum(String genderId) {
        Gender enumValue = UNKNOWN;
        // The string form applies the same mapping; null, "0" or a padded " 1" all give UNKNOWN.
        if (genderId == null) {
            return enumValue;
        }

        switch (genderId) {
            case "1":
                enumValue = Gender.MALE;
                break;
            case "2":
                enumValue = Gender.FEMALE;
                break;
            default:
                break;
        }
        return enumValue;
    }

    @Override
    public String toString() {
        return genderName;
    }
}
