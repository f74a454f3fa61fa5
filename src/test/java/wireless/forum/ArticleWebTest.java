/*
 * Drives the article screen through the same JS bridge messages its page sends, then checks the
 * native answers, the toolbar, the screens started and what the test backend has stored. Each test
 * starts a fresh app, signs in on the tab screen and opens article 103 through JumpUtil. It then
 * fires the web view client's load callbacks by hand so that the bridge is live. send injects a
 * clientFunction message through the bridge's JavaScript interface and reads the reply back from
 * the last evaluated script, and toPage polls that same channel for webFunction calls. Results are
 * confirmed by reading the backend over HTTP with TOKEN.
 */
package wireless.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wireless.forum.AppRun.popup;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import wireless.forum.signin.IntegralSignInActivity;
import wireless.forum.utils.JumpUtil;
import wireless.forum.utils.SharedPreferencesUtils;
import wireless.forum.web.NormalWebActivity;

/** The article page, driven through its JS bridge as its page does. */
@RunWith(RobolectricTestRunner.class)
public class ArticleWebTest extends AppTest {

    /**
     * Written into preferences by signedInTabs. The bridge's token answer must be this value
     * prefixed with "Bearer ", and backend reads in read() use it too.
     */
    static final String TOKEN = "test-token-user1";

    private Activity page;
    private BridgeWebView web;

    /**
     * Same name as AppTest.setUp, so JUnit 4 runs only this override, which is why it calls
     * freshApp itself before opening the article.
     */
    @Before
    public void setUp() throws IOException {
        app = AppStartTest.freshApp();
        // fastjson parses this lenient form, with unquoted keys and single quotes, into the
        // redirect object JumpUtil expects.
        page = open(signedInTabs(app), "{redirect_type:'internal',redirectable_type:'article',redirectable_id:'103'}");
        web = loaded(page);
    }

    /** The tab screen after a later start; the user then signs in (the token the splash would refresh stays valid). */
    static Activity signedInTabs(Application app) {
        // The token is stored only after the tab screen is up, so only requests made after this
        // point see a signed-in user.
        Activity tabs = AppRun.start(AppStartTest.leave(AppStartTest.laterStart(app, true, null).get())).get();
        SharedPreferencesUtils.put(app, "token", TOKEN);
        return tabs;
    }

    /** The screen JumpUtil opens for this redirect, started (taps are 800 ms apart). */
    static Activity open(Activity from, String redirect) {
        // Advances the clock 900 ms so JumpUtil's 800 ms tap gap has passed, even when a previous
        // jump happened just before.
        AppRun.run(900);
        JumpUtil.go(from, JSON.parseObject(redirect));
        // Waits up to 2000 ms for the intent the jump fired, then starts that activity and returns
        // it.
        return AppRun.start(AppRun.nextStarted(from, 2000)).get();
    }

    /** The page's bridge web view once its page has loaded (the web engine's part). */
    static BridgeWebView loaded(Activity a) {
        BridgeWebView w = a.findViewById(R.id.webview);
        // Robolectric never calls these page callbacks itself, so both are fired with the last
        // loaded URL to run the client's page-start and page-finish work.
        shadowOf(w).getWebViewClient().onPageStarted(w, shadowOf(w).getLastLoadedUrl(), null);
        shadowOf(w).getWebViewClient().onPageFinished(w, shadowOf(w).getLastLoadedUrl());
        // Lets work that the load callbacks posted run before the view is handed back.
        AppRun.run(50);
        return w;
    }

