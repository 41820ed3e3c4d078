/*
 * Maps the parsed response of the student course-list request into Course models. The inner
 * classes MCData, MCCourses, MCTeacher, Living_lesson and Next_lesson mirror the JSON shape and
 * keep the server's key names. convert walks that tree once and copies each value through
 * DataUtils into a new Course, Teacher or Lesson.
 */
package com.zennotor.live.task.course.list;

import com.zennotor.core.util.DataUtils;
import com.zennotor.core.util.CollectionUtil;
import com.zennotor.live.base.list.baselist.BaseListResult;
import com.zennotor.live.model.Course;
import com.zennotor.live.model.Duration;
import com.zennotor.live.model.Lesson;
import com.zennotor.live.model.LiveStatus;
import com.zennotor.live.model.Teacher;

import java.util.ArrayList;
import java.util.List;

public class MyCoursesResult extends BaseListResult {
  /**
   * {"status":0,"type":null,"msg":"获取成功","time":1463132909,
   * "data": {"total":"1",
   * "courses":[{course_id":"8","name":"测试直播课程1","start_at":"1460995200","end_at":"1465977600",
   * "lesson_num":"2","live_status":"0",
   * "teachers":[{"name":"教师姓名1","avatar":"img_path"},{"name":"教师姓名2","avatar":"img_path"}
   * ],
   * "living_lesson":{"start_at":"1460995200","end_at":"1465977600"},
   * "next_lesson":{"start_at":"1460995200","end_at":"1465977600"}},null, null]}}
   */
  public MCData data;

  /**
   * Never returns null. A missing data block or an empty courses list yields an empty list. Null
   * array entries, which the sample response shows, are skipped rather than turned into blank
   * courses.
   */
  @Override
  public List<Course> convert() {
    List<Course> rtn = new ArrayList<>();
    if (null == data || CollectionUtil.isEmpty(data.courses)) {
      return rtn;
    }

    Course course;
    for (MCCourses mc : data.courses) {
      if (null == mc) {
        continue;
      }
      course = new Course();
      course.setId(DataUtils.safeString(mc.course_id));
      course.setName(DataUtils.safeString(mc.name));
      // Numeric fields arrive as strings ("lesson_num":"2" in the sample) and are converted here.
      // live_status is looked up through LiveStatus.getEnum.
      course.setDuration(new Duration(DataUtils.toLong(mc.start_at), DataUtils.toLong(mc.end_at)));
      course.setLessonCount(DataUtils.toInt(mc.lesson_num));
      course.setLiveStatus(LiveStatus.getEnum(mc.live_status));
      // Teachers are set only when the list has entries; otherwise the Course keeps its initial
      // teacher list. Null teacher entries are dropped, so a list of two entries with one null
      // gives one Teacher.
      if (!CollectionUtil.isEmpty(mc.teachers)) {
        List<Teacher> teachers = new ArrayList<>();
        Teacher teacher;
        for (MCTeacher mt : mc.teachers) {
          if (null != mt) {
            teacher = new Teacher();
            teacher.setName(DataUtils.safeString(mt.name));
            teacher.setImgUrl(DataUtils.safeString(mt.avatar));
            teachers.add(teacher);
          }
        }
        course.setTeachers(teachers);
      }
      // A lesson is attached only when the object and both of its timestamps are present. A
      // half-filled living_lesson is ignored instead of building a Duration from a null string.
      if (null != mc.living_lesson && null != mc.living_lesson.start_at && null != mc
          .living_lesson.end_at) {
        Lesson lesson = new Lesson();
        lesson.setDuration(
            new Duration(DataUtils.toLong(mc.living_lesson.start_at),
                DataUtils.toLong(mc.living_lesson.end_at)));
        course.setLivingLesson(lesson);
      }

      if (null != mc.next_lesson && null != mc.next_lesson.start_at && null != mc.next_lesson
          .end_at) {
        Lesson lesson = new Lesson();
        lesson.setDuration(
            new Duration(DataUtils.toLong(mc.next_lesson.start_at),
                DataUtils.toLong(mc.next_lesson.end_at)));
        course.setNextLesson(lesson);
      }
      rtn.add(course);
    }
    return rtn;
  }

  /**
   * total is kept as the raw string and is not read by convert.
   */
  public class MCData {
    public String total;
    public List<MCCourses> courses;
  }

  public class MCCourses {
    public String course_id;
    public String name;
    public String start_at;
    public String end_at;
    public String lesson_num;
    public String live_status;
    public List<MCTeacher> teachers;
    public Living_lesson living_lesson;
    public Next_lesson next_lesson;
  }

  public class MCTeacher {
    public String name;
    public String avatar;
  }

  public class Living_lesson {
    public String start_at;
    public String end_at;
  }

  public class Next_lesson {
    public String start_at;
    public String end_at;
  }
}
