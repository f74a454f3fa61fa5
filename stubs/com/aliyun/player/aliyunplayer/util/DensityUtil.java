package com.aliyun.player.aliyunplayer.util;

import android.content.Context;

/**
 * Stand-in for the density helper of the Aliyun player UI module (a vendored demo module that is
 * not published): converts dp to pixels for the screen's density, rounded.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
