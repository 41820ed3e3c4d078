/*
 * Holds one lesson's ids, name, planned and actual duration, replay flag, teacher and live status,
 * and passes it between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the fields in exactly the same order. CREATOR rebuilds instances through
 * that constructor.
 */
package com.zennotor.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 课信息
 */
public class Lesson implements Parcelable {

    /**
     * Defaults are empty strings, zero durations and UN_BEGIN, so a new Lesson has no null fields
     * except teacher.
     */
    private String id = "";
    private Duration duration = new Duration(0L, 0L);
    private Duration realDuration = new Duration(0L, 0L);
    private boolean hasReplay = false;
    private String name = "";
    private String roomId = "";
    private String liveId = "";
    private Teacher teacher;
    private LiveStatus liveStatus = LiveStatus.UN_BEGIN;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Duration getDuration() {
        return duration;
    }

    public void setDuration(Duration duration) {
        this.duration = duration;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public Duration getRealDuration() {
        return realDuration;
    }

    public void setRealDuration(Duration realDuration) {
        this.realDuration = realDuration;
    }

    public boolean isHasReplay() {
        return hasReplay;
    }

    public void setHasReplay(boolean hasReplay) {
        this.hasReplay = hasReplay;
    }

    public Teacher getTeacher() {
        return teacher;
    }

    public void setTeacher(Teacher teacher) {
        this.teacher = teacher;
    }

    public LiveStatus getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(LiveStatus liveStatus) {
        this.liveStatus = liveStatus;
    }

    public Lesson() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must mirror the Parcel constructor; a new field has to go into both at the
        // same position.
        dest.writeString(this.id);
        dest.writeParcelable(this.duration, flags);
        dest.writeParcelable(this.realDuration, flags);
        // The boolean is written as byte 1 or 0 and read back as true for any nonzero byte.
        dest.writeByte(this.hasReplay ? (byte) 1 : (byte) 0);
        dest.writeString(this.name);
        dest.writeString(this.roomId);
        dest.writeString(this.liveId);
        dest.writeParcelable(this.teacher, flags);
        // The enum is stored as its ordinal, with -1 for null, so inserting or reordering
        // LiveStatus constants changes what an existing parcel decodes to.
        dest.writeInt(this.liveStatus == null ? -1 : this.liveStatus.ordinal());
    }

    protected Lesson(Parcel in) {
        this.id = in.readString();
        // Passing the class loader lets the Duration and Teacher types be found while
        // unparcelling.
        this.duration = in.readParcelable(Duration.class.getClassLoader());
        this.realDuration = in.readParcelable(Duration.class.getClassLoader());
        this.hasReplay = in.readByte() != 0;
        this.name = in.readString();
        this.roomId = in.readString();
        this.liveId = in.readString();
        this.teacher = in.readParcelable(Teacher.class.getClassLoader());
        int tmpLiveStatus = in.readInt();
        // -1 restores null rather than the UN_BEGIN default; otherwise the ordinal indexes
        // values(), so 2 gives OVER.
        this.liveStatus = tmpLiveStatus == -1 ? null : LiveStatus.values()[tmpLiveStatus];
    }

    public static final Parcelable.Creator<Lesson> CREATOR = new Parcelable.Creator<Lesson>() {
        @Override
        public Lesson createFromParcel(Parcel source) {
            return new Lesson(source);
        }

        @Override
        public Lesson[] newArray(int size) {
            return new Lesson[size];
        }
    };
}
