package wireless.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wireless.forum.AppRun.until;
import static wireless.forum.AppRun.text;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;


import net.duohuo.core.adapter.BeanAdapter;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Instance;
import net.duohuo.core.ioc.Ioc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import wireless.forum.base.view.MagListView;
import wireless.forum.forum.MyThreadActivity;
import wireless.forum.forum.ShowDetailActivity;
import wireless.forum.user.MessageCenterActivity;
import wireless.forum.user.UserFragment;
import wireless.forum.user.login.LoginActivity;
import wireless.forum.utils.SharedPreferencesUtils;

/** The "my" tab and my posts / replies, from the launcher's tab screen. */
@RunWith(RobolectricTestRunner.class)
public class UserTabTest extends AppTest {

    /**
     * A token of the seed's user 1 (13800000001): the seed's test-token-user1 while the stand-in
     * still takes it (each start's splash trades the app's token for a new one), else a new login.
     */
    static String user1() throws Exception {
        String seed = "test-token-user1";
        return AppStartTest.call("/api/v1/user/my", seed).getResponseCode() == 200 ? seed : AppStartTest.login("13800000001");
    }

    /** A token of a new account, registered by an SMS-code login of this number. */
    static String newUser(String mobile) throws Exception {
        java.net.HttpURLConnection c = AppStartTest.call("/api/v1/user/login/mobile-code", null);
        c.setDoOutput(true);
        c.getOutputStream().write(("mobile=" + mobile + "&mobile_code=1234").getBytes("UTF-8"));
        return AppStartTest.answer(c).getJSONObject("data").getJSONObject("auth").getString("token");
    }

    /** The tab screen the last myTab opened. */
    static ActivityController<? extends Activity> tabs;

    /** The "my" tab's view, opened from the launcher's tab screen (signed in when a token is given). */
    static View myTab(Application app, String token) {
        // the event bus of a new process: no listeners of screens that earlier tests left open
        Ioc.bind(EventBus.class).scope(Instance.InstanceScope.SCOPE_SINGLETON);
        tabs = AppRun.start(AppStartTest.leave(AppStartTest.laterStart(app, true, token).get()));
        Activity tabs = UserTabTest.tabs.get();
        ((android.view.ViewGroup) tabs.findViewById(R.id.tabs)).getChildAt(4).performClick();
        AppRun.run(200);
        for (Fragment f : ((FragmentActivity) tabs).getSupportFragmentManager().getFragments()) {
            if (f instanceof UserFragment) {
                return f.requireView();
            }
        }
        throw new AssertionError("no my tab");
    }

    /** The token the app holds now (the splash refreshes the one it was started with). */
    static String token(Application app) {
        return (String) SharedPreferencesUtils.get(app, "token", "");
    }

    /** The next screen the activity opens, past the system's permission requests. */
    static Intent next(Activity a) {
        Intent i;
        do {
            i = AppRun.nextStarted(a, 3000);
        } while (i != null && android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS.equals(i.getAction()));
        return i;
    }

    /** Taps a view whose click ButterKnife binds (it takes one click per main-looper turn). */
    static void click(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
    }

    /** The screen the last tap started. */
    static ActivityController<? extends Activity> started;

