/*
 * Fluent builder that starts SelectPictureActivity for a result and reads the chosen paths back.
 * from wraps the calling activity in a WeakReference, and each setter returns the same instance so
 * calls can be chained. startForResult launches SelectPictureActivity from that activity with the
 * caller's request code. getResultPaths reads the FINAL_RESULT list that SelectPictureActivity
 * puts on its OK result.
 */
package com.zennotor.live.activity.selectpicture;

import android.app.Activity;
import android.content.Intent;

import java.lang.ref.WeakReference;
import java.util.List;

public final class SelectPictureLauncher {
    private boolean multiSelect;
    private boolean cropEnabled;
    private boolean cameraEnabled;

    /**
     * The weak reference keeps the builder from holding the activity alive; get() returns null
     * once the activity is collected, so startForResult must run while the caller still exists.
     */
    private final WeakReference<Activity> activityRef;

    private SelectPictureLauncher(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public static SelectPictureLauncher from(Activity activity) {
        return new SelectPictureLauncher(activity);
    }

    public SelectPictureLauncher setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
        return this;
    }

    public SelectPictureLauncher setCropEnabled(boolean cropEnabled) {
        this.cropEnabled = cropEnabled;
        return this;
    }

    public SelectPictureLauncher setCameraEnabled(boolean cameraEnabled) {
        this.cameraEnabled = cameraEnabled;
        return this;
    }

    public void startForResult(int requestCode) {
        Intent intent = new Intent(activityRef.get(), SelectPictureActivity.class);
        activityRef.get().startActivityForResult(intent, requestCode);
    }

    public static List<String> getResultPaths(Intent data) {
        // getStringArrayListExtra returns null when the intent has no FINAL_RESULT extra.
        return data.getStringArrayListExtra("FINAL_RESULT");
    }

}
