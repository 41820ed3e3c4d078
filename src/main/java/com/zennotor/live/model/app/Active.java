/*
 * Holds the pair from activation, with Parcelable support that uses the order cid, then secret.
 * The public constructor leaves both fields null, and the class has no setters.
 */
package com.zennotor.live.model.app;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 激活信息: the client id and the secret the server hands out on activation ("active":{"cid",
 * "secret"}); requests are signed with them.
 */
public class Active implements Parcelable {

    private String cid;
    private String secret;

    public Active() {
    }

    public String getCid() {
        return cid;
    }

    public String getSecret() {
        return secret;
    }

    @Override
    public String toString() {
        // Leaves the secret out of the text it returns.
        return "Active{cid=" + cid + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written and read in the same order, cid and then secret.
        dest.writeString(this.cid);
        dest.writeString(this.secret);
    }

    protected Active(Parcel in) {
        this.cid = in.readString();
        this.secret = in.readString();
    }

    public static final Parcelable.Creator<Active> CREATOR = new Parcelable.Creator<Active>() {
        @Override
        public Active createFromParcel(Parcel source) {
            return new Active(source);
        }

        @Override
        public Active[] newArray(int size) {
            return new Active[size];
        }
    };
}
