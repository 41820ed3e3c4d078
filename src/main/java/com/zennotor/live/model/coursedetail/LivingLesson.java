/*
 * Carries the start and end time strings of the course's current live lesson; the class only has
 * setters, so nothing here reads them back.
 */
package com.zennotor.live.model.coursedetail;

/**
 * The lesson of a course that is live now, with its start and end time as the server sends them.
 */
public class LivingLesson {

    private String startTime;
    private String endTime;

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
