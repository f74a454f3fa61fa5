/*
 * Persistent text cache (SharedPreferences file "net_cache"). An entry is addressed by a key and
 * an optional second part: Net stores answers under the request url plus its method and
 * parameters; the application stores its own values under a plain key (second part null).
 * Entries stay until overwritten.
 */
package net.duohuo.core.net.cache;

import android.content.Context;
import android.content.SharedPreferences;

import net.duohuo.core.ioc.Ioc;

public class CacheManager {

    private SharedPreferences preferences() {
        return Ioc.getApplicationContext().getSharedPreferences("net_cache", Context.MODE_PRIVATE);
    }

    private static String entryKey(String key, String params) {
        return params == null ? key : key + "\n" + params;
    }

    public void create(String key, String params, String value) {
        preferences().edit().putString(entryKey(key, params), value).apply();
    }

    /** The stored value, or null when there is none. */
    public String get(String key, String params) {
        return preferences().getString(entryKey(key, params), null);
    }

    public String get(String key) {
        return get(key, null);
    }
}
