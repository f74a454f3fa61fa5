/*
 * Checks the live tab: its three pages, the rows each page shows, search, previews with reserving,
 * and the extras that pick a tab or page. The Fresh rule gives each test a new app and clears the
 * players' static binders before and after. liveTab signs in, opens the live tab and keeps the
 * controller in tabsScreen, so later intents can be delivered to it. The static helpers work on
 * the visible view tree: texts, shown and tap find text and the view to click, while page,
 * scrollToRows and popups bring a view into place. Waits on loaded data go through until, and
 * fixed AppRun.run delays let layout and page changes settle.
 */
package wireless.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wireless.forum.AppRun.until;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import wireless.forum.index.AudioPlayActivity;
import wireless.forum.index.ListenAudioAcitivity;
import wireless.forum.index.VideoList3Activity;
import wireless.forum.index.WatchTvActivity;
import wireless.forum.live.LiveFragment;
import wireless.forum.live.PreProgramActivity;
import wireless.forum.live.VideoSearchActivity;
import wireless.forum.live.YiLiveFragment;
import wireless.forum.live.newlive.NewListenAudioFragment;
import wireless.forum.live.newlive.NewWatchTVFragment;
import wireless.forum.live.newlive.RecommendListActivity;
import wireless.forum.utils.SharedPreferencesUtils;
import wireless.forum.web.OutHtmlWebActivity;

/** The live tab with its three pages and their rows, search, previews and reserving. */
@RunWith(RobolectricTestRunner.class)
public class LiveTabTest {

    /**
     * Each test's fresh app with the backend; afterwards what the test left queued runs. The
     * players keep their bound service in statics, which Robolectric keeps between tests: they
     * are emptied before and after, as in a fresh process.
     */
    static class Fresh extends ExternalResource {
        /**
         * The application made by before(); setUp copies it into the test.
         */
        Application app;

        @Override
        protected void before() {
            app = AppStartTest.freshApp();
            unbound();
        }

        @Override
        protected void after() {
            // Idling runs the work the test left queued before the binders are cleared, so
            // anything that work stores is cleared as well.
            shadowOf(Looper.getMainLooper()).idle();
            unbound();
        }

        private static void unbound() {
            AudioPlayActivity.mBinder = null;
            ListenAudioAcitivity.mBinder = null;
        }
    }

    @Rule
    public final Fresh fresh = new Fresh();
    private Application app;
    /** The tab screen liveTab opened last. */
    static ActivityController<? extends Activity> tabsScreen;

    @Before
    public void setUp() {
        // The rule's before() has already run when @Before methods run, so fresh.app is set here.
        app = fresh.app;
    }

    /**
     * The tab screen from the launcher, signed in as 13800000001, on its live tab. The seed's token
     * lasts until the app's first refresh in this JVM, so each test signs in afresh.
     */
    static Fragment liveTab(Application app) throws IOException {
        // login gives a token for the number. The later start with that token, once left, yields
        // the intent that opens the tab screen.
        tabsScreen = AppRun.start(AppStartTest.leave(AppStartTest.laterStart(app, true, AppStartTest.login("13800000001")).get()));
        Activity tabs = tabsScreen.get();
        ((ViewGroup) tabs.findViewById(R.id.tabs)).getChildAt(1).performClick();
        AppRun.run(300);
        for (Fragment f : ((FragmentActivity) tabs).getSupportFragmentManager().getFragments()) {
            if (f instanceof LiveFragment) {
                return f;
            }
        }
        // Reached only if no LiveFragment is among the activity's fragments after the 300 ms wait.
        throw new AssertionError("no live tab");
    }

    /** The signed-in user's token as the app holds it (the splash has refreshed the seed's). */
    static String token(Application app) {
        // Gives the empty string when no token is stored.
        return (String) SharedPreferencesUtils.get(app, "token", "");
    }

