/*
 * Application context for the floating player, which outlives the screens it moves between and so
 * must not hold an Activity.
 */
package wireless.forum.index.floatview.utils;

import android.content.Context;

import net.duohuo.core.ioc.Ioc;

public class EnContext {

    public static Context get() {
        return Ioc.getApplicationContext();
    }
}
