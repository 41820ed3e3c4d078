/*
 * Extends Order with the fields the order detail screen needs and formats them. getOrderMoney
 * reuses the inherited pay amount. getFormatTime rebuilds a throwaway Course from the stored
 * start, end and lesson count, so the course dates here use the same CourseFormatter text as the
 * course lists and the course detail header.
 */
package com.zennotor.live.model.order;

import com.zennotor.core.util.DataUtils;
import com.zennotor.core.util.MoneyConverter;
import com.zennotor.live.model.Course;
import com.zennotor.live.model.Duration;
import com.zennotor.live.util.format.CourseFormatter;

/**
 * 订单详情: an order with its serial number and the course's id, lesson count and dates.
 */
public class OrderDetail extends Order {

    /**
     * courseId and orderSn start as null, unlike the text fields below, so their getters can
     * return null.
     */
    private String courseId;
    private String orderSn;
    private String lessonNumber = "";
    private String startTime = "";
    private String endTime = "";

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public void setLessonNumber(String lessonNumber) {
        this.lessonNumber = lessonNumber;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * The amount paid, as the order list shows it, e.g. "120.00元".
     */
    public String getOrderMoney() {
        // Reads the amount through the inherited getter and adds the unit here, so formatMoney
        // supplies only the number.
        return MoneyConverter.formatMoney(getPayMoney()) + "元";
    }

    /**
     * The course's time as the course lists show it (CourseFormatter.describeCourse): start-end,
     * or the first and last date for a course of several lessons on different days.
     */
    public String getFormatTime() {
        // Mirrors CourseDetailHeader.getFormatTime; lessonNumber plays the part that courseCount
        // plays there.
        Course course = new Course();
        course.setDuration(new Duration(DataUtils.parseTime(startTime), DataUtils.parseTime(endTime)));
        // The parsed lesson count decides whether describeCourse uses the several-days form.
        course.setLessonCount(DataUtils.toInt(lessonNumber));
        return CourseFormatter.describeCourse(course);
    }
}
