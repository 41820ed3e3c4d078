/*
 * Holds the fields of a WeChat pre-pay answer and lets them cross Android component boundaries as
 * a Parcel. writeToParcel and the Parcel constructor must handle the four strings in the same
 * order, and CREATOR is how the platform rebuilds an instance. The no-argument constructor plus
 * setters serve code that fills it from the server answer.
 */
package com.zennotor.live.model.pay;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder for the WeChat pre-pay answer: the values the WeChat pay request is signed
 * with. Fields start as empty strings.
 */
public class WeChatPayInfo implements Parcelable {

    private String prepayId = "";
    private String nonceStr = "";
    private String timeStamp = "";
    private String sign = "";

    public WeChatPayInfo() {
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor exactly; reordering
        // either side swaps fields silently.
        dest.writeString(prepayId);
        dest.writeString(nonceStr);
        dest.writeString(timeStamp);
        dest.writeString(sign);
    }

    protected WeChatPayInfo(Parcel in) {
        // Reads in the same order the fields were written; values read here replace the
        // empty-string defaults.
        prepayId = in.readString();
        nonceStr = in.readString();
        timeStamp = in.readString();
        sign = in.readString();
    }

    /**
     * Parcelable requires this public static CREATOR field; without it, unparcelling fails at run
     * time.
     */
    public static final Creator<WeChatPayInfo> CREATOR = new Creator<WeChatPayInfo>() {
        @Override
        public WeChatPayInfo createFromParcel(Parcel in) {
            return new WeChatPayInfo(in);
        }

        @Override
        public WeChatPayInfo[] newArray(int size) {
            // Returns an array of nulls of the requested size, as the Creator contract expects.
            return new WeChatPayInfo[size];
        }
    };
}
