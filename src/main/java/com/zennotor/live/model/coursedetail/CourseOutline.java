/*
 * Models one outline row as raw server strings and derives its display from the status code.
 * getTimeAndTeacher picks a time form by status: reserved times for live and not-started lessons,
 * actual times for finished ones. getStatusText and getStatusTextColor label and colour the same
 * codes. All fields start empty so that parsing and the status switches work before every value
 * has been set.
 */
package com.zennotor.live.model.coursedetail;

import android.content.Context;

import com.zennotor.core.util.DataUtils;
import com.zennotor.live.R;
import com.zennotor.live.model.Duration;
import com.zennotor.live.util.format.CourseFormatter;

/**
 * One lesson in the "课程大纲" tab. Values are kept as the server sends them: status "1" not
 * started, "2" live, "3" over; has_replay "2" when a replay exists; times in seconds.
 */
public class CourseOutline {

    /**
     * Every field defaults to "" rather than null. Java's switch on a null String throws
     * NullPointerException, so status in particular must never be set to null.
     */
    private String lessonIndex = "";
    private String lessonId = "";
    private String lessonName = "";
    private String teacherName = "";
    private String status = "";
    private String hasReplay = "";
    private String roomId = "";
    private String liveId = "";
    private String reserveStartTime = "";
    private String reserveEndTime = "";
    private String actualStartTime = "";
    private String actualEndTime = "";

    public String getLessonIndex() {
        return lessonIndex;
    }

    public void setLessonIndex(String lessonIndex) {
        this.lessonIndex = lessonIndex;
    }

    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public String getLessonName() {
        return lessonName;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * True when the server marks the replay as available ("2").
     */
    public boolean hasReplay() {
        return "2".equals(hasReplay);
    }

    public void setHasReplay(String hasReplay) {
        this.hasReplay = hasReplay;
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

    public void setReserveStartTime(String reserveStartTime) {
        this.reserveStartTime = reserveStartTime;
    }

    public void setReserveEndTime(String reserveEndTime) {
        this.reserveEndTime = reserveEndTime;
    }

    public void setActualStartTime(String actualStartTime) {
        this.actualStartTime = actualStartTime;
    }

    public void setActualEndTime(String actualEndTime) {
        this.actualEndTime = actualEndTime;
    }

    /**
     * The time line of the row followed by the teacher, as on the course home page: a live lesson
     * shows its clock range, a finished one its real length ("时长..."), any other its planned
     * start and end.
     */
    public String getTimeAndTeacher() {
        String time;
        // Any status other than "2" and "3", empty included, falls to the default branch and shows
        // the planned start and end.
        switch (status) {
            case "2":
                // A live lesson shows its reserved clock range, because its actual end is not
                // known yet.
                time = CourseFormatter.formatTimeRange(reserveDuration());
                break;
            case "3":
                // Only a finished lesson uses the actual start and end. formatPeriod gives their
                // length, so the text reads "时长" followed by the duration.
                time = "时长" + CourseFormatter.formatPeriod(
                        new Duration(DataUtils.parseLong(actualStartTime), DataUtils.parseLong(actualEndTime)));
                break;
            default:
                time = CourseFormatter.formatStartEnd(reserveDuration());
                break;
        }
        // A single space always separates the two parts, so an empty teacherName leaves a trailing
        // space.
        return time + " " + teacherName;
    }

    public String getStatusText() {
        // "3" is labelled "回放" whether or not hasReplay() is true; callers that need an actual
        // replay must check hasReplay separately.
        switch (status) {
            case "2":
                return "直播中";
            case "3":
                return "回放";
            default:
                return "未直播";
        }
    }

    /**
     * A live lesson is shown in c1_1, every other state in c3_4.
     */
    public int getStatusTextColor(Context context) {
        // Unlike Order.getOrderStatusColor, this resolves the resource to an ARGB colour value
        // through the Context, so the result can be applied directly.
        int colorId = "2".equals(status) ? R.color.c1_1 : R.color.c3_4;
        return context.getResources().getColor(colorId);
    }

    /**
     * Shared by the live and default branches; both reserved times are parsed as long seconds on
     * each call.
     */
    private Duration reserveDuration() {
        return new Duration(DataUtils.parseLong(reserveStartTime), DataUtils.parseLong(reserveEndTime));
    }
}
