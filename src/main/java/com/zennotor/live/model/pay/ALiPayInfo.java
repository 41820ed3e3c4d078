/*
 * Parcelable carrier for two strings, a serial number and an order-info string, so they can be
 * passed between Android components. Both fields start as empty strings. The Parcel constructor
 * and writeToParcel must keep the same field order.
 */
package com.zennotor.live.model.pay;

import android.os.Parcel;
import android.os.Parcelable;

public class ALiPayInfo implements Parcelable {

    private String serialNum = "";
    private String aliOrderInfo = "";

    /**
     * Reads in the order writeToParcel wrote them: serialNum first, then aliOrderInfo. Swapping
     * either side would cross the two values.
     */
    protected ALiPayInfo(Parcel in) {
        serialNum = in.readString();
        aliOrderInfo = in.readString();
    }

    public static final Creator<ALiPayInfo> CREATOR = new Creator<ALiPayInfo>() {
        @Override
        public ALiPayInfo createFromParcel(Parcel in) {
            return new ALiPayInfo(in);
        }

        @Override
        public ALiPayInfo[] newArray(int size) {
            return new ALiPayInfo[size];
        }
    };

    public ALiPayInfo() {

    }

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public String getAliOrderInfo() {
        return aliOrderInfo;
    }

    public void setAliOrderInfo(String aliOrderInfo) {
        this.aliOrderInfo = aliOrderInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serialNum);
        dest.writeString(aliOrderInfo);
    }
}
