package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for Umeng's common SDK set-up (the served AAR loads native code and the Umeng
 * services, which this device does not have). It keeps the settings it is given; nothing is sent
 * anywhere.
 */
public class UMConfigure {

    private static String appKey;
    private static String channel;
    private static boolean logEnabled;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
