/*
 * Saves an edited student profile by running a profile-update task through one TaskExecutor,
 * preceded by an avatar upload when a local image path is given. The upload's converter copies the
 * uploaded image's URL and id into the same Student object the update task was built with, and the
 * upload pair is set to continue with the update pair. The listener brackets the run with
 * setLoading. It is asked to close only on success, after the student is cached in UserSession and
 * a profile-changed event is posted.
 */
package com.zennotor.live.activity.editprofile;

import android.content.Context;
import android.text.TextUtils;

import com.zennotor.core.util.ToastUtils;
import com.zennotor.core.net.executor.ResultConverter;
import com.zennotor.core.net.executor.TaskExecutor;
import com.zennotor.core.net.executor.TaskPair;
import com.zennotor.live.R;
import com.zennotor.live.cache.UserSession;
import com.zennotor.live.model.Image;
import com.zennotor.live.model.Student;
import com.zennotor.live.task.common.image.upload.UploadImageResult;
import com.zennotor.live.task.common.image.upload.UploadImageTask;
import com.zennotor.live.task.student.info.update.UpdateUserInfoTask;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ProfileUpdater {

    protected Context context;
    /**
     * Receives loading-state changes and the close request; save calls it without a null check, so
     * it must be non-null.
     */
    private ProfileUpdateListener listener;

    public ProfileUpdater(Context context, ProfileUpdateListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void save(String avatarPath, final Student student) {
        TaskPair[] taskPairs = new TaskPair[2];
        // Slot 0 holds the update task; its converter returns null because its result is not used.
        taskPairs[0] = new TaskPair(new ResultConverter<Object, Object>() {
            @Override
            public Object convert(Object result) {
                return null;
            }
        }, new UpdateUserInfoTask(context, null, student));
        // With an empty or null path, only slot 0 is filled.
        if (!TextUtils.isEmpty(avatarPath)) {
            // Upload the avatar first, then update the profile with the uploaded image
            taskPairs[1] = new TaskPair(new ResultConverter<UploadImageResult, Image>() {
                @Override
                public Image convert(UploadImageResult uploadImageResult) {
                    Image img = uploadImageResult.convertToImage();
                    student.setImgUrl(img.getImgUrl());
                    student.setImgPid(img.getId());
                    return img;
                }
            }, new UploadImageTask(context, null, avatarPath));
            taskPairs[1].setNext(taskPairs[0]);
        }
        listener.setLoading(true);
        TaskExecutor taskExecutor = new TaskExecutor(new TaskExecutor.Callback() {
            @Override
            public void onSuccess(Map<String, Object> map) {
                listener.setLoading(false);
                ToastUtils.show(context, "保存成功");
                // The student, now holding any uploaded image fields, becomes the cached session
                // copy before subscribers hear of the change.
                UserSession.getInstance().saveStudent(student);
                EventBus.getDefault().post("USER_PROFILE_CHANGED");
                listener.close();
            }

            @Override
            public void onError() {
                listener.setLoading(false);
                ToastUtils.show(context, context.getString(R.string.network_error_tips));
            }

            @Override
            public void onException(List<Exception> list) {
                listener.setLoading(false);
                // Only the first exception's message is shown.
                ToastUtils.show(context, list.get(0).getMessage());
            }
        }, taskPairs);

        taskExecutor.execute();
    }


    public interface ProfileUpdateListener {

        void close();

        void setLoading(boolean isLoading);
    }
}
