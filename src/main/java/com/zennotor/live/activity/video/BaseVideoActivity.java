package com.zennotor.live.activity.video;

import com.zennotor.live.base.activity.BaseActivity;

/**
 * 视频类页面公共页
 */
public abstract class BaseVideoActivity extends BaseActivity {
}
