/*
 * Converts the course detail reply into the CourseDetail model. getCourseDetail reads the nested
 * DataBean and spreads its fields over three targets: the CourseDetail itself (id, course type,
 * button text, live lesson), a CourseDetailHeader (title, times, prices, teachers, status, joined
 * flag) and a CourseDetailContent (group number and code, intro images, goals, features,
 * audience). String and list fields are copied only when non-null, so absent values leave the
 * model setters uncalled. The header and content are attached to the CourseDetail only after they
 * are filled.
 */
package com.zennotor.live.task.course.detail;

import com.zennotor.core.util.DataUtils;
import com.zennotor.core.util.Logger;
import com.zennotor.core.net.HttpResult;
import com.zennotor.live.model.coursedetail.CourseDetail;
import com.zennotor.live.model.coursedetail.CourseDetailContent;
import com.zennotor.live.model.coursedetail.CourseDetailHeader;
import com.zennotor.live.model.coursedetail.LivingLesson;

import java.util.List;

public class CourseDetailResult extends HttpResult {

    /**
     * Null when the reply has no data object, which makes getCourseDetail return null.
     */
    private DataBean data;

    /**
     * Returns null when data is null, so callers must handle a null result. Otherwise it always
     * returns a CourseDetail with a header and a content object attached, even if every field was
     * missing.
     */
    public CourseDetail getCourseDetail() {
        CourseDetail courseDetail = null;
        if (null != data) {
            courseDetail = new CourseDetail();
            //课程头
            CourseDetailHeader courseHeader = new CourseDetailHeader();
            //课程内容
            CourseDetailContent courseContent = new CourseDetailContent();
            // Every value from here on is copied only when present. A missing key never overwrites
            // the model with null; it leaves whatever the model held at creation.
            if (data.getCourse_id() != null) {
                courseDetail.setCourseId(data.getCourse_id());
            }
            if (data.getName() != null) {
                courseHeader.setCourseTitle(data.getName());
            }
            // order_id is read straight from the field, since DataBean has no getter for it.
            if (data.order_id != null) {
                courseHeader.setOrderId(data.order_id);
            }

            if (data.getStart_at() != null) {
                courseHeader.setStartTime(data.getStart_at());
            }
            if (data.getEnd_at() != null) {
                courseHeader.setEndTime(data.getEnd_at());
            }
            // lesson_num, fee, origin_fee and purchase_limitation stay strings throughout. No
            // parsing happens, so a fee such as "120.32" reaches the header setter as the same
            // text, and a malformed number is never rejected here.
            if (data.getLesson_num() != null) {
                courseHeader.setCourseCount(data.getLesson_num());
            }
            if (data.getFee() != null) {
                courseHeader.setNowPrice(data.getFee());
            }
            if (data.getOrigin_fee() != null) {
                courseHeader.setOriginPrice(data.getOrigin_fee());
            }
            if (data.getBanner_url() != null) {
                courseHeader.setCoursePicture(data.getBanner_url());
            }
            if (data.getPurchase_limitation() != null) {
                courseHeader.setBuyLimitNumber(data.getPurchase_limitation());
            }
            if (data.getTeacher_names() != null) {
                // Teacher names are merged into one string by DataUtils.join with ',' as the
                // separator. The null check covers only the list, so an empty list is still passed
                // to join.
                courseHeader.setTeacherNames(DataUtils.join(data.getTeacher_names(), ","));
            }
            if (data.getLive_status() != null) {
                courseHeader.setLiveStatus(data.getLive_status());
            }

            // is_joined is a primitive, so it is copied without a null check; a reply without the
            // key leaves it at false, and the same value is then logged as text.
            courseHeader.setJoined(data.is_joined);
            Logger.log("isjoin_result", data.is_joined?"true":"false");

            // A LivingLesson is built only when living_lesson is present; otherwise
            // setLivingLesson is never called. Its start and end times are each copied only when
            // non-null.
            if (data.getLiving_lesson() != null) {
                LivingLesson livingLesson = new LivingLesson();
                if (null != data.getLiving_lesson().getStart_at()) {
                    livingLesson.setStartTime(data.getLiving_lesson().getStart_at());
                }
                if (data.getLiving_lesson().getEnd_at() != null) {
                    livingLesson.setEndTime(data.getLiving_lesson().getEnd_at());
                }
                courseDetail.setLivingLesson(livingLesson);
            }

            if (data.getQq_group_no() != null) {
                courseContent.setQqGroupNumber(data.getQq_group_no());
            }
            if (data.getQq_group_code() != null) {
                courseContent.setQqGroupCode(data.getQq_group_code());
            }

            if (data.getTeacher_introduction_url() != null) {
                // Both image URL lists are joined with '|' rather than ','. Only the list itself
                // is null-checked, so empty URL strings inside it, as in the sample, are passed to
                // the join too.
                courseContent.setTeacherIntroductionPictures(DataUtils.join(data.getTeacher_introduction_url(), "|"));
            }
            if (data.getApp_introduction_url() != null) {
                courseContent.setAppIntroductionPictures(DataUtils.join(data.getApp_introduction_url(), "|"));
            }
            if (data.getGoals() != null) {
                courseContent.setStudyTarget(data.getGoals());
            }

            if (data.getFeature() != null) {
                courseContent.setCourseSpecial(data.getFeature());
            }

            if (data.getTarget_crowd() != null) {
                courseContent.setSuitableCrowd(data.getTarget_crowd());
            }

            // action_status and action_description are set on CourseDetail itself, as the course
            // type and the button text, not on the header.
            if (data.getAction_status() != null) {
                courseDetail.setCourseType(data.getAction_status());
            }

            if (data.getAction_description() != null) {
                courseDetail.setButtonText(data.getAction_description());
            }

            // The header and content are attached last, after all their fields are filled; both
            // are attached even when nothing was copied into them.
            courseDetail.setCourseHeader(courseHeader);
            courseDetail.setCourseContent(courseContent);
        }
        return courseDetail;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Field names match the keys of the sample reply above, underscores included, and the getters
     * and setters keep those same names.
     */
    public static class DataBean {
        /**
         * course_id : b6fea611cf254240aed02d57a5e5c99b
         * name : 初中数学精修（1~24讲基础+能力）
         * start_at : 2016-12-19 14:43:06
         * end_at : 2016-12-19 14:43:06
         * lesson_num : 3
         * fee : 120.32
         * origin_fee : 320.43
         * live_status :
         * is_joined : false
         * banner_url :
         * purchase_limitation : 3
         * teacher_names : ["张三","Jack"]
         * app_introduction_url : ["",""]
         * teacher_introduction_url : ["",""]
         * goals : 提高解题能力
         * feature : 带你入门部分函数，带你做基本练习题
         * target_crowd : 各种能学习的人都可以报名
         * action_status :
         * action_description :
         */

        private String course_id;
        private String name;
        private String start_at;
        private String end_at;
        private String lesson_num;
        private String fee;
        private String origin_fee;
        private String live_status;
        /**
         * This is the only primitive among the scalar fields, so it can never be null and defaults
         * to false.
         */
        private boolean is_joined;
        private String banner_url;
        private String purchase_limitation;
        private String goals;
        private String feature;
        private String target_crowd;
        private String action_status;
        private String action_description;
        /**
         * Teacher names and introduction urls come as arrays.
         */
        private List<String> teacher_names;
        private List<String> app_introduction_url;
        private List<String> teacher_introduction_url;
        /**
         * qq_group_no and qq_group_code do not appear in the sample above, but getCourseDetail
         * copies them into the content when present.
         */
        private String qq_group_no;
        private String qq_group_code;
        /**
         * Has no getter or setter. getCourseDetail reads it directly, which Java allows because
         * DataBean is nested in the same outer class.
         */
        private String order_id;

        /**
         * Null when the reply carries no live lesson; getCourseDetail then leaves the
         * CourseDetail's live lesson unset.
         */
        private LivingLessonBean living_lesson;

        public List<String> getApp_introduction_url() {
            return app_introduction_url;
        }

        public void setApp_introduction_url(List<String> app_introduction_url) {
            this.app_introduction_url = app_introduction_url;
        }

        public String getCourse_id() {
            return course_id;
        }

        public void setCourse_id(String course_id) {
            this.course_id = course_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public String getLesson_num() {
            return lesson_num;
        }

        public void setLesson_num(String lesson_num) {
            this.lesson_num = lesson_num;
        }

        public String getFee() {
            return fee;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public String getOrigin_fee() {
            return origin_fee;
        }

        public void setOrigin_fee(String origin_fee) {
            this.origin_fee = origin_fee;
        }

        public String getLive_status() {
            return live_status;
        }

        public void setLive_status(String live_status) {
            this.live_status = live_status;
        }

        public boolean isIs_joined() {
            return is_joined;
        }

        public void setIs_joined(boolean is_joined) {
            this.is_joined = is_joined;
        }

        public String getBanner_url() {
            return banner_url;
        }

        public void setBanner_url(String banner_url) {
            this.banner_url = banner_url;
        }

        public String getPurchase_limitation() {
            return purchase_limitation;
        }

        public void setPurchase_limitation(String purchase_limitation) {
            this.purchase_limitation = purchase_limitation;
        }

        public List<String> getTeacher_names() {
            return teacher_names;
        }

        public void setTeacher_names(List<String> teacher_names) {
            this.teacher_names = teacher_names;
        }

        public List<String> getTeacher_introduction_url() {
            return teacher_introduction_url;
        }

        public void setTeacher_introduction_url(List<String> teacher_introduction_url) {
            this.teacher_introduction_url = teacher_introduction_url;
        }

        public String getGoals() {
            return goals;
        }

        public void setGoals(String goals) {
            this.goals = goals;
        }

        public String getFeature() {
            return feature;
        }

        public void setFeature(String feature) {
            this.feature = feature;
        }

        public String getTarget_crowd() {
            return target_crowd;
        }

        public void setTarget_crowd(String target_crowd) {
            this.target_crowd = target_crowd;
        }

        public String getAction_status() {
            return action_status;
        }

        public void setAction_status(String action_status) {
            this.action_status = action_status;
        }

        public String getAction_description() {
            return action_description;
        }

        public void setAction_description(String action_description) {
            this.action_description = action_description;
        }

        public String getQq_group_no() {
            return qq_group_no;
        }

        public void setQq_group_no(String qq_group_no) {
            this.qq_group_no = qq_group_no;
        }

        public String getQq_group_code() {
            return qq_group_code;
        }

        public void setQq_group_code(String qq_group_code) {
            this.qq_group_code = qq_group_code;
        }

        public LivingLessonBean getLiving_lesson() {
            return living_lesson;
        }

        public void setLiving_lesson(LivingLessonBean living_lesson) {
            this.living_lesson = living_lesson;
        }


        /**
         * Start and end times of the live lesson, kept as strings; getCourseDetail copies them
         * into LivingLesson without parsing or checking their order.
         */
        public static class LivingLessonBean {
            /**
             * start_at : 2016-12-20 13:27:22
             * end_at : 2016-12-21 13:42:22
             */
            private String start_at;
            private String end_at;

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
        }
    }
}
