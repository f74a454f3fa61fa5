/*
 * Opens an outside link from an app link that carries it in webUrl, which starts
 * OutHtmlWebActivity in a fresh app that has a saved token. The tests then check the page's share
 * panel, which pages receive the token, and the bridge used by the embedded live login. setUp
 * builds the page before each test. The tests drive it through the ArticleWebTest helpers and, for
 * the live bridge, through the __core JavaScript interface that the page calls.
 */
package wireless.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import java.lang.reflect.Method;
import java.util.Base64;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import wireless.forum.utils.SharedPreferencesUtils;
import wireless.forum.web.NormalWebActivity;
import wireless.forum.web.OutHtmlWebActivity;

/** An outside link opened from a web link, with its share settings and the embedded live login. */
@RunWith(RobolectricTestRunner.class)
public class OutLinkWebTest extends AppTest {

    /**
     * Already carries a query, so the live token is appended to it with "&".
     */
    private static final String LINK = "https://example.org/live/room?id=5";

    private Activity page;

    @Before
    public void setUp() {
        Application app = AppStartTest.freshApp();
        // Starts the tabs activity of a fresh app; the token is saved once it runs, ahead of the
        // link.
        ActivityController<? extends Activity> tabs = AppRun.start(AppStartTest.leave(AppStartTest.laterStart(app, true, null).get()));
        SharedPreferencesUtils.put(app, "token", ArticleWebTest.TOKEN);
        // The link reaches the running tabs activity as a new intent; Uri.encode keeps the outside
        // link's own query inside the webUrl parameter.
        tabs.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/openOutLink?webUrl=" + Uri.encode(LINK))));
        Intent out = AppRun.nextStarted(tabs.get(), 1000);
        assertEquals(OutHtmlWebActivity.class.getName(), out.getComponent().getClassName());
        // No redirectJo extra is passed; the page is opened from the bare link.
        assertNull(out.getStringExtra("redirectJo"));
        page = AppRun.start(out).get();
    }

    @Test
    public void shareAsksTheServerForTheLinksShareSettings() {
        page.findViewById(R.id.more).performClick();
        View pop = null;
        // Polls up to 100 times at 50 ms for the share popup's list, which is shown only once the
        // share settings are back.
        for (int i = 0; i < 100 && pop == null; i++) {
            AppRun.run(50);
            pop = AppRun.popup(R.id.recycler_view);
        }
        // the server's share settings came back: the full share panel with feedback, no collect
        assertNotNull(ArticleWebTest.withText(pop, "微信"));
        assertNull(ArticleWebTest.withText(pop, "收藏"));
        ArticleWebTest.tapRow(pop, "反馈");
        Intent feedback = AppRun.nextStarted(page, 1000);
        assertEquals(NormalWebActivity.class.getName(), feedback.getComponent().getClassName());
        // The feedback row opens the app's feedback page in NormalWebActivity.
        assertEquals("https://h5.example/h5/#other/feedback", feedback.getStringExtra("url"));
    }

    @Test
    public void onlyTheSitesOwnPagesGetTheToken() {
        BridgeWebView web = ArticleWebTest.loaded(page);
        // On the outside page, the token bridge call returns an empty string.
        assertEquals("", ArticleWebTest.send(web, "token", null));
        // the outside page links to one of the app's own pages
        web.loadUrl(System.getProperty("api.server") + "/h5/#other/activity");
        ArticleWebTest.loaded(page);
        // On a page of the app's own server, the same call returns the saved token as a Bearer
        // value.
        assertEquals("Bearer " + ArticleWebTest.TOKEN, ArticleWebTest.send(web, "token", null));
    }

    /** What the embedded page calls: window.__core._sendMessage(text). */
    private void pageSends(WebView web, String apiName) throws ReflectiveOperationException {
        // The call is made by reflection on the object added to the WebView as __core, with the
        // JSON wrapper a page would pass: the apiName inside a jsonMessage string.
        Object core = shadowOf(web).getJavascriptInterface("__core");
        Method send = core.getClass().getMethod("_sendMessage", String.class);
        send.setAccessible(true);
        send.invoke(core, JSON.toJSONString(java.util.Collections.singletonMap("jsonMessage", "{\"apiName\":\"" + apiName + "\"}")));
    }

    @Test
    public void embeddedLiveLoginReloadsThePageWithTheLiveToken() throws Exception {
        WebView web = page.findViewById(R.id.webview);
        assertEquals(LINK, shadowOf(web).getLastLoadedUrl());
        pageSends(web, "login");
        // Waits up to 100 steps of 50 ms for the WebView to load a different URL.
        for (int i = 0; i < 100 && LINK.equals(shadowOf(web).getLastLoadedUrl()); i++) {
            AppRun.run(50);
        }
        // After the login call, the same link is loaded again with token=gdy- followed by the app
        // token.
        assertEquals(LINK + "&token=gdy-" + ArticleWebTest.TOKEN, shadowOf(web).getLastLoadedUrl());

        // any other call is answered through the page's JSBridge with a signed callback
        pageSends(web, "getUserInfo");
        AppRun.run(50);
        String js = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(js.startsWith("javascript: window.JSBridge.handleMessage('"));
        // The callback's jsonMessage is Base64 of a JSON whose params.errMsg must be loginRequest.
        String encoded = JSON.parseObject(js.substring(js.indexOf('{'), js.lastIndexOf('}') + 1)).getString("jsonMessage");
        assertEquals("loginRequest", JSON.parseObject(new String(Base64.getDecoder().decode(encoded), "UTF-8"))
                .getJSONObject("params").getString("errMsg"));
    }
}
