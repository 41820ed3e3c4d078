/*
 * Drops repeated clicks on one listener: the first click clears a flag, posts a reset to the main
 * looper and then runs onViewClick, and clicks that arrive before the reset runs are ignored. Each
 * instance has its own flag, and all instances share one Handler.
 */
package com.zennotor.core.widget;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * A click listener that ignores repeated clicks: after one click, further clicks are dropped
 * until the main thread has finished what it is doing, so a double tap acts once.
 */
public abstract class ViewClickListener implements View.OnClickListener {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private boolean enabled = true;

    private final Runnable enableAgain = new Runnable() {
        @Override
        public void run() {
            enabled = true;
        }
    };

    @Override
    public void onClick(View v) {
        if (enabled) {
            enabled = false;
            MAIN_HANDLER.post(enableAgain);
            onViewClick(v);
        }
    }

    protected abstract void onViewClick(View v);
}
