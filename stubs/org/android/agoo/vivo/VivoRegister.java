package org.android.agoo.vivo;

import android.content.Context;

/**
 * Stand-in for Umeng's vivo push channel (not served by the package registries; the real one
 * wraps vivo's push service). This device has no vivo push service, so there is nothing to
 * register with.
 */
public class VivoRegister {

    public static void register(Context context) {
    }
}
