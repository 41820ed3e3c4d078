package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the share service's entry point. The app forwards its activity results here so a
 * share started through the service could finish; shares in this build go through Android's own
 * share chooser, which reports nothing back, so no share is ever waiting for a result.
 */
public final class UMShareAPI {

    private static final UMShareAPI instance = new UMShareAPI();

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return instance;
    }

    /**
     * Nothing waits on an activity result: Android's chooser completes a share on its own.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
