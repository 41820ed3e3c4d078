/*
 * Holds a teacher's name and picture address, with Parcelable support. It writes the name and then
 * the picture address, and Teacher(Parcel) reads them back in the same order. The no-argument
 * constructor leaves both fields null, and the creator always rebuilds through the protected
 * constructor.
 */
package com.zennotor.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 老师信息. Parcelable because Lesson writes it into its parcel.
 */
public class Teacher implements Parcelable {

    private String name;
    private String imgUrl;

    public Teacher() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match Teacher(Parcel), so a new field has to go in at the same place in
        // both.
        dest.writeString(this.name);
        dest.writeString(this.imgUrl);
    }

    protected Teacher(Parcel in) {
        this.name = in.readString();
        this.imgUrl = in.readString();
    }

    public static final Parcelable.Creator<Teacher> CREATOR = new Parcelable.Creator<Teacher>() {
        @Override
        public Teacher createFromParcel(Parcel source) {
            return new Teacher(source);
        }

        @Override
        public Teacher[] newArray(int size) {
            return new Teacher[size];
        }
    };
}
