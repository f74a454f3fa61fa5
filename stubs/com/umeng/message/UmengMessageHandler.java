package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/**
 * Stand-in for Umeng Push's message handler (the served AAR needs native code and the agoo push
 * runtime, which this device does not have). Apps override it; by default a custom message needs
 * no handling. No message arrives on this device.
 */
public class UmengMessageHandler {

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }
}
