package org.android.agoo.oppo;

import android.content.Context;

/**
 * Stand-in for Umeng's OPPO push channel (not served by the package registries; the real one
 * wraps OPPO's push service). This device has no OPPO push service, so there is nothing to
 * register with.
 */
public class OppoRegister {

    public static void register(Context context, String appKey, String appSecret) {
    }
}
