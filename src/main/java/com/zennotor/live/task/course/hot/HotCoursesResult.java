/*
 * Maps a parsed hot-courses response onto Course model objects. The response body lands in data,
 * whose courses list holds raw entries with every value as a string. convert() walks that list in
 * order and builds one Course per entry, parsing numeric strings through DataUtils and the status
 * string through LiveStatus.getEnum. A nested live lesson is copied into a Lesson only when it
 * carries both times.
 */
package com.zennotor.live.task.course.hot;

import android.text.TextUtils;

import com.zennotor.core.util.CollectionUtil;
import com.zennotor.core.util.DataUtils;
import com.zennotor.live.base.list.baselist.BaseListResult;
import com.zennotor.live.model.Course;
import com.zennotor.live.model.Duration;
import com.zennotor.live.model.Lesson;
import com.zennotor.live.model.LiveStatus;
import com.zennotor.live.model.Price;

import java.util.ArrayList;
import java.util.List;

public class HotCoursesResult extends BaseListResult {

    /**
     * Wrapper for the response body; total is kept as sent and is not read by convert().
     */
    public class CRData {
        public String total;
        public List<CRCourse> courses;
    }

    public class Living_lesson {
        public String lesson_id;
        public String start_at;
        public String end_at;
        public String room_id;
        public String live_id;
        public String name;
    }

    /**
     * One course entry as sent by the server; numbers and times arrive as strings and are parsed
     * only in convert().
     */
    public class CRCourse {
        public String course_id;
        public String name;
        public String live_status;
        public boolean is_joined;
        public String thumbnail_url;
        public String start_at;
        public String end_at;
        public String lesson_num;
        public String origin_fee;
        public String fee;
        public Living_lesson living_lesson;

    }
    public CRData data;

    @Override
    public List<Course> convert() {
        List<Course> courseList = new ArrayList<>();
        if (data != null) {
            if (!CollectionUtil.isEmpty(data.courses)) {
                for (CRCourse rawCourse : data.courses) {
                    Course course = new Course();
                    course.setId(DataUtils.safeString(rawCourse.course_id));
                    course.setName(DataUtils.safeString(rawCourse.name));
                    // start_at and end_at are parsed separately by DataUtils.parseLong and become
                    // the two bounds of one Duration.
                    course.setDuration(new Duration(DataUtils.parseLong(rawCourse.start_at), DataUtils.parseLong(rawCourse.end_at)));
                    course.setOwned(rawCourse.is_joined);
                    course.setLiveStatus(LiveStatus.getEnum(rawCourse.live_status));
                    course.setPreviewUrl(DataUtils.safeString(rawCourse.thumbnail_url));
                    course.setLessonCount(DataUtils.parseInt(rawCourse.lesson_num));
                    // origin_fee is passed first and fee second, so the Price constructor receives
                    // the two fees in that order.
                    course.setPrice(new Price(DataUtils.parseLong(rawCourse.origin_fee), DataUtils.parseLong(rawCourse.fee)));
                    // Only attach the live lesson when both its start and end times are known
                    if (null != rawCourse.living_lesson
                            && !TextUtils.isEmpty(rawCourse.living_lesson.start_at)
                            && !TextUtils.isEmpty(rawCourse.living_lesson.end_at)) {
                        Lesson lesson = new Lesson();
                        lesson.setId(DataUtils.safeString(rawCourse.living_lesson.lesson_id));
                        lesson.setDuration(new Duration(DataUtils.parseLong(rawCourse.living_lesson.start_at), DataUtils.parseLong(rawCourse.living_lesson.end_at)));
                        lesson.setRoomId(DataUtils.safeString(rawCourse.living_lesson.room_id));
                        lesson.setLiveId(DataUtils.safeString(rawCourse.living_lesson.live_id));
                        lesson.setName(DataUtils.safeString(rawCourse.living_lesson.name));
                        course.setLivingLesson(lesson);
                    }
                    courseList.add(course);
                }
            }
        }
        return courseList;
    }
}
