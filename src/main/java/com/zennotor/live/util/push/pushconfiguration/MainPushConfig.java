/*
 * Fills the push configuration with the launcher icon, the ticker text and the main activity as
 * the target.
 */
package com.zennotor.live.util.push.pushconfiguration;

import com.zennotor.live.R;
import com.zennotor.live.activity.main.MainActivity;
import com.zennotor.live.util.push.PushConfig;

public class MainPushConfig extends PushConfig {
    public MainPushConfig() {
        iconRes = R.drawable.ic_launcher;
        ticker = "示例学堂有新消息";
        targetActivity = MainActivity.class;
    }
}
