package com.zennotor.live.activity.coursedetail.activity;

import android.content.Context;

import com.zennotor.core.net.TaskListener;
import com.zennotor.live.model.coursedetail.CourseDetail;
import com.zennotor.live.task.course.detail.CourseDetailResult;
import com.zennotor.live.task.course.detail.CourseDetailTask;

/**
 * Runs one CourseDetailTask per call and maps its outcome onto the callback.
 */
public class CourseDetailModel implements CourseDetailContract.Model {

    private Context context;
    private String courseId;
    private CourseDetailContract.ModelCallback task;

    public CourseDetailModel(CourseDetailContract.ModelCallback task, Context context, String courseId) {
        this.task = task;
        this.context = context;
        this.courseId = courseId;
    }

    @Override
    public void loadCourseData() {
        TaskListener listener = new TaskListener() {
            @Override
            public void onTaskComplete(TaskListener s, Object result, Exception exception) {
                // The task is created with CourseDetailResult.class, so a result is either that
                // type or null.
                handleResult(s, (CourseDetailResult) result, exception);
            }

            @Override
            public void onTaskStart(TaskListener s) {
                CourseDetailModel.this.task.onLoadStarted();
            }

            public void handleResult(TaskListener<CourseDetailResult> s, CourseDetailResult result, Exception exception) {
                // Finished is reported before the outcome, so the loading view is hidden before
                // content, empty or error views appear.
                CourseDetailModel.this.task.onLoadFinished();
                // The exception is not examined; a null or unsuccessful result counts as a
                // failure.
                if (result != null
                        && result.isSuccess()) {
                    CourseDetail courseDetail = result.getCourseDetail();
                    // A successful response without a course body is reported as empty rather than
                    // as a failure.
                    if (courseDetail != null) {
                        CourseDetailModel.this.task.onCourseLoaded(courseDetail);
                    } else {
                        CourseDetailModel.this.task.onCourseEmpty();
                    }
                } else {
                    CourseDetailModel.this.task.onLoadFailed();
                }
            }

            @Override
            public void onCancel() {
                // Cancellation is reported as finish followed by failure, so the page shows its
                // error view with the reload button.
                CourseDetailModel.this.task.onLoadFinished();
                CourseDetailModel.this.task.onLoadFailed();
            }
        };
        // Each call starts a new task.
        new CourseDetailTask(context, listener, CourseDetailResult.class, courseId).execute();
    }
}
