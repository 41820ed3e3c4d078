/*
 * Maps the course-detail response onto a Course model. The raw reply is held as public string
 * fields in CDData and Living_lesson, and convert() turns them into typed values through DataUtils
 * and LiveStatus. A Lesson holding only a duration is attached when a living lesson is present.
 */
package com.zennotor.live.task.student.course.detail;

import com.zennotor.core.util.DataUtils;
import com.zennotor.live.base.list.baselist.BaseListResult;
import com.zennotor.live.model.Course;
import com.zennotor.live.model.Duration;
import com.zennotor.live.model.Lesson;
import com.zennotor.live.model.LiveStatus;

public class CourseDetailResult extends BaseListResult{
    /**
     * Can be absent in the reply, and then convert() returns null.
     */
    public CDData data;

    public class CDData{
        public String course_id;
        public String name;
        public String start_at;
        public String end_at;
        public Living_lesson living_lesson;
        public String live_status;
        public String lesson_num;
        public String qq_group_no;
        public String qq_group_code;
        public String banner_url;
    }

    public class Living_lesson{
        public String start_at;
        public String end_at;
    }

    @Override
    public Course convert() {
        // Stays null when data is null, so callers get null rather than an empty Course.
        Course course = null;
        if(data != null){
            course = new Course();
            course.setId(DataUtils.toStr(data.course_id));
            course.setName(DataUtils.toStr(data.name));
            // Both course bounds go through DataUtils.parseTime into one Duration.
            Duration duration = new Duration(DataUtils.parseTime(data.start_at),DataUtils.parseTime(data.end_at));

            course.setDuration(duration);
            course.setLessonCount(DataUtils.toInt(data.lesson_num));
            course.setLiveStatus(LiveStatus.getEnum(data.live_status));
            course.setPreviewUrl(DataUtils.toStr(data.banner_url));
            course.setQqGroupNo(DataUtils.toStr(data.qq_group_no));
            course.setQqGroupCode(DataUtils.toStr(data.qq_group_code));
            // The living lesson only carries start and end here, so the Lesson gets a duration and
            // nothing else; when the field is missing no lesson is attached.
            if(data.living_lesson != null){
                Lesson lesson = new Lesson();
                Duration lessonDuration =new Duration(DataUtils.parseTime(data.living_lesson.start_at),DataUtils.parseTime(data.living_lesson.end_at));
                lesson.setDuration(lessonDuration);
                course.setLivingLesson(lesson);
            }
        }
        return course;
    }
}
