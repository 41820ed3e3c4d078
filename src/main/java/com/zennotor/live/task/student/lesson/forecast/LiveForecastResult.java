/*
 * Turns the live-forecast reply into a Course carrying one upcoming lesson. convert() returns null
 * unless data and its course_id are both present. Otherwise it sets the course name and id, and
 * attaches a Lesson with an id, a room id and a parsed duration as the living lesson.
 */
package com.zennotor.live.task.student.lesson.forecast;

import android.support.annotation.Nullable;

import com.zennotor.core.util.DataUtils;
import com.zennotor.core.net.HttpResult;
import com.zennotor.live.model.Course;
import com.zennotor.live.model.Duration;
import com.zennotor.live.model.Lesson;

public class LiveForecastResult extends HttpResult {

    public LFData data;

    @Nullable
    public Course convert(){
        Course course = null;
        // Unlike the course-detail result, a missing course_id also yields null, not a Course with
        // an empty id.
        if(data != null && data.course_id != null){
            course = new Course();
            course.setName(DataUtils.toStr(data.name));
            course.setId(DataUtils.toStr(data.course_id));

            Lesson lesson = new Lesson();
            lesson.setId(DataUtils.toStr(data.lesson_id));
            lesson.setRoomId(DataUtils.toStr(data.room_id));
            Duration duration = new Duration(DataUtils.parseTime(data.start_at),DataUtils.parseTime(data.end_at));
            lesson.setDuration(duration);

            // The forecast lesson goes into the same living-lesson slot that course detail fills.
            course.setLivingLesson(lesson);
        }
        return course;
    }

    public class LFData{
        public String course_id;
        public String name;
        public String lesson_id;
        public String room_id;
        public String start_at;
        public String end_at;
    }
}
