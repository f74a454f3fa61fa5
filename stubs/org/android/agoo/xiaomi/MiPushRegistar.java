package org.android.agoo.xiaomi;

import android.content.Context;

/**
 * Stand-in for Umeng's Xiaomi push channel (not served by the package registries; the real one
 * wraps Xiaomi's push service). This device has no Xiaomi push service, so there is nothing to
 * register with.
 */
public class MiPushRegistar {

    public static void register(Context context, String appId, String appKey) {
    }
}
