/*
 * Activation request that acts as its own listener. It sends a non-GET request with no parameters
 * to the app/v1.0.0/active path. When the task completes with a non-null result carrying an Active
 * object, the cid and the secret are stored in the PushSettings singleton.
 */
package com.zennotor.live.task.app.active;

import android.content.Context;

import com.zennotor.core.net.AbNameValuePair;
import com.zennotor.core.net.HQHttpRequest;
import com.zennotor.core.net.TaskListener;
import com.zennotor.core.util.Logger;
import com.zennotor.live.cache.PushSettings;
import com.zennotor.live.http.PathUtils;
import com.zennotor.live.model.app.Active;

import java.util.List;

public class ActiveTask extends HQHttpRequest<ActiveResult> implements TaskListener<ActiveResult> {

    public ActiveTask(Context context) {
        // No next task is passed; registering this object as the listener routes completion to
        // onTaskComplete below.
        super(context, null, ActiveResult.class);
        setTaskListener(this);
    }


    @Override
    protected void addParam(List<AbNameValuePair> nameValuePairs) {

    }

    @Override
    protected String getPath() {
        return PathUtils.joinPath("app", "v1.0.0", "active");
    }

    @Override
    public void onTaskStart(TaskListener<ActiveResult> task) {

    }

    @Override
    public void onTaskComplete(TaskListener<ActiveResult> task, ActiveResult result, Exception e) {
        // The exception argument is not consulted. A null result, or a result without an Active,
        // saves nothing, so the stored values stay as they were.
        handleActiveResult(result);
    }

    @Override
    public void onCancel() {

    }

    @Override
    protected boolean isGetMethod() {
        return false;
    }


    private void handleActiveResult(ActiveResult result) {
        if (result != null) {
            Active active = result.getActive();
            if (active != null) {
                saveActiveInfo(active);
                Logger.log("Live", "handleActiveResult: Active Success!");
            }
        }
    }

    /**
     * 保存激活的信息
     *
     * @param active 激活信息
     */
    private void saveActiveInfo(Active active) {
        PushSettings.getInstance().setCid(active.getCid());
        PushSettings.getInstance().setSecreteId(active.getSecret());
    }

}
