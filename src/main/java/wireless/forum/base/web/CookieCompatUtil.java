/*
 * Clears or replaces the cookies held by the com.tencent.smtt WebView cookie manager.
 */
package wireless.forum.base.web;

import android.content.Context;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

import java.util.List;
import java.util.Map;

public class CookieCompatUtil {

    private static final String lock = "lock";

    public static void clearCookie(Context context) {
        // The sync manager is created first, so the later CookieSyncManager.getInstance().sync()
        // call has an instance.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
    }

    public static void synCookie(Context context, List<Map<String, String>> mapList) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // All existing cookies are removed first, so afterwards the store holds only the given
        // list.
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        synchronized (lock) {
            for (Map<String, String> map : mapList) {
                // Each map must carry "domain" and "cookieString" keys, as
                // SimpleCookieJar.synCookieToWebView builds them.
                cookieManager.setCookie(map.get("domain"), map.get("cookieString"));
            }
        }
        // Flushes the new cookies to storage.
        CookieSyncManager.getInstance().sync();
    }
}
