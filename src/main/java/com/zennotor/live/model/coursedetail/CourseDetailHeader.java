/*
 * Holds the course detail header as the raw strings the server sends and turns them into display
 * text only when asked. Setters store values untouched. Only the getFormat... methods and
 * isCourseEnd parse or decorate them, so the text is rebuilt on every call and never cached. Most
 * text fields start as empty strings, so a value that never arrived still formats without a
 * literal "null". Title, picture and order id start as null, so callers of their plain getters
 * must allow for null.
 */
package com.zennotor.live.model.coursedetail;

import com.zennotor.core.util.DataUtils;
import com.zennotor.core.util.format.PriceFormatter;
import com.zennotor.live.model.Course;
import com.zennotor.live.model.Duration;
import com.zennotor.live.model.LiveStatus;
import com.zennotor.live.util.format.CourseFormatter;

/**
 * Head of the course detail page. Values are kept as the server sends them (times, fees in fen,
 * counts) and formatted by the getFormat... methods. Picture and title stay null until the
 * server sends them.
 */
public class CourseDetailHeader {

    private String courseTitle;
    private String coursePicture;
    private String orderId;
    /**
     * Empty defaults keep the format methods free of "null" text when the server omits a value; a
     * setter given null undoes that.
     */
    private String startTime = "";
    private String endTime = "";
    private String courseCount = "";
    private String nowPrice = "";
    private String originPrice = "";
    private String buyLimitNumber = "";
    /**
     * Teacher names separated by ",".
     */
    private String teacherNames = "";
    private String liveStatus = "";
    private boolean joined;

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public String getCoursePicture() {
        return coursePicture;
    }

    public void setCoursePicture(String coursePicture) {
        this.coursePicture = coursePicture;
    }

    /**
     * Id of the student's unpaid order for this course, or empty when there is none.
     */
    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCourseCount() {
        return courseCount;
    }

    public void setCourseCount(String courseCount) {
        this.courseCount = courseCount;
    }

    public String getNowPrice() {
        return nowPrice;
    }

    public void setNowPrice(String nowPrice) {
        this.nowPrice = nowPrice;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    public void setBuyLimitNumber(String buyLimitNumber) {
        this.buyLimitNumber = buyLimitNumber;
    }

    public void setTeacherNames(String teacherNames) {
        this.teacherNames = teacherNames;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    public boolean isJoined() {
        return joined;
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
    }

    /**
     * The course's time as the course lists show it (CourseFormatter.describeCourse): start-end,
     * or the first and last date for a course of several lessons on different days.
     */
    public String getFormatTime() {
        // Builds a throwaway Course only so that CourseFormatter.describeCourse, shared with the
        // course lists, produces the same text here.
        Course course = new Course();
        // Both times are parsed on every call; the strings themselves are never changed.
        course.setDuration(new Duration(DataUtils.parseTime(startTime), DataUtils.parseTime(endTime)));
        // The lesson count is what lets describeCourse choose the several-days form, so
        // courseCount matters here as well as in getFormatLessonNumber.
        course.setLessonCount(DataUtils.toInt(courseCount));
        return CourseFormatter.describeCourse(course);
    }

    /**
     * The teacher names joined with "、".
     */
    public String getFormatTeacherName() {
        // For example "A,B" becomes "A、B". A null value gives empty text rather than throwing.
        return teacherNames == null ? "" : teacherNames.replace(",", "、");
    }

    public String getFormatNowPrice() {
        // The currency sign is added here, not by PriceFormatter, and the same way for the origin
        // price, so the two prices read alike.
        return "￥" + PriceFormatter.formatPrice(nowPrice);
    }

    public String getFormatOriginPrice() {
        return "￥" + PriceFormatter.formatPrice(originPrice);
    }

    /**
     * e.g. "3次课".
     */
    public String getFormatLessonNumber() {
        // The count is used as sent, with no parsing. Empty courseCount gives just "次课".
        return courseCount + "次课";
    }

    /**
     * e.g. "限购30人".
     */
    public String getFormatLimitNumber() {
        // The number is used as sent. An empty buyLimitNumber gives "限购人".
        return "限购" + buyLimitNumber + "人";
    }

    /**
     * True when the course's live status is "over" ("3").
     */
    public boolean isCourseEnd() {
        // Compares against the enum constant by identity, so any status that getEnum does not map
        // to OVER, empty included, counts as not ended.
        return LiveStatus.getEnum(liveStatus) == LiveStatus.OVER;
    }
}
