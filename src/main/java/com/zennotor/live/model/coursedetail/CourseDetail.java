/*
 * A mutable holder for the course page; the header and the content are separate objects.
 * courseType starts empty, so it matches none of the button states until it is set. The other
 * fields start null.
 */
package com.zennotor.live.model.coursedetail;

/**
 * 课程详情: the header (title, times, prices, joined state), the content pages (introductions,
 * QQ group) and the state of the sign-up button.
 */
public class CourseDetail {

    private String courseId;
    /**
     * Sign-up button state: "1" sign up, "2" full, "3" study, "4" pay, "5" not on sale.
     */
    private String courseType = "";
    private String buttonText;
    /**
     * Null until set.
     */
    private CourseDetailHeader courseHeader;
    private CourseDetailContent courseContent;
    private LivingLesson livingLesson;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    /**
     * The states are string codes, so compare them with equals. Null is possible only if
     * setCourseType has been given null.
     */
    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public CourseDetailHeader getCourseHeader() {
        return courseHeader;
    }

    public void setCourseHeader(CourseDetailHeader courseHeader) {
        this.courseHeader = courseHeader;
    }

    public CourseDetailContent getCourseContent() {
        return courseContent;
    }

    public void setCourseContent(CourseDetailContent courseContent) {
        this.courseContent = courseContent;
    }

    public void setLivingLesson(LivingLesson livingLesson) {
        this.livingLesson = livingLesson;
    }
}
