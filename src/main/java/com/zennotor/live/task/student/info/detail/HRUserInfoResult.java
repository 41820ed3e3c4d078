/*
 * Maps the profile answer onto a Student. Gson fills DataBean, and convertToStudent copies each
 * text through DataUtils.safeString, turns gender and grade into enums, and packs the region texts
 * into a new Address without coordinates. Every call builds a fresh Student from data, so later
 * changes to that Student never reach data.
 */
package com.zennotor.live.task.student.info.detail;

import com.zennotor.core.net.HttpResult;
import com.zennotor.core.util.DataUtils;
import com.zennotor.live.model.Address;
import com.zennotor.live.model.Gender;
import com.zennotor.live.model.Grade;
import com.zennotor.live.model.Student;

/**
 * The logged-in student's profile: data{mobile, name, avatar, avatar_pid, gender ("1" male, "2"
 * female), grade ("1" to "12"), birthday, school, province, city, district, parent_name,
 * parent_mobile}, all as text.
 */
public class HRUserInfoResult extends HttpResult {

    public DataBean data;

    /**
     * Returns null when the answer has no data. Missing texts become empty strings, an unknown
     * gender or grade UNKNOWN.
     */
    public Student convertToStudent() {
        if (data == null) {
            return null;
        }
        Student student = new Student();
        student.setPhoneNumber(DataUtils.safeString(data.mobile));
        student.setName(DataUtils.safeString(data.name));
        student.setImgUrl(DataUtils.safeString(data.avatar));
        student.setImgPid(DataUtils.safeString(data.avatar_pid));
        // Gender.getEnum and Grade.getEnum get the raw texts, not safeString results, so they see
        // null when the field is missing.
        student.setGender(Gender.getEnum(data.gender));
        student.setGrade(Grade.getEnum(data.grade));
        student.setBirthday(DataUtils.safeString(data.birthday));
        student.setSchool(DataUtils.safeString(data.school));
        // Address takes city before province here, the same order CityPickerFragment uses in
        // PickerUtils; the profile gives no coordinates, so both are 0, and the last text is
        // passed empty.
        student.setAddress(new Address(0, 0, DataUtils.safeString(data.city), DataUtils.safeString(data.province),
                DataUtils.safeString(data.district), ""));
        student.setParentName(DataUtils.safeString(data.parent_name));
        student.setParentNumber(DataUtils.safeString(data.parent_mobile));
        return student;
    }

    public static class DataBean {
        public String mobile;
        public String name;
        public String avatar;
        public String avatar_pid;
        public String gender;
        public String grade;
        public String birthday;
        public String school;
        public String province;
        public String city;
        public String district;
        public String parent_name;
        public String parent_mobile;
    }
}
