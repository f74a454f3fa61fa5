/*
 * Screen measures: the display width and height in pixels and dp-to-pixel conversion.
 */
package wireless.forum.utils;

import android.content.Context;

import net.duohuo.core.util.IUtil;

public class AppUtils {

    public static int getPhoneWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getPhoneHeightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        return IUtil.dip2px(context, dp);
    }
}
