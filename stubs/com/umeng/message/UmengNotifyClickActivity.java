package com.umeng.message;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for Umeng Push's notification-tap activity (the served AAR runs the agoo push runtime
 * in onCreate, which needs native code and a push service this device does not have). Like the
 * real one it is a plain Activity; a push message that opened it would be passed to onMessage,
 * and with no push service none ever is.
 */
public class UmengNotifyClickActivity extends Activity {

    /** The push message that opened this screen. */
    public void onMessage(Intent intent) {
    }
}