    /** Taps the view and starts the screen this opens; checks its class. */
    static Activity tap(View v, Class<? extends Activity> expected) {
        Activity host = (Activity) v.getContext();
        AppRun.run(900);
        v.performClick();
        Intent next = next(host);
        assertNotNull(next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        started = AppRun.start(next);
        return started.get();
    }

    /** Taps the view (of a row or popup shown over host) and returns the screen this opens. */
    static Intent tapIntent(View v, Activity host) {
        AppRun.run(900);
        v.performClick();
        return next(host);
    }

    /** The list's page adapter once it holds at least n rows. */
    static BeanAdapter rows(MagListView list, int n) {
        until(() -> list.getPageAdapter() != null && list.getPageAdapter().getCount() >= n);
        return list.getPageAdapter();
    }

    /** Row i of the list, made as the list makes it (its taps work). */
    static View row(MagListView list, int i) {
        return rows(list, i + 1).getView(i, null, list);
    }

    /** The list of the pager's page i, shown. */
    static MagListView page(Activity a, int i) {
        ViewPager pager = a.findViewById(R.id.view_pager);
        pager.setCurrentItem(i, false);
        AppRun.run(200);
        return ((Fragment) pager.getAdapter().instantiateItem(pager, i)).requireView().findViewById(R.id.listview);
    }

    /** Checks that the list shows each of the stand-in's rows (two at least), returns row i. */
    static View shown(MagListView list, com.alibaba.fastjson.JSONArray seed, int i) {
        assertEquals(seed.size(), rows(list, 2).getCount());
        return row(list, i);
    }

    /** The stand-in's answer to a signed-in GET. */
    static JSONObject read(String path, String token) throws Exception {
        return AppStartTest.answer(AppStartTest.call(path, token));
    }

    @Test
    public void myTabShowsProfileAndCountsAndOpensRows() throws Exception {
        View my = myTab(app, user1());
        until(() -> "张小明".equals(text(my, R.id.nickName)));
        JSONObject center = read("/mag/user/v1/user/myCenter", token(app)).getJSONObject("data");
        until(() -> center.getString("fans_count").equals(text(my, R.id.fans)));
        assertEquals(center.getString("follow_count"), text(my, R.id.attention));
        assertEquals("Lv3", text(my, R.id.vip_des));
        assertEquals("资深居民", text(my, R.id.touxian));
        assertEquals("120", text(my, R.id.jifeng));
        assertEquals("申请认证", text(my, R.id.auth_flg));
        assertEquals(View.GONE, my.findViewById(R.id.login_des).getVisibility());
        assertEquals(View.GONE, my.findViewById(R.id.modify_notify).getVisibility());
        tap(my.findViewById(R.id.message_view), MessageCenterActivity.class);
    }

    @Test
    public void signedOutMyTabAsksForLogin() {
        View my = myTab(app, null);
        assertEquals(View.VISIBLE, my.findViewById(R.id.login_des).getVisibility());
        assertEquals(View.GONE, my.findViewById(R.id.info_layout).getVisibility());
        assertEquals("积分签到>", text(my, R.id.sign_des));
        tap(my.findViewById(R.id.collect_view), LoginActivity.class);
    }

    @Test
    public void nightModeIsShownOnTheMyTabWithoutClearingTheCache() throws Exception {
        SharedPreferencesUtils.put(app, "is_night", true);
        java.io.File kept = new java.io.File(app.getCacheDir(), "kept");
        kept.createNewFile();
        View my = myTab(app, null);
        assertTrue(((android.widget.Switch) my.findViewById(R.id.switch_night)).isChecked());
        assertTrue(kept.exists());
    }

    @Test
    public void myPostsAndRepliesTabsListTheUsersOwn() throws Exception {
        View my = myTab(app, user1());
        Activity threads = tap(my.findViewById(R.id.thread_view), MyThreadActivity.class);
        ViewPager pager = threads.findViewById(R.id.view_pager);
        assertEquals("发帖", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("回帖", pager.getAdapter().getPageTitle(1).toString());
        int posts = read("/mag/user/v1/user/userContentList", token(app)).getJSONArray("list").size();
        MagListView postList = page(threads, 0);
        until(() -> postList.getPageAdapter().getCount() == posts && posts >= 2);

        com.alibaba.fastjson.JSONArray replies = read("/mag/user/v1/User/userReplyList?type=2", token(app)).getJSONArray("list");
        JSONObject first = replies.getJSONObject(0);
        View row = shown(page(threads, 1), replies, 0);
        assertEquals(first.getString("content"), text(row, R.id.content));
        assertEquals(first.getString("forumname"), text(row, R.id.fromName));
        assertEquals("查看原帖", text(row, R.id.reply_layout));
        Intent show = tapIntent(row.findViewById(R.id.reply_layout), threads);
        assertEquals(ShowDetailActivity.class.getName(), show.getComponent().getClassName());
        assertEquals(first.getString("link").replaceAll(".*id=", ""), show.getStringExtra("id"));
    }
}
