/*
 * Holds the logged-in student and the login credentials in memory, backed by preferences. reload
 * fills the in-memory fields from storage, the save methods update memory and storage together,
 * and logout clears both and posts a logout event. fetchStudentInfo refreshes the student from the
 * server only when a login exists. The synchronized methods lock the single shared instance around
 * both fields.
 */
package com.zennotor.live.cache;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zennotor.live.activity.logincomponent.AccountActions;
import com.zennotor.live.http.HttpTaskListener;
import com.zennotor.live.http.ResultCallback;
import com.zennotor.live.model.LoginCache;
import com.zennotor.live.model.Student;
import com.zennotor.live.model.User;
import com.zennotor.live.task.student.info.detail.HRUserInfoResult;
import com.zennotor.live.task.student.info.detail.UserInfoTask;
import com.zennotor.live.util.PreferenceUtil;

import org.greenrobot.eventbus.EventBus;

public final class UserSession {
    private UserSession() {
    }

    private static final class SessionHolder {
        private static UserSession INSTANCE = new UserSession();
    }

    public static UserSession getInstance() {
        return SessionHolder.INSTANCE;
    }

    /**
     * Until this runs, both fields are null, so isLoggedIn reports false even if a login was
     * stored earlier.
     */
    public synchronized void reload() {
        student = loadStudent();
        loginCache = PreferenceUtil.getObject(KEY_LOGIN_CACHE, LoginCache.class);
    }

    public synchronized void saveLoginCache(String uid, String sessionKey) {
        loginCache = new LoginCache(uid, sessionKey);
        PreferenceUtil.putJson(KEY_LOGIN_CACHE, loginCache);
    }

    /**
     * Not synchronized and touches no field; it only reads the stored copy, which reload then
     * assigns.
     */
    public Student loadStudent() {
        return PreferenceUtil.getObject(KEY_LOGIN_USER, Student.class);
    }

    public synchronized void saveStudent(Student user) {
        student = user;
        PreferenceUtil.putJson(KEY_LOGIN_USER, user);
    }

    @Nullable
    public synchronized Student getStudent() {
        // Returns a clone, so callers cannot change the cached student in place. It returns null
        // when no student is loaded.
        return student == null ? null : student.clone();
    }

    public synchronized boolean isLoggedIn() {
        // Login state depends only on the login cache, so credentials without a loaded student
        // still count as logged in.
        return loginCache != null;
    }

    public synchronized boolean hasCompletedProfile() {
        // Calls getStudent while already holding the lock, which works because Java monitors are
        // reentrant; the check then runs on a clone.
        User user = getStudent();
        return user != null && user.isProfileCompleted();
    }

    public synchronized void logout(Context context) {
        // The account actions run before the local fields and stored keys are cleared.
        AccountActions.INSTANCE.logout(context);

        student = null;
        loginCache = null;

        PreferenceUtil.remove(KEY_LOGIN_CACHE);
        PreferenceUtil.remove(KEY_LOGIN_USER);

        // Login cache is destroyed.
        EventBus.getDefault().post(EVENT_LOGOUT_SUCCEED);
    }

    public synchronized String getUid() {
        // Returns an empty string rather than null when logged out.
        return loginCache == null ? "" : loginCache.getUid();
    }

    public synchronized String getSessionId() {
        return loginCache == null ? "" : loginCache.getSessionId();
    }

    public void fetchStudentInfo(Context context, @Nullable final ResultCallback<Student> callback) {
        // When not logged in, it returns without calling the callback at all.
        if (!isLoggedIn())
            return;

        UserInfoTask userInfoTask = new UserInfoTask(context, new HttpTaskListener<HRUserInfoResult>() {
            @Override
            public void onSuccess(HRUserInfoResult result) {
                // A null conversion still reaches callback.onSuccess as null but leaves the saved
                // student unchanged.
                Student user = result.convertToStudent();
                if (user != null)
                    getInstance().saveStudent(user);
                if (callback != null)
                    callback.onSuccess(user);
            }

            @Override
            public void onError(String error) {
                if (callback != null)
                    callback.onError(error);
            }
        });

        userInfoTask.execute();
    }

    private static final String KEY_LOGIN_CACHE = "KEY_LOGIN_CACHE";
    private static final String KEY_LOGIN_USER = "KEY_LOGIN_USER";
    /**
     * This string itself is the object posted to the default EventBus on logout.
     */
    private static final String EVENT_LOGOUT_SUCCEED = "LOGOUT_SUCCEED";

    private LoginCache loginCache;
    private Student student;
}