    /** The texts shown in the tree, in order. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // A null view list collects texts only.
        collect(v, out, null);
        return out;
    }

    /** The shown view with this text. */
    static View shown(View root, String text) {
        List<View> found = new ArrayList<>();
        // For null text no views are gathered, so the loop is skipped and the method throws.
        collect(root, new ArrayList<>(), text == null ? null : found);
        for (View v : found) {
            // The first visible match in depth-first order is returned.
            if (text.equals(((TextView) v).getText().toString())) {
                return v;
            }
        }
        throw new AssertionError("not shown: " + text + " in " + texts(root));
    }

    private static void collect(View v, List<String> texts, List<View> views) {
        // A view that is not VISIBLE hides its whole subtree, so neither it nor its children are
        // collected.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            texts.add(((TextView) v).getText().toString());
            if (views != null) {
                views.add(v);
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts, views);
            }
        }
    }

    /** The page of the live tab of this class, shown. */
    static View page(Fragment live, int index, Class<? extends Fragment> cls) {
        ((ViewPager) live.requireView().findViewById(R.id.page)).setCurrentItem(index, false);
        // After the jump without smooth scrolling, 200 ms lets the pager create the page's
        // fragment before it is searched.
        AppRun.run(200);
        for (Fragment f : live.getChildFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.requireView();
            }
        }
        throw new AssertionError("no page " + cls);
    }

    /** Taps the shown text (its nearest view that takes clicks) and returns the screen it opens. */
    static Intent tap(View root, String text) {
        View v = shown(root, text);
        // Climbs the parents until one has a click listener, so a text inside a clickable row or
        // tile taps that row or tile.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        // 900 ms passes the 800 ms gap between taps, so taps made back to back in one test are not
        // dropped.
        AppRun.run(900);
        v.performClick();
        // Null if nothing was started within 2000 ms.
        return AppRun.nextStarted(activity(root), 2000);
    }

    static Activity activity(View v) {
        android.content.Context c = v.getContext();
        // A view's context may wrap the activity, so base contexts are unwrapped until the
        // activity itself is reached.
        while (!(c instanceof Activity)) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return (Activity) c;
    }

    /** Scrolls the list to its first row after the headers and lets it lay out. */
    static void scrollToRows(ListView list) {
        // The position equal to the header count is the first data row: with one header,
        // setSelection(1).
        list.setSelection(list.getHeaderViewsCount());
        AppRun.run(200);
    }

    @Test
    public void liveTabShowsThreePagesSearchOnTheFirstAndExtrasPickThePage() throws Exception {
        Fragment live = liveTab(app);
        ViewPager pages = live.requireView().findViewById(R.id.page);
        // Three pages, with their titles read from the indicator in order.
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(Arrays.asList("壹直播", "看电视", "听广播"), texts(live.requireView().findViewById(R.id.magicIndicator)));
        View search = live.requireView().findViewById(R.id.search_btn);
        assertEquals(View.VISIBLE, search.getVisibility());
        // Tapping the third title moves to index 2, where the search button is GONE; it shows only
        // on the first page.
        shown(live.requireView(), "听广播").performClick();
        AppRun.run(100);
        assertEquals(2, pages.getCurrentItem());
        assertEquals(View.GONE, search.getVisibility());

        // the app's own ways in: from=live selects the tab, tab=1 with childTab its page
        Activity tabs = live.requireActivity();
        ((ViewGroup) tabs.findViewById(R.id.tabs)).getChildAt(0).performClick();
        AppRun.run(100);
        tabsScreen.newIntent(new Intent(app, IndexTabActivity.class).putExtra("from", "live"));
        AppRun.run(100);
        assertTrue(!live.isHidden());
        // The page index goes in as the string "1", not as an int extra.
        tabsScreen.newIntent(new Intent(app, IndexTabActivity.class).putExtra("tab", 1).putExtra("childTab", "1"));
        AppRun.run(100);
        assertEquals(1, pages.getCurrentItem());
    }

    @Test
    public void yiLiveListPairsTilesUnderTheLiveAndPreviewHeader() throws Exception {
        View page = page(liveTab(app), 0, YiLiveFragment.class);
        ListView list = page.findViewById(R.id.listview);
        // The adapter count includes headers and footers; subtracting both leaves the data rows.
        // Three live items in two tiles a row give 2 rows.
        until(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        // header: the two programmes live now and the count of previews
        View header = page.findViewById(R.id.live_layout);
        assertEquals(Arrays.asList("市民议事厅直播", "城市快讯", "春季招聘会现场", "城市人社"), texts(header));
        // The header reports the number of previews from the same load.
        assertEquals("2场即将开始>", ((TextView) page.findViewById(R.id.count_des)).getText().toString());
        Intent open = tap(header, "春季招聘会现场");
        assertEquals(OutHtmlWebActivity.class.getName(), open.getComponent().getClassName());
        // The url is the backend address followed by the item's path.
        assertEquals(System.getProperty("api.server") + "/h5/#live/2", open.getStringExtra("url"));

        // rows: three live items in two tiles a row, the last row's right half empty
        scrollToRows(list);
        List<String> rows = texts(list);
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("市民议事厅直播", "春季招聘会现场", "非遗展演")));
        // Two parents up from the title is the row view that holds both tiles.
        View lastRow = (View) shown(list, "非遗展演").getParent().getParent();
        // The third item fills the left tile of the second row. The right tile is INVISIBLE rather
        // than GONE, so it still takes up its space.
        assertEquals(View.INVISIBLE, lastRow.findViewById(R.id.right).getVisibility());
        open = tap(list, "非遗展演");
        assertEquals(System.getProperty("api.server") + "/h5/#live/3", open.getStringExtra("url"));
        // The redirect JSON travels with the page as the redirectJo extra.
        assertTrue(open.getStringExtra("redirectJo").contains("external"));
    }

    @Test
    public void previewsListAndReservingShowsThePopupAndIsKept() throws Exception {
        View page = page(liveTab(app), 0, YiLiveFragment.class);
        // count_des is filled only once the data has loaded, so a non-empty text signals the page
        // is ready.
        until(() -> ((TextView) page.findViewById(R.id.count_des)).getText().length() > 0);
        page.findViewById(R.id.pre_layout).performClick();
        Intent pre = AppRun.nextStarted(activity(page), 1000);
        assertEquals(PreProgramActivity.class.getName(), pre.getComponent().getClassName());
        Activity previews = AppRun.start(pre).get();
        ListView list = previews.findViewById(R.id.listview);
        until(() -> texts(list).contains("周五：音乐节开幕"));
        assertTrue(texts(list).containsAll(Arrays.asList("明日：城市规划发布会", "周五：音乐节开幕")));

        // reserve the first: the success popup, and the stand-in keeps the reservation
        ImageView reserve = (ImageView) ((View) shown(list, "明日：城市规划发布会").getParent()).findViewById(R.id.subscribe);
        // getCreatedFromResId shows which drawable is set: yuyue_n before reserving.
        assertEquals(R.drawable.yuyue_n, shadowOf(reserve.getDrawable()).getCreatedFromResId());
        // The popups already open are counted first, so the new one is found at index shown even
        // when others are still up.
        int shown = popups(R.id.share_layout).size();
        reserve.performClick();
        until(() -> popups(R.id.share_layout).size() == shown + 1);
        View success = popups(R.id.share_layout).get(shown);
        assertEquals(Arrays.asList("关闭", "分享"), texts(success));
        // The server now marks the first preview in the step=2 list as "1" and leaves the second
        // as "".
        JSONArray later = AppStartTest.answer(AppStartTest.call("/api/v1/live/index?step=2", token(app))).getJSONArray("data");
        assertEquals("1", later.getJSONObject(0).getString("subscribe"));
        assertEquals("", later.getJSONObject(1).getString("subscribe"));
        success.findViewById(R.id.close).performClick();
        AppRun.run(100);
        // Closing drops the popup count back to what it was before reserving.
        assertEquals(shown, popups(R.id.share_layout).size());

        // A new preview screen reloads from the server and must show the reserved drawable,
        // yuyue_f.
        Activity again = AppRun.start(new Intent(app, PreProgramActivity.class)).get();
        ListView list2 = again.findViewById(R.id.listview);
        until(() -> texts(list2).contains("明日：城市规划发布会"));
        reserve = (ImageView) ((View) shown(list2, "明日：城市规划发布会").getParent()).findViewById(R.id.subscribe);
        assertEquals(R.drawable.yuyue_f, shadowOf(reserve.getDrawable()).getCreatedFromResId());

        // a preview row opens its page
        Intent open = tap(list2, "周五：音乐节开幕");
        assertEquals(System.getProperty("api.server") + "/h5/#live/5", open.getStringExtra("url"));
    }

    @Test
    public void liveSearchShowsMatchingTilesAfterTypingAndNoneForEmptyText() throws Exception {
        Fragment live = liveTab(app);
        live.requireView().findViewById(R.id.search_btn).performClick();
        // The search button starts a separate screen, which the test then starts itself.
        Intent search = AppRun.nextStarted(live.requireActivity(), 1000);
        assertEquals(VideoSearchActivity.class.getName(), search.getComponent().getClassName());
        Activity screen = AppRun.start(search).get();
        ListView list = screen.findViewById(R.id.listview);
        EditText content = screen.findViewById(R.id.content);
        content.setText("招聘");
        // Waits until the filter shows a match and hides a row that does not match.
        until(() -> texts(list).contains("春季招聘会现场") && !texts(list).contains("非遗展演"));
        content.setText("");
        // 700 ms lets any delayed search run; empty text must leave zero data rows.
        AppRun.run(700);
        assertFalse(texts(list).contains("春季招聘会现场"));
        assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void tvPageShowsRecommendCardsMoreChannelsAndColumns() throws Exception {
        View page = page(liveTab(app), 1, NewWatchTVFragment.class);
        // Data has loaded once the channel heading shows.
        until(() -> texts(page).contains("影视频道"));
        // five recommended videos: four cards and "更多"
        List<String> all = texts(page);
        assertTrue(all.containsAll(Arrays.asList("视频：城市马拉松精彩瞬间", "视频：老街区改造完工")));
        // Only four of the five recommended videos become cards, so the fifth's title is not
        // shown.
        assertFalse(all.contains("视频：夜市烟火气"));
        Intent more = tap(page, "更多");
        assertEquals(VideoList3Activity.class.getName(), more.getComponent().getClassName());
        assertTrue(more.getBooleanExtra("isFromRecommend", false));
        // The more tile carries no recommend_index, so -1 comes back. The second card carries 1.
        assertEquals(-1, more.getIntExtra("recommend_index", -1));
        Intent card = tap(page, "视频：非遗手艺人的一天");
        assertEquals(1, card.getIntExtra("recommend_index", -1));
        Intent channel = tap(page, "都市生活");
        assertEquals(WatchTvActivity.class.getName(), channel.getComponent().getClassName());
        // The channel id is passed as a string.
        assertEquals("2", channel.getStringExtra("channelId"));

        ListView list = page.findViewById(R.id.listview);
        scrollToRows(list);
        assertTrue(texts(list).containsAll(Arrays.asList("城市影像", "身边故事")));
        Intent column = tap(list, "身边故事");
        assertEquals(VideoList3Activity.class.getName(), column.getComponent().getClassName());
        assertEquals("2", column.getStringExtra("id"));
    }

    @Test
    public void tvCardOpensTheChannelItShowsWhenTheServerListsThemInAnotherOrder() throws Exception {
        // The backend's TV channels are reordered before the page loads: remove(1) returns the
        // second entry and add(0, …) puts it first. The card must still open channel 2.
        JSONArray tv = ShowDetailTest.backendData().getJSONObject("channels").getJSONArray("tv");
        tv.add(0, tv.remove(1));
        View page = page(liveTab(app), 1, NewWatchTVFragment.class);
        until(() -> texts(page).contains("影视频道"));
        Intent channel = tap(page, "都市生活");
        assertEquals(WatchTvActivity.class.getName(), channel.getComponent().getClassName());
        assertEquals("2", channel.getStringExtra("channelId"));
    }

    @Test
    public void radioPageShowsFiveRecommendedRowsFmCardsAndColumns() throws Exception {
        View page = page(liveTab(app), 2, NewListenAudioFragment.class);
        until(() -> texts(page).contains("故事广播"));
        LinearLayout rows = page.findViewById(R.id.recommend_list);
        // Five rows, their titles in order.
        assertEquals(Arrays.asList("晨间新闻播报", "城市故事 第12期", "健康生活小贴士", "周末去哪儿", "法治时间"), texts(rows));
        assertEquals(View.VISIBLE, page.findViewById(R.id.recommend_more).getVisibility());
        Intent play = tap(rows, "健康生活小贴士");
        assertEquals(AudioPlayActivity.class.getName(), play.getComponent().getClassName());
        // A recommended row opens the player with id recommend and newtype 2. The tapped third row
        // has index 2.
        assertEquals("recommend", play.getStringExtra("id"));
        assertEquals(2, play.getIntExtra("newtype", 0));
        assertEquals(2, play.getIntExtra("index", -1));
        // audioArray holds six entries though five rows show, so the player receives the whole
        // recommended list.
        assertEquals(6, JSON.parseArray(play.getStringExtra("audioArray")).size());
        // Play all starts at index 0.
        assertEquals(0, tap(page, "全部播放").getIntExtra("index", -1));

        Intent fm = tap(page, "交通广播");
        assertEquals(ListenAudioAcitivity.class.getName(), fm.getComponent().getClassName());
        assertEquals("8", fm.getStringExtra("channelId"));

        ListView list = page.findViewById(R.id.listview);
        scrollToRows(list);
        Intent column = tap(list, "城市故事");
        assertEquals(AudioPlayActivity.class.getName(), column.getComponent().getClassName());
        assertEquals("2", column.getStringExtra("id"));
        // A column opens the player with its own id and newtype 1, unlike the recommended rows' 2.
        assertEquals(1, column.getIntExtra("newtype", 0));
    }

    @Test
    public void radioMoreListsAllRecommendedAudioAndARowPlaysItInTheList() throws Exception {
        View page = page(liveTab(app), 2, NewListenAudioFragment.class);
        until(() -> page.findViewById(R.id.recommend_more).getVisibility() == View.VISIBLE);
        Intent more = tap(page, "更多");
        assertEquals(RecommendListActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("ListenAudio", more.getStringExtra("type"));
        Activity screen = AppRun.start(more).get();
        ListView list = screen.findViewById(R.id.listview);
        // Six data rows: every recommended audio, one more than the radio page shows.
        until(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 6);
        assertTrue(texts(list).containsAll(Arrays.asList("晨间新闻播报", "城市故事 第12期", "健康生活小贴士")));
        Intent play = tap(list, "城市故事 第12期");
        assertEquals(AudioPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra("index", -1));
        JSONArray audio = JSON.parseArray(play.getStringExtra("audioArray"));
        assertEquals(6, audio.size());
        // The tapped row's index points at its own entry in audioArray.
        assertEquals("城市故事 第12期", audio.getJSONObject(1).getString("title"));
    }

    /** The shown popup windows holding the view, oldest first. */
    static List<View> popups(int id) {
        // Every window root is scanned. Only popup decor views, matched by class name, that
        // contain the id are kept, in the window manager's order.
        List<View> out = new ArrayList<>();
        for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (v.getClass().getName().contains("PopupDecorView") && v.findViewById(id) != null) {
                out.add(v);
            }
        }
        return out;
    }
}
