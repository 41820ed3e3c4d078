package com.zennotor.live.activity.splash.advertisement;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennotor.live.model.Image;

/**
 * Parcelable so it can be put into an Intent extra.
 */
public class AdImage extends Image implements Parcelable {
    private int targetPageType;
    private int sharePermission;

    public void setSharePermission(int sharePermission) {
        this.sharePermission = sharePermission;
    }

    public void setTargetPageType(int targetPageType) {
        this.targetPageType = targetPageType;
    }

    public int getSharePermission() {
        return sharePermission;
    }

    public static final Parcelable.Creator<AdImage> CREATOR = new Creator<AdImage>() {
        public AdImage createFromParcel(Parcel source) {
            return new AdImage(source);
        }

        public AdImage[] newArray(int size) {
            return new AdImage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Write order must match the read order in the Parcel constructor: base fields, then
        // target page type, then share permission.
        dest.writeInt(this.targetPageType);
        dest.writeInt(this.sharePermission);
    }

    public AdImage() {
    }

    protected AdImage(Parcel in) {
        super(in);
        // Reads in the same order writeToParcel wrote. Swapping either side mixes up the target
        // page type and the share permission.
        this.targetPageType = in.readInt();
        this.sharePermission = in.readInt();
    }
}
