package com.umeng.socialize.bean;

/**
 * Stand-in for the share service's platform names, as the app lists them for its share panel.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE,
    SINA
}
