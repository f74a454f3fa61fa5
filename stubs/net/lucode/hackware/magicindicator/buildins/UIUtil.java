package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

/**
 * Stands in for MagicIndicator's UIUtil (library not served): density and screen-width helpers.
 */
public final class UIUtil {

    private UIUtil() {
    }

    /** Converts dp to whole pixels, rounding to the nearest pixel. */
    public static int dip2px(Context context, double dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
