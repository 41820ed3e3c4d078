/*
 * Holds a course's lesson list response and converts it into CourseOutline rows. Each DataBean
 * mirrors one lesson entry with every field kept as a string. getCourseOutLineList walks data in
 * order, numbers entries from 1, and copies across each field that is non-null. DataBean getters
 * and setters are plain accessors.
 */
package com.zennotor.live.task.course.lesson;

import com.zennotor.core.net.HttpResult;
import com.zennotor.live.model.coursedetail.CourseOutline;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程大纲-获取课程大纲列表响应
 */
public class LessonListResult extends HttpResult {

    /**
     * Stays null until set; while null, getCourseOutLineList returns null rather than an empty
     * list.
     */
    private List<DataBean> data;

    /**
     * Returns null when data is null and an empty list when data is empty. Each row's index comes
     * from its position in data, not from any server field: for three entries the indexes are "1",
     * "2" and "3". Null fields are skipped, so CourseOutline keeps its own values for them. Status
     * and has_replay are copied as raw strings here, whereas CourseLessonListResult maps them to
     * an enum and a boolean.
     */
    public List<CourseOutline> getCourseOutLineList() {
        List<CourseOutline> courseOutlineList = null;
        if (data != null) {
            courseOutlineList = new ArrayList<>();
            // Post-increment hands the first row "1" and advances the counter exactly once per
            // entry.
            int index = 1;
            for (DataBean dataBean : data) {
                CourseOutline courseOutline = new CourseOutline();
                courseOutline.setLessonIndex(String.valueOf(index++));
                // Scheduled start_at and end_at go to the reserve-time setters, while
                // actual_start_at and actual_end_at go to the actual-time setters; all stay
                // unparsed strings.
                if (dataBean.getEnd_at() != null) courseOutline.setReserveEndTime(dataBean.getEnd_at());
                if (dataBean.getStart_at() != null) courseOutline.setReserveStartTime(dataBean.getStart_at());
                if (dataBean.getActual_end_at() != null)
                    courseOutline.setActualEndTime(dataBean.getActual_end_at());
                if (dataBean.getActual_start_at() != null)
                    courseOutline.setActualStartTime(dataBean.getActual_start_at());
                if (dataBean.getHas_replay() != null) courseOutline.setHasReplay(dataBean.getHas_replay());
                if (dataBean.getLesson_id() != null) courseOutline.setLessonId(dataBean.getLesson_id());
                if (dataBean.getLesson_name() != null) courseOutline.setLessonName(dataBean.getLesson_name());
                if (dataBean.getLive_id() != null) courseOutline.setLiveId(dataBean.getLive_id());
                if(dataBean.getRoom_id() != null) courseOutline.setRoomId(dataBean.getRoom_id());
                if (dataBean.getStatus() != null) courseOutline.setStatus(dataBean.getStatus());
                if (dataBean.getTeacher_name() != null) courseOutline.setTeacherName(dataBean.getTeacher_name());
                courseOutlineList.add(courseOutline);
            }
        }
        return courseOutlineList;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One lesson entry; every field is a string, times, status and replay flag included, and no
     * value is parsed before it reaches CourseOutline.
     */
    public static class DataBean {

        private String lesson_id;
        private String lesson_name;
        private String teacher_name;
        private String status;
        private String has_replay;
        private String room_id;
        private String live_id;
        private String start_at;
        private String end_at;
        private String actual_start_at;
        private String actual_end_at;

        public String getLesson_id() {
            return lesson_id;
        }

        public void setLesson_id(String lesson_id) {
            this.lesson_id = lesson_id;
        }

        public String getLesson_name() {
            return lesson_name;
        }

        public void setLesson_name(String lesson_name) {
            this.lesson_name = lesson_name;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public void setTeacher_name(String teacher_name) {
            this.teacher_name = teacher_name;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getHas_replay() {
            return has_replay;
        }

        public void setHas_replay(String has_replay) {
            this.has_replay = has_replay;
        }

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public String getLive_id() {
            return live_id;
        }

        public void setLive_id(String live_id) {
            this.live_id = live_id;
        }

        public String getStart_at() {
            return start_at;
        }

        public void setStart_at(String start_at) {
            this.start_at = start_at;
        }

        public String getEnd_at() {
            return end_at;
        }

        public void setEnd_at(String end_at) {
            this.end_at = end_at;
        }

        public String getActual_start_at() {
            return actual_start_at;
        }

        public void setActual_start_at(String actual_start_at) {
            this.actual_start_at = actual_start_at;
        }

        public String getActual_end_at() {
            return actual_end_at;
        }

        public void setActual_end_at(String actual_end_at) {
            this.actual_end_at = actual_end_at;
        }
    }
}
