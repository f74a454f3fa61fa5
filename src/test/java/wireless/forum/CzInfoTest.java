/*
 * Robolectric tests of the media-account tab. They start the tab screen, click its third tab, and
 * find CzInfoFragment and its child page fragments by type. List contents are read from the
 * MagListView's page adapter rather than from the drawn rows. The tests cover paging by cursor,
 * pull-to-refresh, the login check on the followed page, the recommend header, and the follow
 * grid, with AppRun.nextStarted checking each activity started. One test changes the backend data
 * in place through reflection and undoes it in a finally block. Another signs in a fresh number by
 * SMS code to get a user with no follows.
 */
package wireless.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static wireless.forum.AppRun.until;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.duohuo.core.adapter.BeanAdapter;
import net.duohuo.core.dataview.TypeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import wireless.forum.base.view.MagListView;
import wireless.forum.czinfo.CzFollowIndexFragment;
import wireless.forum.czinfo.CzInfoFragment;
import wireless.forum.czinfo.CzRecommendFragment;
import wireless.forum.czinfo.details.FollowDetailsActivity;
import wireless.forum.czinfo.follow.FollowListActivity;
import wireless.forum.czinfo.ranking.RankingActivity;
import wireless.forum.index.IndexSearchActivity;
import wireless.forum.index.VideoPlayActivity;
import wireless.forum.user.login.LoginActivity;
import wireless.forum.utils.SharedPreferencesUtils;

/** The media-account tab. */
@RunWith(RobolectricTestRunner.class)
public class CzInfoTest extends AppTest {

    /** The tab screen, started from the launcher on a later start, signed in with the token (or not). */
    static Activity tabs(Application app, String token) {
        // Runs a later start with the given token, where null means signed out. It passes the
        // launcher activity through AppStartTest.leave, starts the result, and returns the tab
        // activity.
        return AppRun.start(AppStartTest.leave(AppStartTest.laterStart(app, true, token).get())).get();
    }

    /** The tab screen with the media-account tab chosen. */
    static CzInfoFragment czTab(Application app, String token) {
        Activity tabs = tabs(app, token);
        ((LinearLayout) tabs.findViewById(R.id.tabs)).getChildAt(2).performClick();
        AppRun.run(200);
        // Returns the first CzInfoFragment among the activity's fragments. If there is none, it
        // throws AssertionError, which fails the calling test.
        for (Fragment f : ((FragmentActivity) tabs).getSupportFragmentManager().getFragments()) {
            if (f instanceof CzInfoFragment) {
                return (CzInfoFragment) f;
            }
        }
        throw new AssertionError("no media-account tab");
    }

    static <T extends Fragment> T page(Fragment host, Class<T> cls) {
        // Searches only the host's child fragment manager and returns the first fragment of the
        // requested type.
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no page " + cls.getSimpleName());
    }

    /** The rows' data of a list, in order. */
    static List<JSONObject> rows(MagListView list) {
        List<JSONObject> out = new ArrayList<>();
        // A list whose page adapter is not yet set yields an empty list, so the until polls keep
        // waiting instead of throwing.
        if (list.getPageAdapter() != null) {
            for (Object o : list.getPageAdapter().getValues()) {
                // Rows of typed lists are TypeBean wrappers around the JSON, while plain rows are
                // the JSON itself. Both are cast to JSONObject.
                out.add((JSONObject) (o instanceof TypeBean ? ((TypeBean) o).getData() : o));
            }
        }
        return out;
    }

    static List<String> field(List<JSONObject> rows, String key) {
        List<String> out = new ArrayList<>();
        for (JSONObject jo : rows) {
            // fastjson's getString turns numbers into their text, so a numeric seq of 12 compares
            // as "12". A missing key gives null.
            out.add(jo.getString(key));
        }
        return out;
    }

    /** The row view the list's adapter draws for position i. */
    static View rowView(MagListView list, int i) {
        BeanAdapter adapter = list.getPageAdapter();
        // With a null convertView the adapter builds a fresh row. Rows that are not on screen can
        // still be read and clicked, though the view is not attached to the list.
        return adapter.getView(i, null, list);
    }

