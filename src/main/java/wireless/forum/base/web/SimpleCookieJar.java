/*
 * Serves as the OkHttp cookie jar, backed by a persistent store, and copies the stored cookies
 * into the WebView cookie manager. Responses save cookies into the store, requests read the
 * matching ones back, and synCookieToWebView replaces the WebView's cookies with the store's
 * contents.
 */
package wireless.forum.base.web;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.PersistentCookieStore;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class SimpleCookieJar implements CookieJar {
    private final PersistentCookieStore cookieStore = new PersistentCookieStore(Ioc.getApplicationContext());


    public void clearCookie() {
        cookieStore.removeAll();
        // Clears the platform android.webkit cookie manager here, then the com.tencent.smtt one
        // through CookieCompatUtil, after emptying the store.
        CookieSyncManager.createInstance(Ioc.getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        CookieCompatUtil.clearCookie(Ioc.getApplicationContext());
    }

    //同步cookie到webview中
    public synchronized void synCookieToWebView() {
        List<Cookie> cookies = cookieStore.getCookies();
        List<Map<String, String>> mapList = new ArrayList<>();
        for (Cookie cookie : cookies) {
            // A cookie named sid with value abc and domain example.com gives "sid=abc;
            // domain=example.com".
            String cookieString = cookie.name() + "=" + cookie.value() + "; domain=" + cookie.domain();
            Map<String, String> map = new HashMap<>();
            map.put("domain", cookie.domain());
            map.put("cookieString", cookieString);
            mapList.add(map);
        }
        CookieCompatUtil.synCookie(Ioc.getApplicationContext(), mapList);
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // A null or empty list leaves the store unchanged.
        if (cookies != null) {
            int N = cookies.size();
            if (N > 0) {
                for (Cookie cookie : cookies) {
                    cookieStore.add(url, cookie);
                }
            }
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        // Returns whatever the store matches for this url.
        return cookieStore.get(url);
    }

}
