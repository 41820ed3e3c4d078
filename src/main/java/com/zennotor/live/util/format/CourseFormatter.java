package com.zennotor.live.util.format;

import com.zennotor.core.util.time.TimeFormatter;
import com.zennotor.live.model.Course;
import com.zennotor.live.model.Duration;

/**
 * Formats course time ranges for display. Durations are passed to TimeFormatter as strings.
 */
public final class CourseFormatter {

    /**
     * 描述课程的时间安排
     *
     * @param course 课程对象
     * @return 课的时间描述
     */
    public static String describeCourse(Course course) {
        // A single lesson always shows the start-end range. Only multi-lesson courses may switch
        // to a date span.
        boolean multiCourse = course.getLessonCount() > 1;
        // course.getDuration() must be non-null here, unlike in formatStartEnd.
        String start = TimeFormatter.formatDate(course.getDuration().getStart() + "");
        String end = TimeFormatter.formatDate(course.getDuration().getEnd() + "");

        String period = formatStartEnd(course.getDuration());
        // A multi-lesson course that begins and ends on the same date keeps the range. Otherwise
        // it shows "startDate-endDate".
        String clock = start.equals(end) ? period : start + '-' + end;
        return multiCourse ? clock : period;
    }

    public static String describeLiveStatus(Duration duration) {
        return "正在直播 " + formatTimeRange(duration);
    }

    /**
     * The time of a lesson on air, as describeLiveStatus.
     */
    public static String formatLessonTime(Duration duration) {
        return describeLiveStatus(duration);
    }

    /**
     * As describeLiveStatus.
     */
    public static String formatLivingDuration(Duration duration) {
        return describeLiveStatus(duration);
    }

    /**
     * As describeCourse.
     */
    public static String formatCourseTime(Course course) {
        return describeCourse(course);
    }

    /**
     * The date and time of the next lesson, as formatStartEnd.
     */
    public static String formatNextLessonTime(Duration duration) {
        return formatStartEnd(duration);
    }


    /**
     * format start-end
     *
     * @param hqDuration 时间段, null 时返回空字符串
     * @return 开始时间-结束时间
     */
    public static String formatTimeRange(Duration hqDuration) {
        if (hqDuration == null) {
            return "";
        }
        return TimeFormatter.formatTime(hqDuration.getStart() + "") + "-" + TimeFormatter.formatTime(hqDuration.getEnd() + "");
    }


    /**
     * format start-end
     *
     * @param hqDuration 时间段, null 时返回空字符串
     * @return 格式化后的时间区间
     */
    public static String formatStartEnd(Duration hqDuration) {
        if (hqDuration == null) {
            return "";
        }
        return TimeFormatter.formatRange(hqDuration.getStart() + "", hqDuration.getEnd() + "");
    }


    /**
     * No null check here, so hqDuration must be non-null.
     */
    public static String formatPeriod(Duration hqDuration) {
        return TimeFormatter.formatPeriod(hqDuration.getPeriod());
    }

}
