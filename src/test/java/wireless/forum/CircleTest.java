/*
 * Robolectric tests that drive the signed-in tab screen and check that the circle screens show the
 * expected posts and start the expected activities. The helper tabs() boots the app for USER1. The
 * helpers lists, page and waitForPage find the visible ListView of a ViewPager's current page and
 * report which of the known post texts it shows, in row order. Each test polls with AppRun.until
 * until that matches. The channel test replaces the fourth entry of the shared backend tab config
 * and puts it back in a finally block, so other tests see the original config.
 */
package wireless.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import wireless.forum.forum.ChannelIndexListFragment;
import wireless.forum.forum.FragmentDisplayActivity;
import wireless.forum.forum.RichContentPostActivity;
import wireless.forum.forum.ShowListActivity;
import wireless.forum.index.IndexSearchActivity;
import wireless.forum.utils.JumpUtil;

/** The channel page, the fragment host, the circle page and its lists. */
@RunWith(RobolectricTestRunner.class)
public class CircleTest extends AppTest {

    static final String CIRCLE1_NEW = "河边的晚霞太美了。";
    /**
     * CIRCLE1 is in the order of the circle's default (newest) page, and CIRCLE1_NEW is its first
     * entry. The hot-page check reuses CIRCLE1_NEW by name.
     */
    static final String[] CIRCLE1 = {CIRCLE1_NEW, "老城区停车新规下月起施行，新增夜间共享车位。", "求推荐靠谱的家电维修师傅。", "今天路过新开的公园，环境真不错。"};
    static final String[] CIRCLE2 = {"周末烧烤局有人一起吗？", "老街这家馄饨太好吃了！"};
    /**
     * ALL joins both circles' posts and is passed to ShowDetailTest.shown as the set of texts to
     * recognise, so a row counts only if it shows one of these six posts.
     */
    static final String[] ALL = {CIRCLE1[0], CIRCLE1[1], CIRCLE1[2], CIRCLE1[3], CIRCLE2[0], CIRCLE2[1]};

    /**
     * Logs in USER1 and does a later start of the app through AppStartTest. It then starts the
     * resulting activity controller, and callers take the tab activity from it with get().
     */
    private ActivityController<? extends Activity> tabs() throws IOException {
        return AppRun.start(AppStartTest.leave(AppStartTest.laterStart(app, true, AppStartTest.login(ShowDetailTest.USER1)).get()));
    }

