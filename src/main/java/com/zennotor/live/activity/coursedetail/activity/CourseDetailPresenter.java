/*
 * Connects the course detail view to its model. The constructor builds a CourseDetailModel with
 * this presenter as its callback, and loadCourseDetail passes straight through to the model. The
 * model's callbacks then switch the view's loading indicator and pick which content to show. Every
 * result callback hides the loading indicator before it shows detail, error or empty state.
 */
package com.zennotor.live.activity.coursedetail.activity;

import android.content.Context;

import com.zennotor.live.model.coursedetail.CourseDetail;

public class CourseDetailPresenter implements CourseDetailContract.Presenter, CourseDetailContract.ModelCallback {

    private CourseDetailContract.DetailView view;
    private CourseDetailContract.Model model;

    /**
     * Starts true and is cleared only by onLoadFailed. Nothing here sets it back, so it stays
     * false for the life of the presenter.
     */
    private boolean firstLoad = true;

    public CourseDetailPresenter(CourseDetailContract.DetailView view, Context context, String courseId) {
        this.view = view;
        this.model = new CourseDetailModel(this, context, courseId);
    }

    @Override
    public void loadCourseDetail() {
        model.loadCourseData();
    }

    @Override
    public void onCourseLoaded(CourseDetail courseDetail) {
        view.hideLoading();
        view.showCourseDetail(courseDetail);
    }

    @Override
    public void onLoadFailed() {
        view.hideLoading();
        // only the first failure is reported to the view
        if (firstLoad) {
            view.showLoadError();
            firstLoad = false;
        }
    }

    @Override
    public void onCourseEmpty() {
        view.hideLoading();
        view.showEmpty();
    }

    @Override
    public void onLoadFinished() {
        view.hideLoading();
    }

    @Override
    public void onLoadStarted() {
        view.showLoading();
    }
}
