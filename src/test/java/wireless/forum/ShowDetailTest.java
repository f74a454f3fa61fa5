/*
 * Robolectric tests that start the app signed in as user 1, open a post's detail screen through
 * the app's own link routing, and then drive its views with clicks, long presses, raw touches and
 * scrolls. Each test checks what the screen shows and also what the backend now holds, queried
 * with the token the app currently keeps. Static helpers read visible texts from a view tree, rows
 * from the list's own adapter, and popup windows from the window manager. Other helpers swap the
 * Ioc-held OkHttpClient for one with an added interceptor, to rewrite or record the app's calls.
 * ShowPositionTest reuses next, texts and USER1.
 */
package wireless.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wireless.forum.AppRun.until;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.duohuo.core.ioc.Instance;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magappx.UrlScheme;

import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import wireless.forum.forum.ShowCommentDetailActivity;
import wireless.forum.forum.ShowDetailActivity;
import wireless.forum.forum.ShowListActivity;
import wireless.forum.utils.SharedPreferencesUtils;
import wireless.forum.web.OutHtmlWebActivity;

/** The post detail, reached by its link from a started app. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ShowDetailTest extends AppTest {

    /** A token of user 1 signed in anew: the splash's refresh retires the seed's one for the run. */
    static final String USER1 = "13800000001";

    @Before
    public void setUp() {
        // Every test starts from the app that AppStartTest.freshApp() returns, and tabs() and the
        // tests reach it through the inherited app field.
        app = AppStartTest.freshApp();
        // the user taps the screen: no row stays selected as it does for keys and trackballs
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    /** The tab screen of a later start, signed in as user 1. */
    private Activity tabs() {
        try {
            // The calls nest: a later start with user 1's login is awaited, AppStartTest.leave
            // turns it into an intent, and AppRun.start brings that screen up and is awaited in
            // turn.
            return AppRun.start(AppStartTest.leave(AppStartTest.laterStart(app, true, AppStartTest.login(USER1)).get())).get();
        } catch (IOException e) {
            // The IOException from the login setup is rethrown unchecked, so tests that call
            // tabs() need not declare it.
            throw new AssertionError(e);
        }
    }

    /** Opens a link from the screen as the program does and starts the screen it names. */
    static Activity open(Activity from, String route) {
        // The route is appended to the app's own scheme, so "showView?id=701" becomes
        // UrlScheme.appcode + "://showView?id=701" and goes through the same routing as an in-app
        // link; the screen it starts is caught by next within 1000 ms.
        UrlScheme.toUrl(from, UrlScheme.appcode + "://" + route);
        return AppRun.start(next(from, 1000)).get();
    }

    /** The post's detail page, its head and first comment page loaded. */
    private Activity openPost(String query) {
        Activity post = open(tabs(), "showView?" + query);
        ListView list = post.findViewById(R.id.listview);
        // The hot-comments header "最热" and the share prompt both have to appear, so the head and
        // the first comment page have both arrived before the test reads the list.
        until(() -> rows(list).size() > 0 && texts(list).contains("最热") && texts(list).contains("分享给好友可获得积分奖励，详细规则>"));
        return post;
    }

    /** The next screen the app starts, past the system's permission requests. */
    static Intent next(Activity from, long timeoutMillis) {
        // Each try waits up to timeoutMillis, so when permission requests come first the total
        // wait can exceed the timeout. Null is returned as soon as one try finds nothing.
        Intent i;
        do {
            i = AppRun.nextStarted(from, timeoutMillis);
        } while (i != null && android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS.equals(i.getAction()));
        return i;
    }

    /** The texts shown in the view and its visible children. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // An INVISIBLE or GONE view ends the walk for its whole subtree, so the children of a
        // hidden group never count even if they are marked visible.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextViews with empty text add nothing, so blank labels do not appear in the result.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        // The walk is depth first in child order, which gives the texts in layout order. For
        // example, a row holding a name and then a content view yields [name, content].
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The list's own rows (not its headers and footers), each as the texts its view shows. */
    static List<List<String>> rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // With headers or footers added, ListView.getAdapter returns a HeaderViewListAdapter.
        // Unwrapping it makes index 0 the first own row rather than the first header.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        List<List<String>> out = new ArrayList<>();
        // A list with no adapter yet gives an empty result instead of failing, which lets until()
        // keep polling while the screen loads.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // A null convertView makes the adapter build a new view from its current data,
            // separate from the views on screen, so rows scrolled out of sight are read as well.
            out.add(texts(adapter.getView(i, null, list)));
        }
        return out;
    }

    /** The first text of each row that is one of the given texts, in row order. */
    static List<String> shown(ListView list, String... among) {
        List<String> out = new ArrayList<>();
        // Every text of a row that equals one of the given texts is added, once for each equal
        // entry. Rows ["周末也去看看。","x"] and ["y","在哪个位置？"] with both comments given yield
        // ["周末也去看看。","在哪个位置？"], so tests can compare order.
        for (List<String> row : rows(list)) {
            for (String t : row) {
                for (String a : among) {
                    if (a.equals(t)) {
                        out.add(t);
                    }
                }
            }
        }
        return out;
    }

    /** A view of the list's row that shows the text, made by the list's adapter. */
    static View rowView(ListView list, String text) {
        // The adapter is expected to be wrapped in a HeaderViewListAdapter, which the detail and
        // reply lists are. The returned row is a new view from getView, so clicks on it run the
        // handlers the adapter attached.
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (withText(row, text) != null) {
                return row;
            }
        }
        // No matching row fails the test at once, naming the text it looked for.
        throw new AssertionError("no row shows " + text);
    }

    /** The view in the tree showing exactly this text. */
    static View withText(View root, String text) {
        // The whole text must match exactly, and visibility is not checked, unlike texts(). The
        // first match in depth-first order wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The content of the shown popup window holding the text, or null. */
    static View popup(String text) {
        for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
            // Only PopupWindow roots have a decor class whose name contains PopupDecorView, so
            // activity windows and dialogs are passed over, and a popup counts only if it holds
            // the text.
            if (v.getClass().getName().contains("PopupDecorView") && withText(v, text) != null) {
                return v;
            }
        }
        return null;
    }

    /** Writes a comment in the editor the screen opens and sends it. */
    static Activity writeComment(Activity screen, View opener, String text) {
        // The opener starts the editor screen, which is caught and brought up before its content
        // field is filled. The editor is returned still open, so callers can check its hint, a
        // refusal toast, or whether it finished.
        opener.performClick();
        Activity editor = AppRun.start(next(screen, 1000)).get();
        ((EditText) editor.findViewById(R.id.content)).setText(text);
        editor.findViewById(R.id.post).performClick();
        return editor;
    }

    /** The user's token as the app holds it now (the splash refreshes the one it starts with). */
    static String token() {
        // The token is read at call time, after the splash has replaced the one the user signed in
        // with, so backend queries act as the same user the app shows. It is "" when none is
        // stored.
        return (String) SharedPreferencesUtils.get(Ioc.getApplicationContext(), "token", "");
    }

    static JSONObject get(String path) throws IOException {
        // The same user's view of the backend as the app's own GET calls, parsed as JSON.
        return AppStartTest.answer(AppStartTest.call(path, token()));
    }

    static JSONObject post(String path, String body) throws IOException {
        java.net.HttpURLConnection c = AppStartTest.call(path, token());
        // Output must be enabled before the stream is opened. The body is sent as given in UTF-8,
        // with no URL encoding, so ids and Chinese text pass through as written.
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes("UTF-8"));
        return AppStartTest.answer(c);
    }

    static JSONObject show(String id) throws IOException {
        // The backend's current state of one post: comment_count, applaud_count, is_applaud and
        // is_fans are read from the returned "show" object.
        return post("/mag/circle/v1/Show/showViewv2", "content_id=" + id).getJSONObject("show");
    }

    static List<String> commentTexts(String query) throws IOException {
        List<String> out = new ArrayList<>();
        // Only each comment's "content" is kept, in the order the backend returns the list.
        for (Object c : get("/mag/circle/v2/show/showCommentv2?" + query).getJSONArray("list")) {
            out.add(((JSONObject) c).getString("content"));
        }
        return out;
    }

    /** The stand-in's data, to serve a state the seed does not have (restored by the caller). */
    static JSONObject backendData() throws Exception {
        // Reflection reads AppRun's static server field (hence get(null)) and the server's private
        // db. The returned object is the live data, so a change to it alters the backend's answers
        // until the caller puts the value back.
        Field server = AppRun.class.getDeclaredField("server");
        server.setAccessible(true);
        Field db = backend.BackendServer.class.getDeclaredField("db");
        db.setAccessible(true);
        return (JSONObject) db.get(server.get(null));
    }

    /** Records the paths with queries of the app's calls from now on. */
    static List<String> recordCalls() {
        // The list is synchronized because OkHttp adds entries from its own threads while the test
        // polls it on the main thread.
        List<String> calls = Collections.synchronizedList(new ArrayList<>());
        intercept(chain -> {
            // Entries have the form path + "?" + query, for example
            // "/mag/circle/v1/Show/shareCallBack?type=1&type_value=701". A call without a query is
            // recorded with "?null".
            calls.add(chain.request().url().encodedPath() + "?" + chain.request().url().query());
            return chain.proceed(chain.request());
        });
        return calls;
    }

    /** Puts the interceptor in front of the app's calls from now on. */
    static void intercept(okhttp3.Interceptor interceptor) {
        // A client built from the current one keeps its setup and adds the interceptor.
        // Registering it as the Ioc singleton reaches only calls that fetch the client after this
        // point.
        OkHttpClient client = Ioc.get(OkHttpClient.class).newBuilder().addInterceptor(interceptor).build();
        Ioc.build(context -> client).to(OkHttpClient.class).scope(Instance.InstanceScope.SCOPE_SINGLETON);
    }

    @Test
    public void postDetailShowsHeadLikersAdsInterestAndCircle() throws IOException {
        Activity post = openPost("id=701");
        ListView list = post.findViewById(R.id.listview);
        List<String> head = texts(list);
        // author, content blocks, tags; likers; "you may like"
        assertTrue(head.containsAll(List.of("李华", "今天路过新开的公园，环境真不错。", "#民生  #城事", "张小明、李华",
                "河边的晚霞太美了。", "老城区停车新规下月起施行，新增夜间共享车位。", "城事杂谈", "聊聊身边事")));
        // the counts as the stand-in holds them now (other tests may have commented)
        JSONObject now = show("701");
        assertTrue(texts(post.findViewById(R.id.comment_bar)).containsAll(List.of("评论 " + now.getIntValue("comment_count"),
                String.valueOf(now.getIntValue("applaud_count")))));

        // the ad carousel pages open their links
        ViewPager ads = list.findViewById(R.id.viewpager);
        // Two ad pages are expected. The first child of the pager is tapped and must open its link
        // in the in-app web screen.
        assertEquals(2, ads.getAdapter().getCount());
        ads.getChildAt(0).performClick();
        Intent ad = next(post, 1000);
        assertEquals(OutHtmlWebActivity.class.getName(), ad.getComponent().getClassName());
        assertTrue(ad.getStringExtra("url").endsWith("/h5/#ad/1"));

        // a "you may like" card opens that post, the circle box its circle
        withText(list, "河边的晚霞太美了。").performClick();
        Intent card = next(post, 1000);
        assertEquals(ShowDetailActivity.class.getName(), card.getComponent().getClassName());
        // The card for "河边的晚霞太美了。" carries post id 707 as a string extra.
        assertEquals("707", card.getStringExtra("id"));
        // 900 ms of app time is run before the next tap, as the tests do between taps on the same
        // screen.
        AppRun.run(900);
        list.findViewById(R.id.item).performClick();
        Intent circle = next(post, 1000);
        assertEquals(ShowListActivity.class.getName(), circle.getComponent().getClassName());
        // The circle box is the first view with id item in the list, and it opens circle 1's list.
        assertEquals("1", circle.getStringExtra("circle_id"));
    }

    @Test
    public void postWhoseTextStartsWithAFaceShowsItsText() {
        Activity tabs = tabs();
        // The rewrite is installed after the tabs start, so only calls from the post screen pass
        // through it.
        intercept(chain -> {
            okhttp3.Response r = chain.proceed(chain.request());
            // Responses from other paths are returned untouched.
            if (!chain.request().url().encodedPath().endsWith("/Show/showViewv2")) {
                return r;
            }
            // Reading the body with string() consumes it, so the response is rebuilt below with a
            // new body of the same content type.
            JSONObject jo = com.alibaba.fastjson.JSON.parseObject(r.body().string());
            // The post content is made to start with the bracketed face code, and the screen must
            // still show the whole string.
            jo.getJSONObject("show").put("content", "[微笑]河边的晚霞太美了。");
            return r.newBuilder().body(okhttp3.ResponseBody.create(r.body().contentType(), jo.toJSONString())).build();
        });
        Activity post = open(tabs, "showView?id=707");
        ListView list = post.findViewById(R.id.listview);
        until(() -> texts(list).contains("[微笑]河边的晚霞太美了。"));
    }

    @Test
    public void commentListWithHotHeaderAndOneFocusedCommentThenAll() {
        Activity post = openPost("id=701");
        ListView list = post.findViewById(R.id.listview);
        // With both comments matched, the order in the list is checked.
        assertEquals(List.of("周末也去看看。", "在哪个位置？"), shown(list, "周末也去看看。", "在哪个位置？"));
        // 7001 has three applauses: it leads the hot comments; 7002 shows its reply
        View hot = list.findViewById(R.id.comment_box);
        assertTrue(texts(hot).contains("周末也去看看。"));
        assertFalse(texts(hot).contains("在哪个位置？"));
        // The second own row is 7002, and its view includes the reply line beneath the comment.
        assertTrue(rows(list).get(1).contains("李华回复@王芳：在东区体育馆旁边。"));

        // a link to one comment shows that one, then "look all" shows every comment
        Activity focused = open(post, "showView?id=701&comment_id=7002");
        ListView one = focused.findViewById(R.id.listview);
        until(() -> shown(one, "周末也去看看。", "在哪个位置？").equals(List.of("在哪个位置？")));
        View all = one.findViewById(R.id.allCommentLayout);
        until(() -> all.getVisibility() == View.VISIBLE);
        all.performClick();
        // After the tap both comments are listed, and the layout is hidden with GONE.
        until(() -> shown(one, "周末也去看看。", "在哪个位置？").size() == 2);
        assertEquals(View.GONE, all.getVisibility());
    }

    @Test
    public void commentOnPostAppearsAndCountsAndEmptyOneIsRefused() throws IOException {
        Activity post = openPost("id=704");
        ListView list = post.findViewById(R.id.listview);
        // The count is read before commenting, so the check is one more than that count rather
        // than a fixed number.
        int before = show("704").getIntValue("comment_count");

        // Whitespace-only text is refused with a toast, and the editor stays open for a second
        // try.
        Activity editor = writeComment(post, post.findViewById(R.id.comment), "  ");
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        ((EditText) editor.findViewById(R.id.content)).setText("我也报名");
        editor.findViewById(R.id.post).performClick();
        // A real comment finishes the editor straight after the tap, before the list updates.
        assertTrue(editor.isFinishing());
        // The new comment must show exactly once, not once from the send and again from a reload.
        until(() -> shown(list, "我也报名").size() == 1);
        assertTrue(texts(post.findViewById(R.id.comment_bar)).contains("评论 " + (before + 1)));
        // the list scrolls down to the new comment and the scroll ends there
        until(() -> list.getFirstVisiblePosition() > 0 && texts(list).contains("我也报名"));
        int first = list.getFirstVisiblePosition();
        AppRun.run(500);
        // A position that holds after 500 more ms shows the scroll has stopped, not just passed
        // the comment.
        assertEquals(first, list.getFirstVisiblePosition());

        assertEquals(before + 1, show("704").getIntValue("comment_count"));
        assertTrue(commentTexts("content_id=704").contains("我也报名"));
    }

    @Test
    public void applaudPostAndCommentChangeTheirCounts() throws IOException {
        Activity post = openPost("id=702");
        ViewGroup bar = post.findViewById(R.id.comment_bar);
        ((View) withText(bar, "赞").getParent()).performClick();
        until(() -> texts(bar).contains("1"));
        assertTrue(show("702").getBooleanValue("is_applaud"));
        assertEquals(1, show("702").getIntValue("applaud_count"));

        // a comment row's applause: 7008 has none yet
        ListView list = post.findViewById(R.id.listview);
        // Comment 7008 of post 702 is found in a row view built by the adapter, and its applause
        // count is tapped.
        View row = rowView(list, "东门那家修得不错。");
        row.findViewById(R.id.applauds_count).performClick();
        until(() -> "1".equals(((TextView) row.findViewById(R.id.applauds_count)).getText().toString()));
        JSONArray rows = get("/mag/circle/v2/show/showCommentv2?content_id=702").getJSONArray("list");
        // Only the entry with id 7008 is checked, and it must now be applauded by this user with a
        // count of 1.
        for (Object c : rows) {
            if ("7008".equals(((JSONObject) c).getString("id"))) {
                assertTrue(((JSONObject) c).getBooleanValue("is_applaud"));
                assertEquals(1, ((JSONObject) c).getIntValue("applaud_count"));
            }
        }

        // applauding again takes the post's applause back
        AppRun.run(900);
        ((View) withText(bar, "1").getParent()).performClick();
        until(() -> texts(bar).contains("赞"));
        assertFalse(show("702").getBooleanValue("is_applaud"));
    }

    @Test
    public void moreMenuCollectsAndUncollectsThePost() throws IOException {
        Activity post = openPost("id=702");
        // The second navigator action opens the "more" popup, and 300 ms are run so it shows
        // before it is searched.
        post.findViewById(R.id.navi_action_second).performClick();
        AppRun.run(300);
        ((View) withText(popup("收藏"), "收藏").getParent()).findViewById(R.id.img).performClick();
        until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(get("/mag/user/v1/User/isCollect?key=show_702").getJSONObject("data").getBooleanValue("isCollect"));
        // The newest collection, first in the list, must be post 702 with its title and circle
        // name.
        JSONObject row = get("/mag/user/v1/User/userCollectList").getJSONArray("list").getJSONObject(0);
        assertEquals("求推荐靠谱的家电维修师傅。", row.getString("title"));
        assertEquals("城事杂谈", row.getString("cat_name"));

        AppRun.run(900);
        post.findViewById(R.id.navi_action_second).performClick();
        AppRun.run(300);
        ((View) withText(popup("收藏"), "收藏").getParent()).findViewById(R.id.img).performClick();
        until(() -> "已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(get("/mag/user/v1/User/isCollect?key=show_702").getJSONObject("data").getBooleanValue("isCollect"));
    }

    @Test
    @Config(qualifiers = "h600dp")
    public void followAndUnfollowTheAuthor() throws IOException {
        // on a phone's screen the navigator shows the author's follow button once the list is scrolled past the post's head
        Activity post = open(tabs(), "showView?id=702");
        // The follow button sits in the navigator and stays hidden while the post's head is in
        // view.
        TextView follow = post.findViewById(R.id.attention);
        ListView list = post.findViewById(R.id.listview);
        until(() -> texts(list).contains("求推荐靠谱的家电维修师傅。"));
        assertFalse(follow.isShown());
        // Each step scrolls half the list's height and runs 50 ms, for at most 20 steps, which
        // stops as soon as the button shows.
        for (int i = 0; i < 20 && !follow.isShown(); i++) {
            list.scrollListBy(list.getHeight() / 2);
            AppRun.run(50);
        }
        assertTrue(follow.isShown());
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        // The label changes as soon as it is tapped, while the backend's is_fans is polled until
        // the follow arrives.
        assertEquals("已关注", follow.getText().toString());
        until(() -> {
            try {
                return show("702").getBooleanValue("is_fans");
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });

        AppRun.run(900);
        follow.performClick();
        // Unfollowing asks for confirmation first, and the label goes back to "关注" only after the
        // positive button is tapped.
        android.app.AlertDialog ask = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否取消关注好友?", shadowOf(ask).getMessage().toString());
        ask.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.run(50);
        assertEquals("关注", follow.getText().toString());
        until(() -> {
            try {
                return !show("702").getBooleanValue("is_fans");
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void shareToWeChatReportsTheShareAndItsTaskReward() throws Exception {
        // A package named as WeChat, with one signature, is registered with the shadow package
        // manager, so the app finds it installed when sharing there.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new android.content.pm.ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        weChat.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature(new byte[]{1})};
        shadowOf(app.getPackageManager()).installPackage(weChat);
        // The site's share task flag is switched on in the live backend data to show the reward
        // prompt. The finally block switches it off again, so later tests see the seed's value.
        JSONObject site = backendData().getJSONObject("site");
        site.put("is_open_share_task", "1");
        try {
            Activity post = openPost("id=701");
            // Recording starts after the page has loaded, so only the share's calls are captured.
            List<String> calls = recordCalls();
            View panel = post.findViewById(R.id.listview);
            assertTrue(texts(panel).contains("分享给好友可获得积分奖励，详细规则>"));
            panel.findViewById(R.id.wx_friend).performClick();
            // At least two calls are awaited: the share report and the task reward call.
            // findFirst().get() fails the test if either path is missing.
            until(() -> calls.size() >= 2);
            String report = calls.stream().filter(c -> c.startsWith("/mag/user/v1/share/successCallBack")).findFirst().get();
            // The report names the content type, the post id and the start of its title.
            assertTrue(report.contains("content_type=show") && report.contains("id=701") && report.contains("title=今天路过新开的公园"));
            String reward = calls.stream().filter(c -> c.startsWith("/mag/circle/v1/Show/shareCallBack")).findFirst().get();
            // The reward call carries type 1, the post id as type_value, and the post's circle.
            assertTrue(reward.contains("type=1") && reward.contains("type_value=701") && reward.contains("circle_id=1"));

            // the bottom bar's share button opens the share menu
            ViewGroup bar = post.findViewById(R.id.comment_bar);
            // The last child of the bottom bar is the share button, and it must open a popup that
            // offers "朋友圈".
            bar.getChildAt(bar.getChildCount() - 1).performClick();
            AppRun.run(300);
            assertNotNull(popup("朋友圈"));
        } finally {
            site.put("is_open_share_task", "0");
        }
    }

    @Test
    public void longPressCopiesACommentAndItsRepliesOpenTheCommentDetail() throws IOException {
        Activity post = openPost("id=701");
        ListView list = post.findViewById(R.id.listview);
        TextView content = (TextView) withText(list, "周末也去看看。");
        // A long click on a comment's text opens a popup with "复制", and tapping that entry's
        // parent copies the text.
        content.performLongClick();
        AppRun.run(100);
        ((View) withText(popup("复制"), "复制").getParent()).performClick();
        assertEquals("周末也去看看。", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        // a tap on 7002 opens its detail, which loads its replies and takes a reply
        AppRun.run(900);
        // The tap goes to the comment text inside a row view built by the adapter, which opens the
        // comment detail screen for 7002.
        withText(rowView(list, "在哪个位置？"), "在哪个位置？").performClick();
        Intent open = next(post, 1000);
        assertEquals(ShowCommentDetailActivity.class.getName(), open.getComponent().getClassName());
        Activity detail = AppRun.start(open).get();
        ListView replies = detail.findViewById(R.id.listview);
        until(() -> shown(replies, "在东区体育馆旁边。").size() == 1);
        // The detail's comment box is labelled with the replied-to user, and the same box opens
        // the reply editor.
        assertEquals("回复王芳:", ((TextView) detail.findViewById(R.id.comment)).getText().toString());
        writeComment(detail, detail.findViewById(R.id.comment), "谢谢告知");
        until(() -> shown(replies, "在东区体育馆旁边。", "谢谢告知").size() == 2);
        AppRun.run(500);
        // The main looper is run idle so pending work on it finishes before the backend is read.
        shadowOf(Looper.getMainLooper()).idle();
        JSONArray later = get("/mag/circle/v2/show/commentDetail?content_id=701&comment_id=7002").getJSONArray("list");
        // The new reply must be the last entry of 7002's replies in the backend.
        assertEquals("谢谢告知", later.getJSONObject(later.size() - 1).getString("content"));

        // a reply row's applause
        View reply = rowView(replies, "在东区体育馆旁边。");
        reply.findViewById(R.id.applauds_count).performClick();
        until(() -> "1".equals(((TextView) reply.findViewById(R.id.applauds_count)).getText().toString()));
        // The first reply in the backend is the one that was applauded, now with a count of 1.
        assertEquals(1, get("/mag/circle/v2/show/commentDetail?content_id=701&comment_id=7002").getJSONArray("list")
                .getJSONObject(0).getIntValue("applaud_count"));
    }

    @Test
    public void aHeldAndReleasedCommentOpensOnlyTheCopyPopup() {
        Activity post = openPost("id=701");
        View content = withText(post.findViewById(R.id.listview), "周末也去看看。");
        AppRun.run(900);
        // The down and up events share a down time and both land at (5,5), so they form one held
        // touch on the same spot.
        long down = android.os.SystemClock.uptimeMillis();
        content.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        // 1000 ms of holding passes the long-press delay, so the popup opens while the finger is
        // still down.
        AppRun.run(1000);
        content.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        AppRun.run(100);
        assertNotNull(popup("复制"));
        // The release must not also count as a tap: no screen starts within a second.
        assertEquals(null, next(post, 1000));
    }

    @Test
    public void replyToACommentShowsUnderItsRow() throws IOException {
        Activity post = openPost("id=702");
        ListView list = post.findViewById(R.id.listview);
        View row = rowView(list, "可以拨打社区服务热线咨询。");
        Activity editor = writeComment(post, row.findViewById(R.id.reply_icon), "谢谢");
        // The editor's hint names the author of the replied-to comment 7007.
        assertEquals("回复城市快讯:", ((EditText) editor.findViewById(R.id.content)).getHint().toString());
        // The reply shows under the comment's row as "replier回复@author：text", on the same row
        // view.
        until(() -> texts(row).contains("张小明回复@城市快讯：谢谢"));
        // The backend's replies to 7007 end with the new one.
        JSONArray replies = get("/mag/circle/v2/show/commentDetail?content_id=702&comment_id=7007").getJSONArray("list");
        assertEquals("谢谢", replies.getJSONObject(replies.size() - 1).getString("content"));
    }

    @Test
    public void aNewReplysNameOpensTheReplierHome() {
        Activity post = openPost("id=702");
        View row = rowView(post.findViewById(R.id.listview), "可以拨打社区服务热线咨询。");
        writeComment(post, row.findViewById(R.id.reply_icon), "收到");
        until(() -> texts(row).contains("张小明回复@城市快讯：收到"));
        TextView reply = (TextView) withText(row, "张小明回复@城市快讯：收到");
        ((android.text.Spanned) reply.getText()).getSpans(0, 3, android.text.style.ClickableSpan.class)[0].onClick(reply);
        // The extra is wrapped in String.valueOf, so the check holds whether userId was put as a
        // number or a string.
        assertEquals("1", String.valueOf(next(post, 1000).getExtras().get("userId")));
    }

    @Test
    public void commentFiltersKeepTheAuthorsOwnAndSortByTimeOrApplause() throws IOException {
        Activity tabs = tabs();
        // the author (user 1) of 703 answers on it first
        post("/mag/circle/v2/show/contentAddComment", "content_id=703&content=欢迎来尝");
        Activity post = open(tabs, "showView?id=703");
        ListView list = post.findViewById(R.id.listview);
        // Exactly three rows are awaited before the default order, oldest first, is checked.
        until(() -> rows(list).size() == 3);
        String[] all = {"馄饨多少钱一碗？", "收藏了，下次去。", "欢迎来尝"};
        assertEquals(List.of(all), shown(list, all));

        // The order toggle reverses the list to newest first. The hot tab puts the most applauded
        // comment first, and a second tap on the order toggle returns to the default.
        list.findViewById(R.id.orderlayout).performClick();
        until(() -> shown(list, all).equals(List.of("欢迎来尝", "收藏了，下次去。", "馄饨多少钱一碗？")));
        list.findViewById(R.id.hotlayout).performClick();
        until(() -> shown(list, all).get(0).equals("收藏了，下次去。"));
        list.findViewById(R.id.orderlayout).performClick();
        until(() -> shown(list, all).equals(List.of(all)));

        // The poster filter keeps only the author's own comment, and a second tap shows all three
        // again.
        list.findViewById(R.id.poster).performClick();
        until(() -> shown(list, all).equals(List.of("欢迎来尝")));
        list.findViewById(R.id.poster).performClick();
        until(() -> shown(list, all).size() == 3);
    }
}
