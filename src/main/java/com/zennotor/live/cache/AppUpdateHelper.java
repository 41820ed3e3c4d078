/*
 * Checks the server for a newer app version, keeps the latest answer in preferences and shows the
 * update prompt. checkForUpdateWithCallback runs a CheckForUpdateTask whose listener has three
 * outcomes. A usable new version is passed to the callback and cached. A successful reply without
 * one reports a message and clears the cache. A failed reply reports the network error string.
 * getCachedVersion reads back what the last positive check stored, and showUpdateDialog turns a
 * Version into a confirm dialog that opens its address.
 */
package com.zennotor.live.cache;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zennotor.core.util.MoneyConverter;
import com.zennotor.core.net.TaskListener;
import com.zennotor.live.R;
import com.zennotor.live.http.ResultCallback;
import com.zennotor.live.model.app.Version;
import com.zennotor.live.task.app.version.CheckForUpdateTask;
import com.zennotor.live.task.app.version.VersionResult;
import com.zennotor.live.util.PreferenceUtil;
import com.zennotor.live.util.UrlOpener;
import com.zennotor.live.widget.dialog.ConfirmDialog;

public final class AppUpdateHelper {
    /**
     * Runs the check with no callback, so the outcome only updates the cached version and the task
     * receives false.
     */
    public static void checkForUpdate(Context context) {
        checkForUpdateWithCallback(context, null);
    }

    public static void checkForUpdateWithCallback(final Context context, final ResultCallback<Version> callback) {
        final CheckForUpdateTask task = new CheckForUpdateTask(context, new TaskListener<VersionResult>() {
            @Override
            public void onTaskStart(TaskListener<VersionResult> listener) {

            }

            @Override
            public void onTaskComplete(TaskListener<VersionResult> listener, VersionResult result, Exception exception) {
                handleVersionResult(listener, result, exception);
            }

            public void handleVersionResult(TaskListener<VersionResult> listener, VersionResult result, Exception exception) {
                // A null result counts as failure, and the exception argument is never inspected.
                boolean isSuccess = result != null && result.isSuccess();

                if (isSuccess) {
                    String status = result.getStatus();

                    // A new version needs both a non-empty status and a newest entry with a
                    // non-empty url. For example, a status with an empty url is treated as up to
                    // date and clears the cache.
                    boolean hasNewVersion = !TextUtils.isEmpty(status)
                            && (result.getNewest() != null && !TextUtils.isEmpty(result.getNewest().getUrl()));

                    if (hasNewVersion) {
                        Version version = result.convertToVersion();

                        // The callback runs before the new version is cached, so a
                        // getCachedVersion call made inside it still sees the previous entry.
                        if (callback != null)
                            callback.onSuccess(version);

                        cacheVersion(version);
                        return;
                    } else {
                        // callback on the latest version
                        if (callback != null)
                            callback.onError("当前已经是最新版本了");

                        // Removes a version cached by an earlier check so it does not linger once
                        // the server reports no update.
                        clearCachedVersion();
                        return;
                    }
                } else {
                    // On failure the cache is left untouched, so a version cached earlier survives
                    // a network error.
                    if (callback != null) {
                        String error = context.getString(R.string.network_error_tips);

                        callback.onError(error);
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        });

        // Passes whether a caller waits for the outcome; how the flag is used is up to
        // CheckForUpdateTask.
        task.execute(callback != null);
    }

    private static void clearCachedVersion() {
        PreferenceUtil.remove(KEY_APPLICATION_VERSION);
    }

    private static void cacheVersion(Version version) {
        PreferenceUtil.putJson(KEY_APPLICATION_VERSION, version);
    }

    public static Version getCachedVersion() {
        return PreferenceUtil.getObject(KEY_APPLICATION_VERSION, Version.class);
    }

    /**
     * Returns 0 when nothing is stored; no method in this class writes this key.
     */
    public static int getGuidancePageVersion() {
        return PreferenceUtil.getInt(KEY_GUIDANCE_PAGE_VERSION, 0);
    }

    /**
     * @return app version name
     */
    public static String getVersionName() {
        return "1.0.0";
    }

    // Show update dialog
    public static void showUpdateDialog(final Context context, final Version version) {
        // forceUpdate is inverted into two dialog flags and also removes the second button label
        // by passing null, so a forced update offers only the update button.
        boolean forceUpdate = version.isForceUpdate();

        ConfirmDialog confirmDialog = new ConfirmDialog(context);
        // The description uses "|||" as a line separator, and each pipe is escaped because | means
        // alternation in a regex. For example, "a|||b" becomes "a" and "b" on separate lines.
        confirmDialog.showBaseConfirmDialog(!forceUpdate,
                version.getTitle(),
                MoneyConverter.replaceAll(version.getDescription(), "\\|\\|\\|", "\n"),
                ConfirmDialog.ContentAlignType.SINGLE_CENTER_MULTI_LEFT,
                forceUpdate ? null : "稍后更新",
                "立即更新", !forceUpdate, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the update button gets a listener, and it hands the version's url
                        // to UrlOpener.
                        UrlOpener.open(context, version.getUrl());
                    }
                });
    }

    private static final String KEY_APPLICATION_VERSION = "KEY_APPLICATION_VERSION";
    private static final String KEY_GUIDANCE_PAGE_VERSION = "KEY_GUIDANCE_PAGE_VERSION";
}
