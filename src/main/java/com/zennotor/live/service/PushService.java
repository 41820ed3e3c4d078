/*
 * A started-only Android service the push SDK runs in. It asks to be restarted after being killed
 * and returns no binder, so it cannot be bound.
 */
package com.zennotor.live.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service the push SDK keeps its connection in: PushCenter hands this class to
 * PushManager.initialize, and the SDK starts it. Messages reach the app through the registered
 * GTIntentService, not through this service, so it offers no binding.
 */
public class PushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Restarted by the system after being killed, so the push connection comes back.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A null binder means no client can bind to this service.
        return null;
    }
}