    /** Sends what the page sends to the native handler clientFunction; returns the handler's answer. */
    static String send(BridgeWebView w, String type, Object params) {
        JSONObject data = new JSONObject();
        data.put("type", type);
        if (params != null) {
            data.put("params", params);
        }
        // nanoTime gives each call its own callbackId, so the reply can be matched to this call
        // and not to an older message.
        String id = "cb_" + System.nanoTime();
        JSONObject message = new JSONObject();
        message.put("handlerName", "clientFunction");
        message.put("data", data.toJSONString());
        message.put("callbackId", id);
        try {
            // The port is found by the name it was registered under. Its send(String) is called by
            // reflection, with setAccessible opening it, and any reflection failure becomes a test
            // failure.
            Object port = shadowOf(w).getJavascriptInterface("WebViewJavascriptBridgeNative");
            Method send = port.getClass().getMethod("send", String.class);
            send.setAccessible(true);
            send.invoke(port, message.toJSONString());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // The handler may answer on a later looper turn, so the clock moves 60 ms before the reply
        // is read.
        AppRun.run(60);
        JSONObject last = lastMessage(w);
        // Returns null when the last evaluated script is not the reply to this id, for example
        // when the handler answered nothing or native code sent something else afterwards.
        return last != null && id.equals(last.getString("responseId")) ? last.getString("responseData") : null;
    }

    /** The last message native code sent into the page, or null. */
    static JSONObject lastMessage(BridgeWebView w) {
        String js = shadowOf(w).getLastEvaluatedJavascript();
        String head = "WebViewJavascriptBridge._handleMessageFromNative(";
        if (js == null || !js.startsWith(head)) {
            return null;
        }
        // Cuts off the call prefix and the two closing characters, then parses twice: first to
        // unquote the JSON string literal, then to read the message. For example, the argument
        // "{\"responseId\":\"cb_1\"}" becomes {"responseId":"cb_1"}.
        return JSON.parseObject(JSON.parseObject(js.substring(head.length(), js.length() - 2), String.class));
    }

    /** Waits until the page's handler webFunction got a call of this type; returns its params. */
    static String toPage(BridgeWebView w, String type) {
        // Polls up to 200 times with 50 ms between polls, which is 10 s of app clock. Only the
        // latest evaluated script is looked at, so a message replaced by a later one before a poll
        // is never seen.
        for (int i = 0; i < 200; i++) {
            JSONObject m = lastMessage(w);
            if (m != null && "webFunction".equals(m.getString("handlerName"))) {
                JSONObject data = JSON.parseObject(m.getString("data"));
                if (type.equals(data.getString("type"))) {
                    return data.getString("params");
                }
            }
            AppRun.run(50);
        }
        throw new AssertionError("the page got no " + type);
    }

    /** Taps the row of a list showing this text (the popup's list laid out as on screen). */
    static void tapRow(View root, String text) {
        // Measures at an exact width of 1080 and a height of at most 1920, then lays out, because
        // lists such as RecyclerView create and bind their rows only during layout.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        View target = null;
        // Climbs from the matching text view until some ancestor's subtree holds a click listener.
        // clickable searches that whole subtree, so the target may be a sibling of the text in the
        // same row.
        for (View v = withText(root, text); target == null; v = (View) v.getParent()) {
            target = clickable(v);
        }
        target.performClick();
        AppRun.run(50);
    }

    /** The first view in this tree that reacts to a tap. */
    static View clickable(View v) {
        // Depth first, so the outermost view with a listener wins over listeners nested inside it.
        return first(v, View::hasOnClickListeners);
    }

    static View withText(View v, String text) {
        // Matches the whole text exactly; a label that only contains the text does not match.
        return first(v, x -> x instanceof TextView && text.equals(((TextView) x).getText().toString()));
    }

    /** The first view of the tree, depth first, that matches. */
    static View first(View v, Predicate<View> match) {
        // Pre-order search: the view itself, then each child subtree in index order. Returns null
        // when nothing matches.
        if (match.test(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = first(((ViewGroup) v).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A read from the stand-in as the signed-in user. */
    static JSONObject read(String path) throws IOException {
        return AppStartTest.answer(AppStartTest.call(path, TOKEN));
    }

    static byte[] bytes(String url) throws IOException {
        // A plain GET to the address the app handed the page, so that uploaded bytes can be
        // compared with what was picked.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        }
    }

    private int shownIcon(int id) {
        // Reports the resource id the shown drawable was created from, so icons are compared by
        // resource rather than by pixels.
        return shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The article as the signed-in user reads it (news family: data.data). */
    static JSONObject faved(int id) throws IOException {
        return read("/api/v1/article/" + id).getJSONObject("data").getJSONObject("data");
    }

    /** The page hands over the article it loaded (infoData), as read from the stand-in. */
    private JSONObject info() throws IOException {
        // Sends the article as a JSON string in params, the same form the page uses for infoData.
        JSONObject article = faved(103);
        send(web, "infoData", article.toJSONString());
        return article;
    }

    private static byte[] png() {
        // A 4×4 red PNG. The upload test compares the fetched bytes with a second png() call, so
        // both encodings must come out the same.
        Bitmap b = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void bridgeAnswersTheTokenShowsTheArticleStateAndOpensScreens() throws IOException {
        // The answer to the token type carries the "Bearer " prefix. The answer to the style type
        // is "0".
        assertEquals("Bearer " + TOKEN, send(web, "token", null));
        assertEquals("0", send(web, "style", null));
        JSONObject article = info();
        TextView count = page.findViewById(R.id.count);
        assertEquals(article.getString("comments_count"), count.getText().toString());
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.toolbar).getVisibility());

        // isOnTop with false swaps the icon to icon_zw and hides the comment count. A tap on that
        // icon then sends goTop back to the page through webFunction.
        send(web, "isOnTop", false);
        assertEquals(R.drawable.icon_zw, shownIcon(R.id.zw));
        assertEquals(View.GONE, count.getVisibility());
        page.findViewById(R.id.zw).performClick();
        assertEquals("goTop", JSON.parseObject(lastMessage(web).getString("data")).getString("type"));

        // openWebView takes the article id as its params. The native side builds the detail page
        // address with id=104 and passes the id as an extra as well.
        send(web, "openWebView", "104");
        Intent next = AppRun.nextStarted(page, 1000);
        assertEquals(NormalWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://app.portal.example/czH5/#detail/kczDetail?id=104", next.getStringExtra("url"));
        assertEquals("104", next.getStringExtra("articleId"));
        send(web, "goIntegral", null);
        assertEquals(IntegralSignInActivity.class.getName(), AppRun.nextStarted(page, 1000).getComponent().getClassName());

        // a picture the page made is saved to the album
        send(web, "downloadPic", "data:image/png;base64," + Base64.encodeToString(png(), Base64.NO_WRAP));
        // A data URI of base64 PNG bytes is decoded and written through the content resolver into
        // the external images collection, and a toast follows.
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(app.getContentResolver()).getInsertStatements().get(0).getUri());

        send(web, "close", null);
        // close finishes the hosting activity rather than only navigating the web view.
        assertTrue(page.isFinishing());
    }

    @Test
    public void aLinkedPageOfAnotherSiteGetsNoToken() {
        // the user follows a link in the article to another site; it opens in the same view
        String link = "https://example.org/news/1.html";
        // false means the client lets the web view load the foreign link itself, keeping it in the
        // same view.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        web.loadUrl(link);
        loaded(page);
        // On a page from another host the token answer is empty, and headersData's Authorization
        // header holds only "Bearer " with no token after it.
        assertEquals("", send(web, "token", null));
        assertEquals("Bearer ", JSON.parseObject(send(web, "headersData", null)).getString("Authorization"));
    }

    @Test
    public void commentIsPostedAndReadBack() throws IOException {
        // Sends infoData first, so the count the screen shows starts from the backend's
        // comments_count.
        int before = info().getIntValue("comments_count");
        page.findViewById(R.id.comment).performClick();
        AppRun.run(50);
        View pop = popup(R.id.release_i);
        EditText edit = pop.findViewById(R.id.content_e);
        edit.setText("好 的");
        // The release button stays disabled for this first text and is only enabled once the
        // longer text is set.
        assertFalse(pop.findViewById(R.id.release_i).isEnabled());
        String text = "改造后的街巷真漂亮";
        edit.setText(text);
        pop.findViewById(R.id.release_i).performClick();

        // After a successful post the page is told refreshComment with no params, and the editor
        // popup is closed.
        assertNull(toPage(web, "refreshComment"));
        assertNull(popup(R.id.release_i));
        // The toolbar count is raised locally by one, and the backend's own count must agree with
        // it.
        assertEquals(String.valueOf(before + 1), ((TextView) page.findViewById(R.id.count)).getText().toString());
        JSONObject comments = read("/api/v1/article/103/comments");
        assertEquals(text, comments.getJSONObject("data").getJSONArray("data").getJSONObject(0).getString("content"));
        assertEquals(before + 1, faved(103).getIntValue("comments_count"));
    }

    /** Waits until the toolbar's collect button shows this icon. */
    private void collectShows(int icon) {
        // Polls up to 100 times with 50 ms between polls, because the icon changes only after the
        // collect request has been answered.
        for (int i = 0; i < 100 && shownIcon(R.id.collect_i) != icon; i++) {
            AppRun.run(50);
        }
        assertEquals(icon, shownIcon(R.id.collect_i));
    }

    @Test
    public void collectTogglesAndIsReadBack() throws IOException {
        assertEquals(0, info().getIntValue("is_faved"));
        collectShows(R.drawable.icon_collect_n);
        page.findViewById(R.id.collect_i).performClick();
        collectShows(R.drawable.icon_collect_f);
        assertEquals(1, faved(103).getIntValue("is_faved"));

        // Waits 900 ms so the second tap is not swallowed by the tap gap.
        AppRun.run(900);
        page.findViewById(R.id.collect_i).performClick();
        collectShows(R.drawable.icon_collect_n);
        assertEquals(0, faved(103).getIntValue("is_faved"));
    }

    @Test
    public void collectTappedBeforeThePageSentItsInfoIsSaved() throws IOException {
        // Here no infoData has been sent, yet the tap must still save the favourite for article
        // 103.
        page.findViewById(R.id.collect_i).performClick();
        collectShows(R.drawable.icon_collect_f);
        assertEquals(1, faved(103).getIntValue("is_faved"));
    }

    @Test
    public void sharePopupCollectsAndWritesTheStateBackIntoThePage() throws IOException {
        info();
        send(web, "moreAction", null);
        View pop = popup(R.id.recycler_view);
        // The share popup lists this share target and leaves out the other label.
        assertNotNull(withText(pop, "微信"));
        assertNull(withText(pop, "点赞"));
        // The popup's collect row acts like the toolbar button: it changes the toolbar icon and
        // saves to the backend.
        tapRow(pop, "收藏");
        collectShows(R.drawable.icon_collect_f);
        assertEquals(1, faved(103).getIntValue("is_faved"));

        // the next popup starts from the state written back into the page's article
        AppRun.run(900);
        send(web, "moreAction", null);
        pop = popup(R.id.recycler_view);
        // The row's clickable view is its icon. Showing pop_collect_f here proves that the new
        // popup built its state from the is_faved value written back into the page's article.
        View collect = clickable((View) withText(pop, "收藏").getParent());
        assertEquals(R.drawable.pop_collect_f, shadowOf(((ImageView) collect).getDrawable()).getCreatedFromResId());
        collect.performClick();
        collectShows(R.drawable.icon_collect_n);
        assertEquals(0, faved(103).getIntValue("is_faved"));
    }

    @Test
    public void pickedImageIsUploadedAndHandedToThePage() throws IOException {
        // Camera and media permissions are granted beforehand, so the album choice goes straight
        // to the picker.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        send(web, "uploadPic", null);
        // uploadPic first shows a popup of sources; the album row starts an ACTION_PICK for a
        // result.
        tapRow(popup(R.id.rv), "相册");
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        File picked = new File(app.getCacheDir(), "picked.png");
        Files.write(picked.toPath(), png());
        // Delivers a file URI as the picker result. The app uploads the file and then sends
        // receivePic to the page with the stored size and address.
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        JSONObject stored = JSON.parseObject(toPage(web, "receivePic"));
        assertEquals(picked.length(), stored.getLongValue("size"));
        // Fetching the returned address must yield exactly the picked bytes.
        assertTrue(java.util.Arrays.equals(png(), bytes(stored.getString("url"))));
    }

    @Test
    public void pickedVideoIsUploadedAndItsAddressHandedToThePage() throws IOException {
        send(web, "uploadVideo", null);
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("video/*", pick.intent.getType());

        // the video is in the device's media store, where the picker finds it
        byte[] content = "ftypmp42 a short clip".getBytes("UTF-8");
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, "clip.mp4");
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        // The clip is inserted into the media store, and its content URI is returned as the picker
        // result, the way a real picker would report it.
        Uri chosen = app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = app.getContentResolver().openOutputStream(chosen)) {
            out.write(content);
        }
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(chosen));

        String url = toPage(web, "receiveVideo");
        // receiveVideo carries just the address, under the backend's uploads path, and fetching it
        // returns the written bytes.
        assertTrue(url.contains("/uploads/"));
        assertTrue(java.util.Arrays.equals(content, bytes(url)));
    }
}