    /** The lists in the view tree that are shown. */
    static List<ListView> lists(View v) {
        List<ListView> out = new ArrayList<>();
        // isShown is true only when the view and all its ancestors are visible, so lists on hidden
        // fragments or pages are skipped. A ListView that matches is not searched any further for
        // nested lists.
        if (v instanceof ListView && v.isShown()) {
            out.add((ListView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(lists(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** The posts the shown list of the pager's current page shows, in row order. */
    static List<String> page(ViewPager pager) {
        // ViewPager lays its pages side by side, so the current page is the child whose left edge
        // equals the pager's scroll offset. For example, with page width W, page 1 sits at left W
        // and is current once scrollX is W.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() == pager.getScrollX()) {
                for (ListView list : lists(child)) {
                    // Returns on the first shown list of that page. If the page has no shown list,
                    // or no child is aligned, the result is an empty list.
                    return ShowDetailTest.shown(list, ALL);
                }
            }
        }
        return List.of();
    }

    static void waitForPage(ViewPager pager, String... posts) {
        // The match needs exact order and size, so a page with an extra or missing row keeps the
        // wait going.
        AppRun.until(() -> page(pager).equals(List.of(posts)));
    }

    @Test
    public void channelTabShowsItsModulesCirclePagesButtonSearchAndQuickPost() throws Exception {
        // a tab config that names the channel tab in the fourth place
        JSONArray tabs = ShowDetailTest.backendData().getJSONObject("icons").getJSONArray("tabs");
        // The original entry is kept so the finally block can restore it, because the backend data
        // is shared across tests.
        JSONObject service = tabs.getJSONObject(3);
        tabs.set(3, JSON.parseObject("{type:'channel',title:'社区',select_icon:'',unselect_icon:''}"));
        try {
            ActivityController<? extends Activity> c = tabs();
            Activity main = c.get();
            AppRun.run(900);
            JumpUtil.go(main, JSON.parseObject("{redirect_type:'internal',redirectable_type:'channelList'}"));
            Intent jump = ShowDetailTest.next(main, 1000);
            assertEquals(IndexTabActivity.class.getName(), jump.getComponent().getClassName());
            c.newIntent(jump);
            AppRun.run(300);
            // Keeps the last fragment in manager order that is not hidden. This is the tab that
            // the channel jump brought to the front.
            Fragment channel = null;
            for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
                if (!f.isHidden()) {
                    channel = f;
                }
            }
            assertTrue(channel instanceof ChannelIndexListFragment);
            View root = channel.requireView();
            ViewPager pager = root.findViewById(R.id.id_stickynavlayout_viewpager);
            AppRun.until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
            assertTrue(ShowDetailTest.texts(root).containsAll(List.of("城事", "美食")));
            waitForPage(pager, CIRCLE1);
            // Switching without smooth scrolling moves scrollX to the new page's left edge at
            // once, which is what page() relies on to find the current page.
            pager.setCurrentItem(1, false);
            waitForPage(pager, CIRCLE2);

            // the channel's button opens its circle; search; quick post (signed in)
            root.findViewById(R.id.float_ad).performClick();
            Intent circle = ShowDetailTest.next(main, 1000);
            assertEquals(ShowListActivity.class.getName(), circle.getComponent().getClassName());
            // The channel's button leads to circle 1, while the quick post below carries circle id
            // 109.
            assertEquals("1", circle.getStringExtra("circle_id"));
            AppRun.run(900);
            root.findViewById(R.id.rl_search).performClick();
            assertEquals(IndexSearchActivity.class.getName(), ShowDetailTest.next(main, 1000).getComponent().getClassName());
            AppRun.run(900);
            root.findViewById(R.id.post).performClick();
            Intent post = ShowDetailTest.next(main, 1000);
            assertEquals(RichContentPostActivity.class.getName(), post.getComponent().getClassName());
            assertEquals("109", post.getStringExtra("circleId"));
        } finally {
            // Runs even when an assertion fails, so the shared tab config always gets its fourth
            // entry back.
            tabs.set(3, service);
        }
    }

    @Test
    public void circleLinkShowsItsTabsNewestAndHottestAndPostsInTheCircle() throws IOException {
        Activity circle = ShowDetailTest.open(tabs().get(), "showList?circle_id=1");
        ViewPager pager = circle.findViewById(R.id.page);
        AppRun.until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        assertTrue(ShowDetailTest.texts(circle.findViewById(R.id.tabs)).containsAll(List.of("最新", "热门")));
        waitForPage(pager, CIRCLE1);
        // 701 has two applauses and 707 one: the hot tab puts them first
        pager.setCurrentItem(1, false);
        // Only the first two rows of the hot page are checked. The order of the remaining two
        // posts is left open, but the page must still hold all four.
        AppRun.until(() -> page(pager).size() == 4 && page(pager).subList(0, 2).equals(List.of(CIRCLE1[3], CIRCLE1_NEW)));

        circle.findViewById(R.id.navi_action).performClick();
        Intent post = ShowDetailTest.next(circle, 1000);
        assertEquals(RichContentPostActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("1", post.getStringExtra("circleId"));
        assertEquals("聊聊身边事", post.getStringExtra("title"));
    }

    @Test
    public void fragmentLinkOpensTheHostWithThatCirclesList() throws IOException {
        Activity main = tabs().get();
        Activity host = ShowDetailTest.open(main, "showMultiplelist?circle_id=2");
        assertTrue(host instanceof FragmentDisplayActivity);
        // Waits for exactly one shown list in the host window, and for that list to show CIRCLE2
        // in order.
        AppRun.until(() -> lists(host.getWindow().getDecorView()).size() == 1
                && ShowDetailTest.shown(lists(host.getWindow().getDecorView()).get(0), ALL).equals(List.of(CIRCLE2)));
        // a row opens its post
        ListView list = lists(host.getWindow().getDecorView()).get(0);
        View row = ShowDetailTest.rowView(list, CIRCLE2[1]);
        View box = row.findViewById(R.id.box1);
        (box.getVisibility() == View.VISIBLE ? box : row.findViewById(R.id.box2)).performClick();
        Intent open = ShowDetailTest.next(host, 1000);
        assertEquals("703", open.getStringExtra("id"));
    }
}
