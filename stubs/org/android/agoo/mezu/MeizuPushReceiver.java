package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for Umeng's Meizu push channel receiver (not served by the package registries; the
 * real one receives Meizu's push service broadcasts). This device has no Meizu push service, so
 * a broadcast reaching it carries no push message and is ignored.
 */
public class MeizuPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
