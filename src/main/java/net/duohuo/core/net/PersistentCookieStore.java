/*
 * Cookie store behind the application's OkHttp CookieJar. Cookies are kept per domain, path and
 * name (a newer one replaces the older, an expired one deletes it). Persistent cookies are also
 * written to the SharedPreferences file "cookie_store" and read back on the next start; session
 * cookies live only in memory.
 */
package net.duohuo.core.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * All public methods are synchronized on the store, so the in-memory map and the preference file
 * are changed together. Both use the same keys from keyOf, so a removal from one always targets
 * the matching entry in the other.
 */
public class PersistentCookieStore {

    private final SharedPreferences preferences;
    /**
     * Replacing a cookie under an existing key keeps its original place in this LinkedHashMap, so
     * getCookies lists cookies in the order their keys were first stored.
     */
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    public PersistentCookieStore(Context context) {
        preferences = context.getSharedPreferences("cookie_store", Context.MODE_PRIVATE);
        // The stored key is reused as the map key. Entries that fail to decode are skipped.
        // Expired ones are loaded here and purged on the next getCookies.
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            Cookie cookie = decode(String.valueOf(entry.getValue()));
            if (cookie != null) {
                cookies.put(entry.getKey(), cookie);
            }
        }
    }

    /**
     * For example, domain "example.com", path "/" and name "sid" give "example.com;/;sid". A later
     * cookie that differs only in value or expiry maps to the same key and replaces the earlier
     * one.
     */
    private static String keyOf(Cookie cookie) {
        return cookie.domain() + ";" + cookie.path() + ";" + cookie.name();
    }

    public synchronized void add(HttpUrl url, Cookie cookie) {
        String key = keyOf(cookie);
        SharedPreferences.Editor editor = preferences.edit();
        // An expiry in the past is how a server deletes a cookie, so it is dropped from memory and
        // file.
        if (cookie.expiresAt() < System.currentTimeMillis()) {
            cookies.remove(key);
            editor.remove(key);
        } else {
            cookies.put(key, cookie);
            if (cookie.persistent()) {
                editor.putString(key, encode(cookie));
            } else {
                // A session cookie replacing a persistent one must erase the stored copy, or the
                // old cookie would come back after a restart.
                editor.remove(key);
            }
        }
        editor.apply();
    }

    /** The live cookies to send to url. */
    public synchronized List<Cookie> get(HttpUrl url) {
        List<Cookie> matching = new ArrayList<>();
        // Going through getCookies purges expired cookies before Cookie.matches checks domain,
        // path and the secure flag against the url.
        for (Cookie cookie : getCookies()) {
            if (cookie.matches(url)) {
                matching.add(cookie);
            }
        }
        return matching;
    }

    /** Every live cookie; expired ones are dropped on the way. */
    public synchronized List<Cookie> getCookies() {
        long now = System.currentTimeMillis();
        SharedPreferences.Editor editor = preferences.edit();
        List<Cookie> live = new ArrayList<>();
        for (Iterator<Map.Entry<String, Cookie>> it = cookies.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Cookie> entry = it.next();
            // A cookie whose expiry equals now still counts as live.
            if (entry.getValue().expiresAt() < now) {
                it.remove();
                editor.remove(entry.getKey());
            } else {
                live.add(entry.getValue());
            }
        }
        editor.apply();
        return live;
    }

    public synchronized void removeAll() {
        cookies.clear();
        preferences.edit().clear().apply();
    }

    /**
     * Only persistent cookies are written. decode sets expiresAt on the builder, and in OkHttp
     * that makes the restored cookie persistent again.
     */
    private static String encode(Cookie cookie) {
        JSONObject jo = new JSONObject();
        jo.put("name", cookie.name());
        jo.put("value", cookie.value());
        jo.put("expiresAt", cookie.expiresAt());
        jo.put("domain", cookie.domain());
        jo.put("path", cookie.path());
        jo.put("secure", cookie.secure());
        jo.put("httpOnly", cookie.httpOnly());
        jo.put("hostOnly", cookie.hostOnly());
        return jo.toJSONString();
    }

    private static Cookie decode(String text) {
        try {
            JSONObject jo = JSONObject.parseObject(text);
            Cookie.Builder builder = new Cookie.Builder()
                    .name(jo.getString("name"))
                    .value(jo.getString("value"))
                    .expiresAt(jo.getLongValue("expiresAt"))
                    .path(jo.getString("path"));
            // A host-only cookie is rebuilt with hostOnlyDomain, so it matches that exact host and
            // not its subdomains.
            if (jo.getBooleanValue("hostOnly")) {
                builder.hostOnlyDomain(jo.getString("domain"));
            } else {
                builder.domain(jo.getString("domain"));
            }
            if (jo.getBooleanValue("secure")) {
                builder.secure();
            }
            if (jo.getBooleanValue("httpOnly")) {
                builder.httpOnly();
            }
            // A missing name, value or domain makes the builder throw. The catch below turns that
            // into null.
            return builder.build();
        } catch (RuntimeException e) {
            // an entry that no longer parses is skipped
            return null;
        }
    }
}
