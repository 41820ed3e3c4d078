/*
 * Immutable after construction: start and end are fixed, and getPeriod derives the length from
 * them. The parcel holds start and then end, and Duration(Parcel) reads them in that order, so the
 * two must change together.
 */
package com.zennotor.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A time span, start and end in seconds as the server sends them. Parcelable because Lesson
 * writes it into its parcel.
 */
public class Duration implements Parcelable {

    private long start;
    private long end;

    public Duration(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    /**
     * Length of the span, end minus start; negative when the end lies before the start.
     */
    public long getPeriod() {
        // Example: start 3600 and end 5400 give 1800.
        return end - start;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.start);
        dest.writeLong(this.end);
    }

    protected Duration(Parcel in) {
        this.start = in.readLong();
        this.end = in.readLong();
    }

    /**
     * Used by the platform to rebuild instances from a parcel, through the protected constructor.
     */
    public static final Parcelable.Creator<Duration> CREATOR = new Parcelable.Creator<Duration>() {
        @Override
        public Duration createFromParcel(Parcel source) {
            return new Duration(source);
        }

        @Override
        public Duration[] newArray(int size) {
            return new Duration[size];
        }
    };
}
