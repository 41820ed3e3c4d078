/*
 * Declares the roles of the course-detail screen: a presenter that starts a load, a view that
 * shows its states, a model that fetches, and a callback through which the model reports a load's
 * start, result and end.
 */
package com.zennotor.live.activity.coursedetail.activity;

import com.zennotor.live.model.coursedetail.CourseDetail;

/**
 * 课程详情页面契约
 *
 */
public interface CourseDetailContract {

    interface Presenter {
        void loadCourseDetail();
    }

    interface DetailView {
        void showCourseDetail(CourseDetail courseDetail);

        void showLoadError();

        void showEmpty();

        void hideLoading();

        void showLoading();

    }

    interface Model {
        void loadCourseData();
    }

    /**
     * The presenter relies on these being called as onLoadStarted, then onLoadFinished, then one
     * outcome.
     */
    interface ModelCallback {
        void onLoadStarted();

        void onCourseLoaded(CourseDetail courseDetail);

        void onCourseEmpty();

        void onLoadFailed();

        void onLoadFinished();
    }

}
