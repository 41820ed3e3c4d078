/*
 * A plain holder of three strings with Parcelable support. The write order (id, image address,
 * link) is the same as the read order in Image(Parcel). A subclass that adds fields must write
 * them after these three and read them after this constructor has run.
 */
package com.zennotor.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An image held by the server: its id, its address and the link it leads to when tapped.
 * Parcelable so that subclasses (AdImage) can travel in an intent; they write these fields first.
 */
public class Image implements Parcelable {

    private String id;
    private String imgUrl;
    private String linkUrl;

    /**
     * Leaves all three fields null until they are set.
     */
    public Image() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Read back in the same order by Image(Parcel).
        dest.writeString(this.id);
        dest.writeString(this.imgUrl);
        dest.writeString(this.linkUrl);
    }

    /**
     * Protected so that a subclass constructor can read these three fields before reading its own.
     */
    protected Image(Parcel in) {
        this.id = in.readString();
        this.imgUrl = in.readString();
        this.linkUrl = in.readString();
    }

    /**
     * Always builds a plain Image, so a subclass needs its own creator to be rebuilt as itself.
     */
    public static final Parcelable.Creator<Image> CREATOR = new Parcelable.Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel source) {
            return new Image(source);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
