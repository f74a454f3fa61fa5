/*
 * android.util.Log under the framework's name.
 */
package net.duohuo.core.util;

import android.util.Log;

/**
 * String.valueOf turns a null message into the text "null", so every call logs a line, since Log
 * does not accept a null message.
 */
public class LogUtil {
    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
