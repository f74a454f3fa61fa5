package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Umeng Push's agent (the served AAR loads native code and the agoo push runtime,
 * and this device has no push service). It keeps the handlers and settings it is given, and
 * answers on the main thread as a device without the push service does: registration fails, so
 * there is no device token, and binding an alias fails. No message or notification arrives.
 */
public class PushAgent {

    /** Error code given to onFailure: the push service is not available on this device. */
    public static final String ERROR_SERVICE_UNAVAILABLE = "-1";

    private static PushAgent instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String resourcePackageName;
    private IUmengRegisterCallback registerCallback;
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler notificationClickHandler;
    private int displayNotificationNumber;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void register(final IUmengRegisterCallback callback) {
        registerCallback = callback;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailure(ERROR_SERVICE_UNAVAILABLE, "push service is not available on this device");
                }
            }
        });
    }

    public void setAlias(String alias, String type, final UTrack.ICallBack callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onMessage(false, "not registered: push service is not available on this device");
                }
            }
        });
    }

    public void setResourcePackageName(String packageName) {
        this.resourcePackageName = packageName;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.notificationClickHandler = handler;
    }

    public void setDisplayNotificationNumber(int number) {
        this.displayNotificationNumber = number;
    }
}
