/*
 * Guards against double taps: true when the previous tap checked here came less than the given
 * time ago (500 ms by default).
 */
package net.duohuo.magappx.common.util;

import android.os.SystemClock;

public class OnClickUtil {

    static long lastClickTime;

    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(500);
    }

    public static synchronized boolean isFastDoubleClick(long intervalMs) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClickTime != 0 && now - lastClickTime < intervalMs;
        if (!fast) {
            lastClickTime = now;
        }
        return fast;
    }
}
