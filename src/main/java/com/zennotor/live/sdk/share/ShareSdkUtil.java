/*
 * Static helper that silences the Umeng social library's log output and registers app keys and
 * secrets for WeChat, Sina Weibo and QQ Zone.
 */
package com.zennotor.live.sdk.share;

import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.utils.Log;

public final class ShareSdkUtil {

    private ShareSdkUtil() {
    }

    public static void initShareSDK() {
        Log.LOG = false;
        //微信
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "http://sns.whalecloud.com");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }
}
