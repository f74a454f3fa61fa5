package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * Stands in for SwipeBackLayout's Utils (library not served): makes an activity's window
 * translucent, so the activity below shows through while this one is dragged or animated away.
 * From Android 11 this is the public Activity.setTranslucent; before that only the hidden
 * Activity.convertToTranslucent does it, reached by reflection (nothing changes if it is absent).
 */
public class Utils {

    public static void convertActivityToTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.setTranslucent(true);
            return;
        }
        try {
            for (Method method : Activity.class.getDeclaredMethods()) {
                if (method.getName().equals("convertToTranslucent")) {
                    method.setAccessible(true);
                    method.invoke(activity, new Object[method.getParameterTypes().length]);
                    return;
                }
            }
        } catch (Exception ignored) {
            // the platform offers no way to do it; the window stays opaque
        }
    }
}
