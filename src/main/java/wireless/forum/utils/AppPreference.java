/*
 * A preference holder with two long timestamps and an int counter.
 */
package wireless.forum.utils;

import net.duohuo.core.util.Preference;

public class AppPreference extends Preference {
    public long requestPermissionTime;
    public long showOpenPushTime = 0;
    public int mapMakers = 0;
}
