/*
 * Holds the text data for the detail tab, with each of the two picture lists kept as one delimited
 * string. The list getters split that string on demand through splitPictures, so each call builds
 * a fresh list, and changes to that list do not touch the stored text. All fields start empty, and
 * Parcelable writes and reads the seven strings in one fixed order.
 */
package com.zennotor.live.model.coursedetail;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The "课程详情" tab: target crowd, goals, features, the introduction pictures and the course's QQ
 * group. Parcelable because the detail fragment receives it in its arguments.
 */
public class CourseDetailContent implements Parcelable {

    private String qqGroupNumber = "";
    private String qqGroupCode = "";
    /**
     * Picture addresses separated by "|".
     */
    private String teacherIntroductionPictures = "";
    /**
     * Uses the same "|" format as teacherIntroductionPictures.
     */
    private String appIntroductionPictures = "";
    private String studyTarget = "";
    private String courseSpecial = "";
    private String suitableCrowd = "";

    /**
     * Keeps the empty defaults until the setters fill the fields.
     */
    public CourseDetailContent() {
    }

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

    /**
     * True for any non-empty number text; the group code is not checked.
     */
    public boolean hasQQNumber() {
        return !TextUtils.isEmpty(qqGroupNumber);
    }

    /**
     * The teacher introduction pictures, in order; empty entries are left out.
     */
    public List<String> getTeacherIntroductionPictures() {
        return splitPictures(teacherIntroductionPictures);
    }

    /**
     * @param pictures picture addresses separated by "|"
     */
    public void setTeacherIntroductionPictures(String pictures) {
        this.teacherIntroductionPictures = pictures;
    }

    /**
     * Split the same way as the teacher pictures: order is kept, and empty or blank entries are
     * dropped.
     */
    public List<String> getAppIntroductionPictures() {
        return splitPictures(appIntroductionPictures);
    }

    /**
     * @param pictures picture addresses separated by "|"
     */
    public void setAppIntroductionPictures(String pictures) {
        this.appIntroductionPictures = pictures;
    }

    public String getStudyTarget() {
        return studyTarget;
    }

    public void setStudyTarget(String studyTarget) {
        this.studyTarget = studyTarget;
    }

    public String getCourseSpecial() {
        return courseSpecial;
    }

    public void setCourseSpecial(String courseSpecial) {
        this.courseSpecial = courseSpecial;
    }

    public String getSuitableCrowd() {
        return suitableCrowd;
    }

    public void setSuitableCrowd(String suitableCrowd) {
        this.suitableCrowd = suitableCrowd;
    }

    /**
     * Splits on a literal bar, which is escaped because split takes a regex. Each part is trimmed
     * and blank parts are dropped. Example: " a.png | |b.png|" gives [a.png, b.png]. Null or empty
     * input gives an empty list, never null.
     */
    private static List<String> splitPictures(String pictures) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(pictures)) {
            // A trailing bar adds no part, because String.split drops trailing empty strings. A
            // leading bar adds an empty first part, which the check below removes.
            for (String picture : pictures.split("\\|")) {
                if (!TextUtils.isEmpty(picture.trim())) {
                    list.add(picture.trim());
                }
            }
        }
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match CourseDetailContent(Parcel) field for field; a null field
        // written here comes back as null.
        dest.writeString(this.qqGroupNumber);
        dest.writeString(this.qqGroupCode);
        dest.writeString(this.teacherIntroductionPictures);
        dest.writeString(this.appIntroductionPictures);
        dest.writeString(this.studyTarget);
        dest.writeString(this.courseSpecial);
        dest.writeString(this.suitableCrowd);
    }

    protected CourseDetailContent(Parcel in) {
        this.qqGroupNumber = in.readString();
        this.qqGroupCode = in.readString();
        this.teacherIntroductionPictures = in.readString();
        this.appIntroductionPictures = in.readString();
        this.studyTarget = in.readString();
        this.courseSpecial = in.readString();
        this.suitableCrowd = in.readString();
    }

    /**
     * Rebuilds instances through the protected constructor; newArray serves the platform's array
     * handling.
     */
    public static final Parcelable.Creator<CourseDetailContent> CREATOR = new Parcelable.Creator<CourseDetailContent>() {
        @Override
        public CourseDetailContent createFromParcel(Parcel source) {
            return new CourseDetailContent(source);
        }

        @Override
        public CourseDetailContent[] newArray(int size) {
            return new CourseDetailContent[size];
        }
    };
}
