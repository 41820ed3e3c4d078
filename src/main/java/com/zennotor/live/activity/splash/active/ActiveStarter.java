/*
 * Starts an ActiveTask only when PushSettings holds no secrete id. A null or empty id counts as
 * not activated, so the task runs again on each call until an id is stored.
 */
package com.zennotor.live.activity.splash.active;

import android.content.Context;
import android.text.TextUtils;

import com.zennotor.core.util.Logger;
import com.zennotor.live.cache.PushSettings;
import com.zennotor.live.task.app.active.ActiveTask;

/**
 * 激活
 */
public class ActiveStarter {
    public void activate(Context context) {
        if (!isActivated()){
            Logger.log("Live", "Not active yet,begin active!");
            new ActiveTask(context).execute();
        }else {
            Logger.log("Live", "Already active,skip!");
        }
    }

    private boolean isActivated(){
        return !TextUtils.isEmpty(PushSettings.getInstance().getSecreteId());
    }
}
