/*
 * Fetches one course's detail with a CourseDetailTask and turns the task's events into
 * ModelCallback calls. Task start reports onLoadStarted. Completion always reports onLoadFinished
 * first, then exactly one of onCourseLoaded, onCourseEmpty or onLoadFailed. Cancellation reports
 * onLoadFinished followed by onLoadFailed, so the caller sees the same finish-then-outcome order
 * in every case.
 */
package com.zennotor.live.activity.coursedetail.activity;

import android.content.Context;

import com.zennotor.core.net.TaskListener;
import com.zennotor.live.model.coursedetail.CourseDetail;
import com.zennotor.live.task.course.detail.CourseDetailResult;
import com.zennotor.live.task.course.detail.CourseDetailTask;

public class CourseDetailModel implements CourseDetailContract.Model {

    private Context context;
    private String courseId;
    private CourseDetailContract.ModelCallback callback;

    public CourseDetailModel(CourseDetailContract.ModelCallback callback, Context context, String courseId) {
        this.callback = callback;
        this.context = context;
        this.courseId = courseId;
    }

    @Override
    public void loadCourseData() {
        TaskListener listener = new TaskListener() {
            @Override
            public void onTaskComplete(TaskListener taskListener, Object result, Exception exception) {
                // The raw result is cast to CourseDetailResult, matching the result class passed
                // to the task; a result of another type would throw ClassCastException.
                handleResult(taskListener, (CourseDetailResult) result, exception);
            }

            @Override
            public void onTaskStart(TaskListener taskListener) {
                CourseDetailModel.this.callback.onLoadStarted();
            }

            // The exception argument is not inspected; a null result or one whose isSuccess is
            // false counts as a failure.
            public void handleResult(TaskListener<CourseDetailResult> taskListener, CourseDetailResult result, Exception exception) {
                CourseDetailModel.this.callback.onLoadFinished();
                if (result != null
                        && result.isSuccess()) {
                    CourseDetail courseDetail = result.getCourseDetail();
                    // A successful response with no CourseDetail is reported as empty, not as a
                    // failure.
                    if (courseDetail != null) {
                        CourseDetailModel.this.callback.onCourseLoaded(courseDetail);
                    } else {
                        CourseDetailModel.this.callback.onCourseEmpty();
                    }
                } else {
                    CourseDetailModel.this.callback.onLoadFailed();
                }
            }

            @Override
            public void onCancel() {
                CourseDetailModel.this.callback.onLoadFinished();
                CourseDetailModel.this.callback.onLoadFailed();
            }
        };
        // Each call starts a new task, so calling twice runs two fetches, and both report through
        // the same callback.
        new CourseDetailTask(context, listener, CourseDetailResult.class, courseId).execute();
    }
}
