package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.igexin.sdk.message.GTTransmitMessage;

import java.util.UUID;

/**
 * Stand-in for the push service's client. Once initialized and given the app's GTIntentService
 * class, it makes that service (by its no-argument constructor) and hands it this install's client
 * id (onReceiveClientId), kept across runs. The push connection itself is deliver: whoever plays
 * the app's push server (a test, the start command) hands a payload to it, and the registered
 * service gets it as onReceiveMessageData. Events come on the main thread.
 */
public class PushManager {

    private static final String PREFS = "push_stand_in";
    private static final String KEY_CLIENT_ID = "client_id";

    private static final PushManager instance = new PushManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private Class<? extends GTIntentService> serviceClass;
    private GTIntentService service;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return instance;
    }

    /**
     * Starts the push client and the app's service that the push connection lives in (the
     * stand-in keeps the connection itself in this process).
     */
    public synchronized void initialize(Context context, Class<?> userServiceClass) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.context.startService(new Intent(this.context, userServiceClass));
        connect();
    }

    /**
     * Registers the service that receives the push events; replaces an earlier one.
     */
    public synchronized void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        if (this.context == null) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        this.serviceClass = serviceClass;
        this.service = null;
        connect();
    }

    /**
     * Pushes a payload to the app, as its push server would: the registered service receives it
     * on the main thread. False when no service is registered yet (the payload is dropped).
     */
    public static boolean deliver(Context context, byte[] payload) {
        // deliver has no counterpart on the push service's client, where pushes arrive from its
        // servers; here the caller plays that server.
        final GTIntentService target;
        final Context appContext;
        synchronized (instance) {
            target = instance.service;
            appContext = instance.context != null ? instance.context : context;
        }
        if (target == null) {
            return false;
        }
        final GTTransmitMessage message = new GTTransmitMessage(payload);
        instance.handler.post(new Runnable() {
            @Override
            public void run() {
                target.onReceiveMessageData(appContext, message);
            }
        });
        return true;
    }

    /**
     * With both the client started and a service class registered, makes the service and sends
     * it the client id.
     */
    private void connect() {
        if (context == null || serviceClass == null || service != null) {
            return;
        }
        try {
            // This object is made by its constructor and is not the instance Android starts, so it
            // has no context attached. The push service instead has the system start the app's
            // declared GTIntentService.
            service = serviceClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("push service needs a public no-argument constructor: " + serviceClass, e);
        }
        final GTIntentService target = service;
        final Context appContext = context;
        final String clientId = clientId(appContext);
        handler.post(new Runnable() {
            @Override
            public void run() {
                target.onReceiveClientId(appContext, clientId);
            }
        });
    }

    /**
     * This install's client id: made once, then kept in the stand-in's preferences.
     */
    private static String clientId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_CLIENT_ID, null);
        if (id == null) {
            // The client id is made on the device and kept in preferences, unlike the push
            // service, whose id is assigned by its servers at registration.
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_CLIENT_ID, id).apply();
        }
        return id;
    }
}
