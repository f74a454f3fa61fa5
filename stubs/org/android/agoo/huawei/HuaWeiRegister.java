package org.android.agoo.huawei;

import android.app.Application;

/**
 * Stand-in for Umeng's Huawei push channel (not served by the package registries; the real one
 * wraps Huawei's push service). This device has no Huawei push service, so there is nothing to
 * register with.
 */
public class HuaWeiRegister {

    public static void register(Application application) {
    }
}
