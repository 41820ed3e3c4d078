/*
 * Records in a volatile flag that an Observable has notified it, then runs the optional callback
 * on the notifying thread after the flag is set.
 */
package com.zennotor.live.activity.main.home;

import java.util.Observable;
import java.util.Observer;

public class CallbackObserver implements Observer {
    private volatile boolean updated;
    private Runnable callback;

    public boolean isUpdated() {
        return updated;
    }

    public void setCallback(Runnable callback) {
        this.callback = callback;
    }

    @Override
    public void update(Observable o, Object arg) {
        this.updated = true;

        if(callback != null) {
            callback.run();
        }
    }
}