    /** The title views of a tab strip (TabUtils' navigator inside the indicator). */
    static ViewGroup titles(View strip) {
        // Descends through the first child three times to reach the navigator's title container. A
        // different strip layout would make one of these casts fail.
        return (ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) strip).getChildAt(0)).getChildAt(0)).getChildAt(0);
    }

    static List<String> texts(ViewGroup box) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < box.getChildCount(); i++) {
            // Every child of the box is cast to TextView, so the box must hold only text views.
            out.add(((TextView) box.getChildAt(i)).getText().toString());
        }
        return out;
    }

    static List<String> texts(ViewGroup box, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < box.getChildCount(); i++) {
            // Reads the view with the given id inside each child, such as the name under each
            // account in the follow strip or grid.
            out.add(((TextView) box.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** A token of the user with this number, signed in by SMS code (a new user on first sign-in). */
    static String smsLogin(String mobile) throws Exception {
        java.net.HttpURLConnection c = AppStartTest.call("/api/v1/user/login/mobile-code", null);
        // setDoOutput must come before getOutputStream. The body is form-encoded with the fixed
        // code 1234, and the token is read from data.auth.token of the answer.
        c.setDoOutput(true);
        c.getOutputStream().write(("mobile=" + mobile + "&mobile_code=1234").getBytes("UTF-8"));
        return AppStartTest.answer(c).getJSONObject("data").getJSONObject("auth").getString("token");
    }

    /** The stand-in's data, to add what a later read shows (the server runs in this process). */
    static JSONObject backendDb() throws Exception {
        // Reads the static field server of AppRun (hence get(null)) and then that object's private
        // db field. The JSONObject returned is the live data, so edits show up in later responses
        // and must be undone.
        Field f = AppRun.class.getDeclaredField("server");
        f.setAccessible(true);
        Object server = f.get(null);
        Field db = server.getClass().getDeclaredField("db");
        db.setAccessible(true);
        return (JSONObject) db.get(server);
    }

    @Test
    public void tabShowsRecommendTimelinePagesOnAndPullsUnreadPostsToTheTop() throws Exception {
        CzInfoFragment cz = czTab(app, null);

        // the strip shows the two titles; the recommend page first
        ViewGroup strip = (ViewGroup) cz.getView().findViewById(R.id.magicIndicator);
        ViewPager pager = cz.getView().findViewById(R.id.view_pager);
        assertEquals(Arrays.asList("推荐", "关注"), texts(titles(strip)));
        assertEquals(0, pager.getCurrentItem());
        MagListView list = page(cz, CzRecommendFragment.class).getView().findViewById(R.id.listview);
        // The first page holds 10 rows, seq 12 down to 3, and each row's _type is the layout
        // chosen from its list template.
        until(() -> rows(list).size() == 10);
        assertEquals(Arrays.asList("12", "11", "10", "9", "8", "7", "6", "5", "4", "3"), field(rows(list), "seq"));
        // rows by list_template: 4 three pictures, 2 and 1 one, 3 big, 0 text, 7 card
        assertEquals(Arrays.asList("three_pic_info", "single_pic_info", "single_pic_info", "big_pic_info", "text_info",
                "text_info", "card_view", "big_pic_info", "three_pic_info", "big_pic_info"), field(rows(list), "_type"));

        // scrolled to the end, the next page follows the cursor of the last row
        list.setSelection(list.getCount() - 1);
        // (the end: the list asks once more and gets no rows)
        until(() -> rows(list).size() == 12 && !list.getPageAdapter().hasMore());
        // The second page adds seq 2 and 1, and the adapter then reports no more pages.
        assertEquals(Arrays.asList("2", "1"), field(rows(list), "seq").subList(10, 12));

        // a post newer than the first page arrives; pulling shows it at the top
        JSONArray posts = backendDb().getJSONArray("posts");
        // Cloning an existing post keeps every field the list needs. The new hash_id, and a seq of
        // 99 above all the others, make it the newest post.
        JSONObject fresh = posts.getJSONObject(0).clone();
        fresh.put("hash_id", "p1099");
        fresh.put("seq", 99);
        fresh.put("title", "刚刚发布的新消息");
        posts.add(fresh);
        try {
            // the pull released far enough
            list.onTopUp(1f);
            // Pulling puts the new post on top and keeps the 12 rows already loaded, so the count
            // becomes 13 and seq 1 stays last.
            until(() -> rows(list).size() == 13);
        } finally {
            // Removed in the finally block even if the wait fails, so later reads and tests see
            // the original posts.
            posts.remove(fresh);
        }
        assertEquals("刚刚发布的新消息", rows(list).get(0).getString("title"));
        assertEquals("1", rows(list).get(12).getString("seq"));

        // the followed page needs a login: the login screen opens and the pager stays on 推荐
        View followTitle = titles(strip).getChildAt(1);
        assertEquals("关注", ((TextView) followTitle).getText().toString());
        followTitle.performClick();
        Intent login = AppRun.nextStarted(cz.getActivity(), 1000);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The pager stays on page 0 while signed out.
        assertEquals(0, pager.getCurrentItem());

        cz.getView().findViewById(R.id.ranking_btn).performClick();
        assertEquals(RankingActivity.class.getName(), AppRun.nextStarted(cz.getActivity(), 1000).getComponent().getClassName());
        AppRun.run(20);
        cz.getView().findViewById(R.id.search_btn).performClick();
        assertEquals(IndexSearchActivity.class.getName(), AppRun.nextStarted(cz.getActivity(), 1000).getComponent().getClassName());
    }

    @Test
    public void cardRowPictureOpensThePostsVideoPage() {
        CzInfoFragment cz = czTab(app, null);
        MagListView list = page(cz, CzRecommendFragment.class).getView().findViewById(R.id.listview);
        // Waits until a row of card type has loaded, then uses its position in the adapter.
        until(() -> field(rows(list), "_type").contains("card_view"));
        int card = field(rows(list), "_type").indexOf("card_view");
        // the card row is the mini-video post p1006 (list_template 7, type 7)
        rowView(list, card).findViewById(R.id.pic).performClick();
        Intent next = AppRun.nextStarted(cz.getActivity(), 1000);
        assertEquals(VideoPlayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("p1006", next.getStringExtra("id"));
        // The started intent carries the post id and a type extra of 1. A -1 would mean the extra
        // is absent.
        assertEquals(1, next.getIntExtra("type", -1));
    }

    @Test
    public void recommendHeaderShowsRecommendedPostsAndTopThreeGovernmentAccounts() {
        CzInfoFragment cz = czTab(app, null);
        View head = page(cz, CzRecommendFragment.class).getView();
        ViewGroup rows = head.findViewById(R.id.list_layout);
        // The header's three rows and the third account's title arrive separately, so both are
        // awaited before any assertion.
        until(() -> rows.getChildCount() == 3);
        TextView third = head.findViewById(R.id.top_three_title);
        until(() -> third.getText().length() > 0);
        assertEquals("城市发布", ((TextView) head.findViewById(R.id.top_one_title)).getText().toString());
        assertEquals("8000", ((TextView) head.findViewById(R.id.top_two_hot_count)).getText().toString());
        assertEquals("城市卫健", third.getText().toString());
        // the recommended posts, newest first, each in the row its template names
        assertEquals("图说：社区义诊进万家", ((TextView) rows.getChildAt(0).findViewById(R.id.title)).getText().toString());
        // Rows of different templates put their headline in different views: title in the first
        // row, text in the other two.
        assertEquals("五一假期交通出行提示", ((TextView) rows.getChildAt(1).findViewById(R.id.text)).getText().toString());
        assertEquals("市政府召开常务会议部署近期工作", ((TextView) rows.getChildAt(2).findViewById(R.id.text)).getText().toString());

        head.findViewById(R.id.top_two_head).performClick();
        Intent profile = AppRun.nextStarted(cz.getActivity(), 1000);
        assertEquals(FollowDetailsActivity.class.getName(), profile.getComponent().getClassName());
        // The second account's head opens its profile with hash_id acc2.
        assertEquals("acc2", profile.getStringExtra("hash_id"));
        head.findViewById(R.id.all_rank_btn).performClick();
        assertEquals(RankingActivity.class.getName(), AppRun.nextStarted(cz.getActivity(), 1000).getComponent().getClassName());
    }

    @Test
    public void followedPageShowsTheFollowedAccountsAndTheirPosts() throws Exception {
        CzInfoFragment cz = czTab(app, AppStartTest.login("13800000001"));
        ((ViewPager) cz.getView().findViewById(R.id.view_pager)).setCurrentItem(1);
        AppRun.run(100);
        View page = page(cz, CzFollowIndexFragment.class).getView();
        MagListView list = page.findViewById(R.id.listview);
        ViewGroup strip = page.findViewById(R.id.head_layout);
        // The strip's first child is the entry for all follows, followed by one entry per followed
        // account. Three children therefore mean two followed accounts, and their four posts fill
        // the list.
        until(() -> strip.getChildCount() == 3 && rows(list).size() == 4);
        assertEquals(Arrays.asList("关注全部", "城市交通", "城市快讯"), texts(strip, R.id.name));
        assertEquals(View.GONE, page.findViewById(R.id.empty_view).getVisibility());
        // the posts of acc2 and acc4, newest first
        assertEquals(Arrays.asList("p1008", "p1007", "p1004", "p1002"), field(rows(list), "hash_id"));

        // Child 2 is the second followed account and opens its profile, while child 0 opens the
        // follow list.
        strip.getChildAt(2).performClick();
        Intent profile = AppRun.nextStarted(cz.getActivity(), 1000);
        assertEquals(FollowDetailsActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("acc4", profile.getStringExtra("hash_id"));
        strip.getChildAt(0).performClick();
        assertEquals(FollowListActivity.class.getName(), AppRun.nextStarted(cz.getActivity(), 1000).getComponent().getClassName());
    }

    @Test
    public void withoutFollowsTheGridFollowsTheTickedAccounts() throws Exception {
        // A number signed in by SMS for the first time has no follows, so the page shows the empty
        // view with a grid of five accounts.
        String token = smsLogin("13800000088");
        CzInfoFragment cz = czTab(app, token);
        ((ViewPager) cz.getView().findViewById(R.id.view_pager)).setCurrentItem(1);
        AppRun.run(100);
        View page = page(cz, CzFollowIndexFragment.class).getView();
        RecyclerView grid = page.findViewById(R.id.recycler_view);
        until(() -> page.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE && grid.getChildCount() == 5);
        assertEquals(Arrays.asList("城市交通", "城市卫健", "城市快讯", "美食地图", "周末去哪儿"), texts(grid, R.id.name));
        // every account starts ticked; untick all and the follow button asks to tick one
        for (int i = 0; i < 5; i++) {
            assertEquals(View.VISIBLE, grid.getChildAt(i).findViewById(R.id.select).getVisibility());
            // Tapping an account's head toggles its tick.
            grid.getChildAt(i).findViewById(R.id.head).performClick();
            AppRun.run(20);
        }
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.select).getVisibility());
        page.findViewById(R.id.follow).performClick();
        // With nothing ticked, following is refused with a toast.
        assertEquals("请先勾选关注", ShadowToast.getTextOfLatestToast());
        AppRun.run(20);

        // another batch comes ticked again; untick all but the second and fourth and follow those
        page.findViewById(R.id.change).performClick();
        // Waits for the new batch, which is recognised by its first item being ticked again.
        until(() -> grid.getChildAt(0).findViewById(R.id.select).getVisibility() == View.VISIBLE);
        // Unticks positions 0, 2 and 4, leaving 1 and 3 ticked. Following then leaves exactly
        // those two accounts in the strip and in the subscriptions.
        for (int i : new int[]{0, 2, 4}) {
            grid.getChildAt(i).findViewById(R.id.head).performClick();
            AppRun.run(20);
        }
        page.findViewById(R.id.follow).performClick();
        ViewGroup strip = page.findViewById(R.id.head_layout);
        until(() -> strip.getChildCount() == 3);
        assertEquals(Arrays.asList("关注全部", "城市卫健", "美食地图"), texts(strip, R.id.name));
        assertEquals(View.GONE, page.findViewById(R.id.empty_view).getVisibility());
        // (the splash has refreshed the token meanwhile)
        String now = (String) SharedPreferencesUtils.get(app, "token", "");
        // Reads the subscriptions back with the token now stored in preferences, not the one from
        // the SMS sign-in.
        JSONArray subs = AppStartTest.answer(AppStartTest.call("/api/user/subscriptions", now)).getJSONArray("data");
        // Only the first two subscriptions are compared, in order.
        assertEquals(Arrays.asList("acc3", "acc5"), Arrays.asList(subs.getJSONObject(0).getString("hash_id"), subs.getJSONObject(1).getString("hash_id")));
        assertNotNull(page.findViewById(R.id.more));
        page.findViewById(R.id.more).performClick();
        assertEquals(FollowListActivity.class.getName(), AppRun.nextStarted(cz.getActivity(), 1000).getComponent().getClassName());
        // Opening the follow list leaves the tab screen running.
        assertFalse(cz.getActivity().isFinishing());
    }
}
