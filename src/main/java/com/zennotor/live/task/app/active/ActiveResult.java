/*
 * Response model for the activation request. On top of HttpResult it carries one Active object,
 * exposed through a getter and setter and read back from a Parcel by the protected constructor.
 * CREATOR lets Android rebuild single instances and arrays from parcels.
 */
package com.zennotor.live.task.app.active;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennotor.core.net.HttpResult;
import com.zennotor.live.model.app.Active;

public class ActiveResult extends HttpResult {

    @Override
    public String toString() {
        return "ActiveResult{" +
                ", active=" + active +
                '}';
    }

    /**
     * 激活信息
     */
    private Active active;

    public void setActive(Active active) {
        this.active = active;
    }

    public Active getActive() {
        return active;
    }


    public ActiveResult() {
    }


    protected ActiveResult(Parcel in) {
        // Only the active field is read here, using Active's own class loader so the nested
        // Parcelable can be instantiated.
        active = in.readParcelable(Active.class.getClassLoader());
    }

    public static final Parcelable.Creator<ActiveResult> CREATOR = new Parcelable.Creator<ActiveResult>() {
        @Override
        public ActiveResult createFromParcel(Parcel in) {
            return new ActiveResult(in);
        }

        @Override
        public ActiveResult[] newArray(int size) {
            return new ActiveResult[size];
        }
    };

}
