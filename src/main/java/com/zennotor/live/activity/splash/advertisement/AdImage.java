package com.zennotor.live.activity.splash.advertisement;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennotor.live.model.Image;

/**
 * Parcelable so it can be put into an Intent extra.
 */
public class AdImage extends Image implements Parcelable {
    private int height;//图片高
    private int width;//图片长

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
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
        // height, then width.
        dest.writeInt(this.height);
        dest.writeInt(this.width);
    }

    public AdImage() {
    }

    protected AdImage(Parcel in) {
        super(in);
        // Reads in the same order writeToParcel wrote. Swapping either side mixes up height and
        // width.
        this.height = in.readInt();
        this.width = in.readInt();
    }
}
