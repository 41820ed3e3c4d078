/*
 * Converts a course's lesson list response into Lesson models. data holds the raw entries with
 * every value as a string; convert() skips null entries, parses times through DataUtils, maps
 * status through LiveStatus.getEnum and wraps the teacher name in a new Teacher.
 */
package com.zennotor.live.task.course.lesson.list;

import com.zennotor.core.util.CollectionUtil;
import com.zennotor.core.util.DataUtils;
import com.zennotor.live.base.list.baselist.BaseListResult;
import com.zennotor.live.model.Duration;
import com.zennotor.live.model.Lesson;
import com.zennotor.live.model.LiveStatus;
import com.zennotor.live.model.Teacher;

import java.util.ArrayList;
import java.util.List;

public class CourseLessonListResult extends BaseListResult {

    public class CLLData {
        public String lesson_id;
        public String lesson_name;
        public String live_id;
        public String room_id;
        public String status;
        public String has_replay;
        public String start_at;
        public String end_at;
        public String actual_start_at;
        public String actual_end_at;
        public String teacher_name;
    }


    public List<CLLData> data;

    @Override
    public List<Lesson> convert() {
        List<Lesson> lessons = new ArrayList<>();
        if(!CollectionUtil.isEmpty(data)) {
            for(CLLData clldata : data) {
                if(clldata != null) {
                    Lesson lesson = new Lesson();
                    lesson.setId(DataUtils.safeString(clldata.lesson_id));
                    lesson.setName(DataUtils.safeString(clldata.lesson_name));
                    lesson.setLiveId(DataUtils.safeString(clldata.live_id));
                    lesson.setRoomId(DataUtils.safeString(clldata.room_id));
                    lesson.setLiveStatus(LiveStatus.getEnum(clldata.status));
                    // "2" marks a lesson that has a replay
                    lesson.setHasReplay("2".equals(clldata.has_replay));
                    // The scheduled times fill Duration and the actual times fill RealDuration,
                    // each pair built from two separately parsed longs.
                    lesson.setDuration(new Duration(DataUtils.parseLong(clldata.start_at), DataUtils.parseLong(clldata.end_at)));
                    lesson.setRealDuration(new Duration(DataUtils.parseLong(clldata.actual_start_at), DataUtils.parseLong(clldata.actual_end_at)));
                    // Every converted lesson gets a Teacher, even when teacher_name is missing,
                    // holding whatever DataUtils.safeString returns for it.
                    Teacher teacher = new Teacher();
                    teacher.setName(DataUtils.safeString(clldata.teacher_name));
                    lesson.setTeacher(teacher);
                    lessons.add(lesson);
                }
            }
        }
        return lessons;
    }
}
