/*
 * Adds profile loading to ProfileUpdater. loadProfile fetches the student through UserSession and
 * reports to an EditProfileView, which is also a ProfileUpdateListener and so receives the save
 * flow's loading and close calls too.
 */
package com.zennotor.live.activity.editprofile.detail;

import android.content.Context;

import com.zennotor.live.activity.editprofile.ProfileUpdater;
import com.zennotor.live.cache.UserSession;
import com.zennotor.live.http.ResultCallback;
import com.zennotor.live.model.Student;

public class EditProfilePresenter extends ProfileUpdater {

    private EditProfileView view;

    public EditProfilePresenter(Context context, EditProfileView view) {
        super(context, view);
        this.view = view;
    }


    public void loadProfile(Context context) {
        // Loading is shown and retry hidden before the fetch. Either result hides loading; success
        // passes the student to showStudent, and failure shows retry.
        view.setLoading(true);
        view.setRetryVisible(false);
        UserSession.getInstance().fetchStudentInfo(context, new ResultCallback<Student>() {
            @Override
            public void onSuccess(Student student) {
                view.setLoading(false);
                view.showStudent(student);
            }

            @Override
            public void onError(String errMsg) {
                view.setLoading(false);
                view.setRetryVisible(true);
            }
        });
    }


    public interface EditProfileView extends ProfileUpdateListener {

        void showStudent(Student student);

        void setRetryVisible(boolean visible);
    }
}
