package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/**
 * Stand-in for Umeng Push's notification-tap handler (the served AAR needs native code and the
 * agoo push runtime, which this device does not have). Apps override it; by default a custom
 * action needs no handling. No notification arrives on this device.
 */
public class UmengNotificationClickHandler {

    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
