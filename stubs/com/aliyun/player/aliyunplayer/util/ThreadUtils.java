package com.aliyun.player.aliyunplayer.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the thread helper of the Aliyun player UI module (a vendored demo module that is
 * not published): runs a task on the main thread after a delay.
 */
public class ThreadUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }
}
