/*
 * Screen metrics the floating view needs to keep itself inside the screen: status bar height
 * (top limit), screen width (edge snapping) and screen height (bottom limit), all in pixels.
 */
package wireless.forum.index.floatview.utils;

import android.content.Context;
import android.content.res.Resources;

public class SystemUtils {

    /**
     * Height of the system status bar, or 0 when the platform declares none.
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
