/*
 * A mutable data holder with no logic of its own. Fields start at Java defaults: references are
 * null, lessonCount is 0 and owned is false. Readers must therefore allow null for anything that
 * has not been set.
 */
package com.zennotor.live.model;

import java.util.List;

/**
 * 课程信息, as the course lists, the course home page and the live forecast build it.
 */
public class Course {

    private String id;
    private String name;
    /**
     * The course's span; see Duration for its units.
     */
    private Duration duration;
    private int lessonCount;
    private LiveStatus liveStatus;
    private String previewUrl;
    /**
     * Holds the original fee and the charged fee; hasDiscount compares the two.
     */
    private Price price;
    /**
     * Whether the student has joined (bought) the course.
     */
    private boolean owned;
    /**
     * The getter returns this same list object without copying it, so changes made through
     * getTeachers show up in the course.
     */
    private List<Teacher> teachers;
    /**
     * The lesson that is live now, or null.
     */
    private Lesson livingLesson;
    /**
     * The next lesson to be broadcast, or null.
     */
    private Lesson nextLesson;
    /**
     * The group number and code are kept as text exactly as received; nothing here checks them.
     */
    private String qqGroupNo;
    private String qqGroupCode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Duration getDuration() {
        return duration;
    }

    public void setDuration(Duration duration) {
        this.duration = duration;
    }

    public int getLessonCount() {
        return lessonCount;
    }

    public void setLessonCount(int lessonCount) {
        this.lessonCount = lessonCount;
    }

    public void setLiveStatus(LiveStatus liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public Price getPrice() {
        return price;
    }

    public void setPrice(Price price) {
        this.price = price;
    }

    public boolean isOwned() {
        return owned;
    }

    public void setOwned(boolean owned) {
        this.owned = owned;
    }

    public List<Teacher> getTeachers() {
        return teachers;
    }

    public void setTeachers(List<Teacher> teachers) {
        this.teachers = teachers;
    }

    public Lesson getLivingLesson() {
        return livingLesson;
    }

    public void setLivingLesson(Lesson livingLesson) {
        this.livingLesson = livingLesson;
    }

    public Lesson getNextLesson() {
        return nextLesson;
    }

    public void setNextLesson(Lesson nextLesson) {
        this.nextLesson = nextLesson;
    }

    public String getQqGroupNo() {
        return qqGroupNo;
    }

    public void setQqGroupNo(String qqGroupNo) {
        this.qqGroupNo = qqGroupNo;
    }

    public String getQqGroupCode() {
        return qqGroupCode;
    }

    public void setQqGroupCode(String qqGroupCode) {
        this.qqGroupCode = qqGroupCode;
    }
}
