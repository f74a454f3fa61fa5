package com.aliyun.player.aliyunplayer.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the toast helper of the Aliyun player UI module (a vendored demo module that is
 * not published): shows a short toast.
 */
public class ToastUtils {

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
