package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Stand-in for the share service's share panel: open hands the web page to Android's own share
 * chooser (ACTION_SEND of plain text: the title as subject, the description and link as text),
 * where the user picks any app that takes it. The platform list cannot narrow Android's chooser,
 * so it is accepted as it is.
 */
public class ShareAction {

    private final Activity activity;
    private UMWeb web;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        // The platforms are ignored, unlike the share service, whose panel shows only the listed
        // ones.
        return this;
    }

    /**
     * Opens Android's share chooser; does nothing without a page to share.
     */
    public void open() {
        if (activity == null || web == null) {
            return;
        }
        String title = web.getTitle() != null ? web.getTitle() : "";
        StringBuilder text = new StringBuilder();
        if (web.getDescription() != null && !web.getDescription().isEmpty()) {
            text.append(web.getDescription()).append('\n');
        }
        text.append(web.toUrl());
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        activity.startActivity(Intent.createChooser(send, title));
    }
}
