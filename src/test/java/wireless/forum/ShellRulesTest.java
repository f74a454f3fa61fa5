/*
 * Checks app-wide behaviour that sits beneath individual screens: the crash handler installed by
 * init, the headers and cookies the shared network layer puts on each request, the registry that
 * maps row types to views, the links in the agreement dialog, the login gate, and the
 * list-refresh, font-zoom and photo-picker flows. For request-level checks, probeServer starts a
 * local HTTP server that records each request's headers by path, and the app's requests are
 * pointed at it through the api.server system property. The get helper issues a request through
 * the app's Net layer and waits until its callback has fired. tearDown stops the probe, restores
 * the property and idles the main looper so that work a test posted runs before the next test.
 */
package wireless.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.duohuo.core.dataview.TypeBeanRegister;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import wireless.forum.base.view.MagListView;
import wireless.forum.index.dataview.CommentDataView;
import wireless.forum.index.dataview.PicSlideDataView;
import wireless.forum.user.ChangeFontSizeActivity;
import wireless.forum.user.MyCollectListActivity;
import wireless.forum.user.MyCommentListActivity;
import wireless.forum.user.login.LoginActivity;
import wireless.forum.utils.SharedPreferencesUtils;
import wireless.forum.web.HtmlWebActivity;

/**
 * The app shell and the rules it rests on: the login gate, the request
 * headers every call carries, the cookie jar.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellRulesTest {

    /**
     * This field is set only by probeServer; tearDown treats null here as nothing to stop or
     * restore.
     */
    private HttpServer probe;
    /**
     * Holds the api.server value that probeServer replaced, which tearDown writes back.
     */
    private String server;

    @After
    public void tearDown() {
        if (probe != null) {
            probe.stop(0);
            System.setProperty("api.server", server);
        }
        // Runs whatever the test left queued on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app after a later start, with its process initialised (init() ran at the process start). */
    private static Application started() {
        Application app = AppStartTest.freshApp();
        // The two flags in is_user_commit are written with commit, which stores them
        // synchronously, so they are in place before init runs.
        app.getSharedPreferences("is_user_commit", 0).edit().putBoolean("isOk", true).putBoolean("89", true).commit();
        ((CzinfoApplication) app).init();
        return app;
    }

    /** A server of the test's own that records the headers of each request by its path; /login sets a cookie. */
    private Map<String, Map<String, List<String>>> probeServer() throws IOException {
        Map<String, Map<String, List<String>>> seen = new ConcurrentHashMap<>();
        // Port 0 lets the operating system choose a free port; the real port is read back from
        // getAddress when api.server is built.
        probe = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        probe.createContext("/", ex -> {
            // Only the latest headers for each path are kept, so the tests send requests they want
            // to compare to distinct paths.
            seen.put(ex.getRequestURI().getPath(), ex.getRequestHeaders());
            if (ex.getRequestURI().getPath().equals("/login")) {
                ex.getResponseHeaders().add("Set-Cookie", "sid=s3cr3t; Path=/");
            }
            // Every path answers 200 with a success envelope and empty data, which is enough for
            // the Net layer to hand a result to its callback.
            byte[] body = "{\"success\":true,\"data\":{}}".getBytes("UTF-8");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        probe.start();
        // The old value is saved before it is overwritten so that tearDown can put it back.
        server = System.getProperty("api.server");
        System.setProperty("api.server", "http://127.0.0.1:" + probe.getAddress().getPort());
        return seen;
    }

    /** A GET by the app's network layer; waits for its answer. */
    private static void get(String url) {
        // The callback adds its result to a list that the anonymous Task can reach. The loop pumps
        // the app for up to 100 rounds of AppRun.run(50), stopping early once a result arrives,
        // and the assertion then requires exactly one.
        List<Object> done = new ArrayList<>();
        Net.url(url).get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                done.add(result);
            }
        });
        for (int i = 0; i < 100 && done.isEmpty(); i++) {
            AppRun.run(50);
        }
        assertEquals(1, done.size());
    }

    /**
     * The stored map is the server's Headers object, whose get normalises the name's case, and the
     * first value is returned, or null when the header is absent.
     */
    private static String header(Map<String, List<String>> headers, String name) {
        List<String> v = headers.get(name);
        return v == null ? null : v.get(0);
    }

    @Test
    public void crashIsWrittenToAFileAndHandedOn() throws Exception {
        // The test installs its own default handler to catch what the app's handler passes on,
        // then calls init again after the swap so the app's handler is set up over this one. The
        // finally block restores the previous default even if the join fails.
        Application app = started();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> handedOn = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
        try {
            ((CzinfoApplication) app).init();
            // The thread's name, "loader", is what the report has to record on its thread line.
            Thread worker = new Thread(() -> {
                throw new IllegalStateException("列表数据为空");
            }, "loader");
            worker.start();
            worker.join();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals("列表数据为空", handedOn.get(0).getMessage());
        // One crash gives exactly one file in the crash folder under the app's files directory.
        // The report in it holds the thread name, the app-version line and the exception class
        // with its message.
        File[] logs = new File(app.getFilesDir(), "crash").listFiles();
        assertEquals(1, logs.length);
        String report = new String(Files.readAllBytes(logs[0].toPath()), "UTF-8");
        assertTrue(report.contains("thread: loader"));
        assertTrue(report.contains("app-version: 1.0.0\n"));
        assertTrue(report.contains("java.lang.IllegalStateException: 列表数据为空"));
    }

    @Test
    public void everyRequestCarriesTheHeadersWithTokenDeviceNonceAndTime() throws IOException {
        Application app = started();
        Map<String, Map<String, List<String>>> seen = probeServer();
        // The token and the device token are seeded before the first call; the token is cleared
        // before the second call to capture the signed-out form of the Authorization header.
        SharedPreferencesUtils.put(app, "token", ArticleWebTest.TOKEN);
        SharedPreferencesUtils.put(app, "deviceToken", "Av-device-9");
        get("https://api.news.example/api/v1/user/my");
        SharedPreferencesUtils.put(app, "token", "");
        get("https://app.example/api/v1/page/about");

        Map<String, List<String>> first = seen.get("/api/v1/user/my");
        assertEquals("Bearer " + ArticleWebTest.TOKEN, header(first, "Authorization"));
        assertEquals("Av-device-9", header(first, "Device-token"));
        assertEquals("android", header(first, "App-system"));
        assertEquals(CzinfoApplication.getDeviceId_2(), header(first, "X-client-hashid"));
        assertTrue(header(first, "Nonce").matches("[A-Za-z0-9]{16}"));
        // Timestamp is in whole seconds and has to lie within a minute of the test's clock; the
        // nonce is 16 letters or digits and has to differ between the two calls.
        assertTrue(Math.abs(Long.parseLong(header(first, "Timestamp")) - System.currentTimeMillis() / 1000) < 60);
        // the manifest's versionName 1.0.0, and the same without its dots
        assertEquals("1.0.0", header(first, "App-version"));
        assertEquals("100", header(first, "Interface-code"));
        Map<String, List<String>> second = seen.get("/api/v1/page/about");
        // signed out: the bare scheme (the server trims the trailing space)
        assertEquals("Bearer", header(second, "Authorization").trim());
        assertNotEquals(header(first, "Nonce"), header(second, "Nonce"));
    }

    @Test
    public void cookiesTheServerSetsGoBackWithLaterRequestsUntilLogOut() throws IOException {
        // Settings is opened first so that log-out can be tapped later. The probe starts only
        // after that, so the screens' own startup requests do not reach it.
        Activity tabs = ArticleWebTest.signedInTabs(AppStartTest.freshApp());
        ((LinearLayout) tabs.findViewById(R.id.tabs)).getChildAt(4).performClick();
        AppRun.run(200);
        tabs.findViewById(R.id.more_setting_layout).performClick();
        Activity settings = AppRun.start(AppRun.nextStarted(tabs, 500)).get();
        Map<String, Map<String, List<String>>> seen = probeServer();
        get("https://app.example/login");
        get("https://app.example/cookie/before");
        // The /login response is what sets the cookie, so /login itself carries none, and the next
        // request sends back only the name and value, without the Path attribute.
        assertNull(header(seen.get("/login"), "Cookie"));
        assertEquals("sid=s3cr3t", header(seen.get("/cookie/before"), "Cookie"));

        AppRun.run(900);
        // the screens' own refreshes on log-out go to the stand-in, not to the probe
        String probed = System.setProperty("api.server", server);
        settings.findViewById(R.id.login_out).performClick();
        assertTrue(settings.isFinishing());
        AppRun.run(500);
        System.setProperty("api.server", probed);
        get("https://app.example/cookie/after");
        // After log-out the cookie jar no longer holds sid, so the same host receives no Cookie
        // header.
        assertNull(header(seen.get("/cookie/after"), "Cookie"));
    }

    @Test
    public void rowTypesAreRegisteredWithTheirViews() {
        started();
        // The registry is looked up both by a DataViewType constant and by a raw type string;
        // started() runs first because its init call is where the app starts up.
        TypeBeanRegister registry = TypeBeanRegister.instance();
        assertSame(CommentDataView.class, registry.getDataViewClass(DataViewType.comment_item));
        assertSame(PicSlideDataView.class, registry.getDataViewClass("cz_pic_slide"));
        assertSame(JSONObject.class, registry.getDataClass(DataViewType.my_collect_item));
    }

    @Test
    public void agreementLinksOpenTheAgreementPageAndTheLinkViewer() {
        Application app = AppStartTest.freshApp();
        // The first launch of a fresh app shows the agreement dialog. Its content text holds
        // clickable spans, and the first span starts a page with the pageKey user_agreement.
        Activity splash = AppStartTest.launcher(app).get();
        Dialog pop = ShadowDialog.getLatestDialog();
        TextView content = pop.findViewById(R.id.content);
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        links[0].onClick(content);
        Intent page = AppRun.nextStarted(splash, 500);
        assertEquals("user_agreement", page.getStringExtra("pageKey"));
        Activity agreement = AppRun.start(page).get();
        assertTrue(agreement instanceof HtmlWebActivity);
        TextView text = agreement.findViewById(R.id.webview);
        // The agreement text loads asynchronously, so the loop waits up to 100 rounds for the view
        // to stop being empty.
        for (int i = 0; i < 100 && text.length() == 0; i++) {
            AppRun.run(50);
        }
        assertEquals("用户协议", agreement.getTitle().toString());
        assertTrue(text.getText().toString().contains("用户协议正文。"));

        // a link inside the reminder page opens the plain link viewer, titled by its page
        WebView reminder = pop.findViewById(R.id.webView);
        // The dialog's WebView client is called directly, as a link tap would, and the test then
        // shows that the viewer's title bar displays the percent-encoded page title decoded.
        shadowOf(reminder).getWebViewClient().shouldOverrideUrlLoading(reminder, "https://app.example/notice");
        Activity viewer = AppRun.start(AppRun.nextStarted(splash, 500)).get();
        assertTrue(viewer instanceof OriginWebViewAcitivity);
        WebView web = viewer.findViewById(R.id.webView);
        assertEquals("https://app.example/notice", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "%E9%87%8D%E8%A6%81%E5%85%AC%E5%91%8A");
        assertEquals("重要公告", ((TextView) viewer.findViewById(R.id.navi_title)).getText().toString());
    }

    @Test
    public void loginGateSendsToLoginAndRunsTheActionOnceSignedIn() {
        Application app = AppStartTest.freshApp();
        // The chain of calls moves past the splash screen to the tab activity. Child 4 of the tab
        // bar is the "my" tab whose rows the test taps, and the 200 ms run lets the tab build.
        Activity tabs = AppRun.start(AppStartTest.leave(AppStartTest.laterStart(app, true, null).get())).get();
        ((LinearLayout) tabs.findViewById(R.id.tabs)).getChildAt(4).performClick();
        AppRun.run(200);
        // On this fresh start the comments row is held at the gate, and the login screen opens
        // instead.
        tabs.findViewById(R.id.comment_view).performClick();
        Intent login = AppRun.nextStarted(tabs, 500);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // signed in on the login screen: the waiting action runs, and later taps pass the gate at once
        Activity screen = AppRun.start(login).get();
        AccountSafeTest.type(screen, R.id.phone_et, "13800000001");
        AccountSafeTest.type(screen, R.id.verification_code_et, "4321");
        ((CheckBox) screen.findViewById(R.id.login_check)).setChecked(true);
        UserTabTest.click(screen.findViewById(R.id.login_btn));
        AppRun.until(screen::isFinishing);
        // Once the login succeeds, the held action is replayed: the comment list opens without
        // another tap.
        assertEquals(MyCommentListActivity.class.getName(), AppRun.nextStarted(tabs, 500).getComponent().getClassName());
        AppRun.run(900);
        // The collect row now passes the gate straight away and opens its list.
        tabs.findViewById(R.id.collect_view).performClick();
        assertEquals(MyCollectListActivity.class.getName(), AppRun.nextStarted(tabs, 500).getComponent().getClassName());
    }

    /** The user pulls the list down from its top and lets go. */
    private static void pull(MagListView list) {
        // All four events share the down time t. The finger goes down at y 10 and is dragged to
        // 900 in two moves, an 890 px pull from the top, before it lifts.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, 100, 900, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, 900, 0));
    }

    private static void refreshed(MagListView list, int rows) {
        // The empty view has to be visible exactly when no rows are expected. The loop waits until
        // both the count and the visibility match, for up to 100 rounds, and the asserts then
        // confirm the result.
        int empty = rows == 0 ? View.VISIBLE : View.GONE;
        for (int i = 0; i < 100 && (list.getPageAdapter().getCount() != rows || list.getEmptyView().getVisibility() != empty); i++) {
            AppRun.run(50);
        }
        assertEquals(rows, list.getPageAdapter().getCount());
        assertEquals(empty, list.getEmptyView().getVisibility());
    }

    @Test
    public void emptyListRefreshesToItsRowsAndLeadsToTheHomeTab() throws IOException {
        Application app = AppStartTest.freshApp();
        Activity tabs = AppRun.start(AppStartTest.leave(AppStartTest.laterStart(app, true, null).get())).get();
        // the second seed user has collected nothing
        SharedPreferencesUtils.put(app, "token", "test-token-user2");
        ((LinearLayout) tabs.findViewById(R.id.tabs)).getChildAt(4).performClick();
        AppRun.run(200);
        tabs.findViewById(R.id.collect_view).performClick();
        Activity collects = AppRun.start(AppRun.nextStarted(tabs, 500)).get();
        AppRun.run(600);
        MagListView list = (MagListView) ArticleWebTest.first(collects.getWindow().getDecorView(), v -> v instanceof MagListView && v.isShown());
        refreshed(list, 0);
        assertEquals("没有收藏的你，\n拿什么回忆过去？", ((TextView) list.getEmptyView().findViewById(R.id.empty_text)).getText().toString());
        assertEquals("逛一逛", ((TextView) list.getEmptyView().findViewById(R.id.empty_button)).getText().toString());

        // The favourite is added directly on the server, not through the UI, so only the
        // pull-to-refresh can make it appear: 0 rows become 1. The unfav that follows takes the
        // list back to 0 and the empty view.
        HttpURLConnection fav = AppStartTest.call("/api/v1/article/104/fav", "test-token-user2");
        fav.setRequestMethod("POST");
        assertEquals(200, fav.getResponseCode());
        pull(list);
        refreshed(list, 1);
        HttpURLConnection unfav = AppStartTest.call("/api/v1/article/104/unfav", "test-token-user2");
        unfav.setRequestMethod("DELETE");
        assertEquals(200, unfav.getResponseCode());
        pull(list);
        refreshed(list, 0);

        // The empty view's button starts the tab activity with from set to "sign" and finishes the
        // collection screen.
        list.getEmptyView().findViewById(R.id.empty_button).performClick();
        Intent home = AppRun.nextStarted(collects, 500);
        assertEquals(IndexTabActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("sign", home.getStringExtra("from"));
        assertTrue(collects.isFinishing());
    }

    @Test
    public void textSizeChosenOnTheSelectorZoomsTheArticlePage() {
        Application app = AppStartTest.freshApp();
        Activity tabs = ArticleWebTest.signedInTabs(app);
        ((LinearLayout) tabs.findViewById(R.id.tabs)).getChildAt(4).performClick();
        AppRun.run(200);
        tabs.findViewById(R.id.more_setting_layout).performClick();
        Activity settings = AppRun.start(AppRun.nextStarted(tabs, 500)).get();
        settings.findViewById(R.id.font_size).performClick();
        Activity font = AppRun.start(AppRun.nextStarted(settings, 500)).get();
        assertTrue(font instanceof ChangeFontSizeActivity);

        // the finger lifts over the third mark, 大
        View selector = font.findViewById(R.id.textselector);
        // The margin is converted from 24 dp to pixels through the display density, and mark 2 of
        // marks 0 to 3 lies two thirds of the way along the track. For example, a 360 px view at
        // density 1 gives 24 + 312 × 2 / 3 = 232 px.
        float margin = 24 * app.getResources().getDisplayMetrics().density;
        float x = margin + (selector.getWidth() - 2 * margin) * 2 / 3;
        long t = SystemClock.uptimeMillis();
        selector.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        selector.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 10, 0));
        assertEquals("heavy", SharedPreferencesUtils.get(app, "htmlContentSize", ""));

        // The article opened afterwards reads the stored "heavy" level, so its WebView's text zoom
        // is 110.
        Activity article = ArticleWebTest.open(tabs, "{redirect_type:'internal',redirectable_type:'article',redirectable_id:'102'}");
        assertEquals(110, ((BridgeWebView) article.findViewById(R.id.webview)).getSettings().getTextZoom());
    }

    @Test
    public void pickOneListOffersCameraOrAlbumAndCancelClosesIt() {
        Application app = AppStartTest.freshApp();
        Activity page = ArticleWebTest.open(ArticleWebTest.signedInTabs(app), "{redirect_type:'internal',redirectable_type:'article',redirectable_id:'102'}");
        BridgeWebView web = ArticleWebTest.loaded(page);
        // Camera and media permissions are granted before the bridge call, so the popup list is
        // what the call produces.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        // The page's uploadPic bridge call opens a popup list that holds an album row. Cancel
        // closes it, and a second call opens it again so the camera row can be chosen.
        ArticleWebTest.send(web, "uploadPic", null);
        View pop = AppRun.popup(R.id.rv);
        assertNotNull(ArticleWebTest.withText(pop, "相册"));
        pop.findViewById(R.id.cancel).performClick();
        AppRun.run(50);
        assertNull(AppRun.popup(R.id.rv));

        ArticleWebTest.send(web, "uploadPic", null);
        ArticleWebTest.tapRow(AppRun.popup(R.id.rv), "拍照");
        // Choosing the camera starts an image-capture activity for a result, with EXTRA_OUTPUT set
        // to a content URI, and the popup closes.
        Intent camera = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertEquals("content", ((android.net.Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
        assertNull(AppRun.popup(R.id.rv));
    }
}
