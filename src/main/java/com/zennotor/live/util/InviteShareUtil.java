/*
 * Builds a share link from WEB_BASE plus a page path, titles it with the app name and an optional
 * suffix, and opens the share SDK's panel with five targets. The three public methods differ only
 * in path, suffix and description. All of them go through share, which does nothing for a null or
 * finishing activity.
 */
package com.zennotor.live.util;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.zennotor.live.R;

/**
 * Invitations through the share SDK: a web page of the app, a course or a lesson, offered to
 * WeChat, WeChat moments, QQ, QZone and Weibo. The title starts with the app's name.
 */
public final class InviteShareUtil {

    /**
     * The app's web pages, as the user agreement page (RegisterActivity).
     */
    private static final String WEB_BASE = "http://wx.edu-live.example/live.html#!/";

    private InviteShareUtil() {
    }

    /**
     * Invites a friend to download the app.
     */
    public static void shareDownload(Activity activity) {
        share(activity, "download", "", "名师直播课，随时随地上课，快来下载吧");
    }

    public static void shareCourse(Activity activity, String courseId) {
        // courseId is appended unencoded, so a course "12" gives WEB_BASE + "course/12", and a
        // null id gives "course/null".
        share(activity, "course/" + courseId, " | 好课推荐", "发现了一门好课，一起来学习吧");
    }

    /**
     * @param lessonId the live id of a live lesson or the video id of a replay
     */
    public static void shareLesson(Activity activity, String lessonId) {
        share(activity, "lesson/" + lessonId, " | 精彩课程", "我正在听这节课，快来一起看吧");
    }

    private static void share(Activity activity, String page, String titleSuffix, String description) {
        // A finishing activity can no longer host the share panel, so the call is dropped
        // silently.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        UMWeb web = new UMWeb(WEB_BASE + page);
        web.setTitle(activity.getString(R.string.app_name) + titleSuffix);
        web.setDescription(description);
        new ShareAction(activity)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
                        SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                .open();
    }
}
