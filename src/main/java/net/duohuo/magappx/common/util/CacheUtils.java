/*
 * A small key-value store (SharedPreferences "cache_utils") for drafts and marks that must
 * survive leaving a screen: the unsent comment text, the @-users of that comment, the recently
 * mentioned users, and the id of the author of the post being read ("ISHOUSE").
 */
package net.duohuo.magappx.common.util;

import android.content.Context;
import android.content.SharedPreferences;

public class CacheUtils {

    /** Text of the comment being written. */
    public static final String commentKey = "comment_key";
    /** JSON array of the users mentioned in that comment. */
    public static final String commentAtUsers = "comment_at_users";
    /** JSON array of the users mentioned recently (offered first when choosing whom to @). */
    public static final String addAtUsers = "add_at_users";

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("cache_utils", Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /** The stored text, "" when none. */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /** The stored number, 0 when none. */
    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }
}
