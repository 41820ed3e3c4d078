/*
 * Registers the push page key "student_course_detail" so the router opens the course home page
 * activity for it.
 */
package com.zennotor.live.util.push.pushconfiguration;

import com.zennotor.live.activity.coursehomepage.CourseHomePageActivity;
import com.zennotor.live.util.push.PushRouter;

public class CourseDetailPushConfig extends PushRouter {
    @Override
    protected void registerPages() {
        pageActivities.put("student_course_detail", CourseHomePageActivity.class);
    }
}
