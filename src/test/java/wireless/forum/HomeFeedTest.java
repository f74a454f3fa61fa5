/*
 * Drives the home tab of the tab screen under Robolectric. Each test starts the app signed in
 * through AppStartTest's later-start path, then reads the column pager, its page fragments and
 * their MagListView rows. Helpers turn a DataPageAdapter into row types or laid-out row views, and
 * tap views after clearing CZUtil's click gap, returning the Intent started next so assertions
 * compare target class and extras. openHome sets the tabs field that tap reads, so it must run
 * before any tap. Some tests seed SharedPreferences, the net_cache store or a singleton before
 * openHome to check ad caps, read marks and saved column orders.
 */
package wireless.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static wireless.forum.AppRun.text;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.dataview.TypeBean;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.cache.CacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wireless.forum.base.view.MagListView;
import wireless.forum.bean.ReadIdConfig;
import wireless.forum.index.IndexFragment;
import wireless.forum.czinfo.details.FollowDetailsActivity;
import wireless.forum.index.IndexSearchActivity;
import wireless.forum.index.PhotosActivity;
import wireless.forum.index.SpecialActivity;
import wireless.forum.index.VideoList2Activity;
import wireless.forum.index.VideoPlayActivity;
import wireless.forum.index.WatchTvActivity;
import wireless.forum.index.fragment.RecommendFragment;
import wireless.forum.index.fragment.VideoFragment;
import wireless.forum.user.question.QuestionIndexActivity;
import wireless.forum.user.question.QuestionIndexFragment;
import wireless.forum.utils.AdverteUtils;
import wireless.forum.utils.CZUtil;
import wireless.forum.utils.SharedPreferencesUtils;
import wireless.forum.web.NormalWebActivity;
import wireless.forum.web.OutHtmlWebActivity;

/** The home tab and its column feeds. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest extends AppTest {

    /**
     * Set by openHome and read by tap to catch the next started screen; it stays null until
     * openHome has run.
     */
    private Activity tabs;

    /** The tab screen reached from the launcher, signed in; the home tab shows first. */
    private IndexFragment openHome() {
        // The app field comes from AppTest; the screen the splash leads to is started, and the
        // first IndexFragment among its fragments is the home tab.
        tabs = AppRun.start(AppStartTest.leave(AppStartTest.laterStart(app, true, "test-token-user1").get())).get();
        for (Fragment f : ((FragmentActivity) tabs).getSupportFragmentManager().getFragments()) {
            if (f instanceof IndexFragment) {
                return (IndexFragment) f;
            }
        }
        throw new AssertionError("no home tab");
    }

    /** The page fragment of column i, selected, once its list has rows. */
    private static Fragment page(IndexFragment home, int i) {
        ((ViewPager) home.getView().findViewById(R.id.page)).setCurrentItem(i);
        // Polls up to 100 times with 50 ms of app time each, so a column has about 5 s to show
        // rows before the test fails.
        for (int t = 0; t < 100; t++) {
            AppRun.run(50);
            for (Fragment f : home.getChildFragmentManager().getFragments()) {
                // Page fragments are matched by their "index" argument as a string (column 3
                // carries "3"); fragments whose view is not built yet or whose list is still empty
                // are passed over.
                if (String.valueOf(i).equals(f.getArguments().getString("index")) && f.getView() != null
                        && rows(f).getCount() > 0) {
                    return f;
                }
            }
        }
        throw new AssertionError("column " + i + " shows no rows");
    }

    private static DataPageAdapter rows(Fragment page) {
        // The page adapter holds the data rows only; header views such as the category chips are
        // counted separately by the list.
        return ((MagListView) page.getView().findViewById(R.id.listview)).getPageAdapter();
    }

    private static List<String> types(DataPageAdapter rows) {
        List<String> types = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            // Each row item is a TypeBean whose type names its template, e.g. "text_info"; a row
            // holding another kind of item would fail the cast.
            types.add(((TypeBean) rows.getItem(i)).type);
        }
        return types;
    }

    /** Row i as the list draws it, measured and laid out on a phone-wide screen. */
    private static View row(Fragment page, int i) {
        MagListView list = page.getView().findViewById(R.id.listview);
        // No convertView is passed, so each call builds a new view that is not the one on screen;
        // state the adapter binds (such as a read mark) shows only on views built after it
        // changes.
        return laidOut(rows(page).getView(i, null, list));
    }

    private static View laidOut(View v) {
        // Width is exactly 1080 and height unspecified, so the row takes its content's height;
        // layout then gives children and strip layout managers real sizes.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        return v;
    }

    /** Item i of a horizontal strip (a RecyclerView inside a row). */
    private static View stripItem(View row, int i) {
        RecyclerView strip = row.findViewById(R.id.recycler_view);
        // findViewByPosition returns null for items the strip has not laid out, so only items that
        // fit in the 1080 px row can be reached.
        return strip.getLayoutManager().findViewByPosition(i);
    }

    /**
     * Taps the view and returns the screen it opens. Taps in this app are taken only 800 ms apart
     * (CZUtil.isFastClick); the user is taken to have waited that long since the last one.
     */
    private Intent tap(View v) {
        try {
            // lastClickTime is static, hence setLong with a null target; setting it to 0 makes the
            // next click count as well past the 800 ms gap.
            Field last = CZUtil.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // performClick is false when the view has no click listener, which fails the test before
        // it waits for a screen.
        assertTrue(v.performClick());
        // Every tap's target is read as the screen started from the tab screen within 1000 ms.
        return AppRun.nextStarted(tabs, 1000);
    }

    private static void assertOpens(Intent next, Class<?> screen, String extra, String value) {
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // A missing extra reads as null and so only matches a null expected value.
        assertEquals(value, next.getStringExtra(extra));
    }

    private static void assertArticle(Intent next, int id) {
        assertOpens(next, NormalWebActivity.class, "articleId", String.valueOf(id));
        // An article screen gets both the id and a URL; for id 101 the URL must end with
        // "kczDetail?id=101".
        assertTrue(next.getStringExtra("url").endsWith("kczDetail?id=" + id));
    }

    private static List<String> titles(View indicator) {
        List<String> titles = new ArrayList<>();
        collectTexts(indicator, titles);
        return titles;
    }

    /**
     * Depth-first in child order, so a horizontal indicator's names come back left to right; any
     * TextView subclass counts, and its own children are not searched.
     */
    static void collectTexts(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectTexts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void homeTabShowsTheColumnsSearchWenzhengIconAndFloatingAd() {
        IndexFragment home = openHome();
        View v = home.getView();
        assertEquals(List.of("推荐", "视频", "问政", "本地"), titles(v.findViewById(R.id.magicIndicator)));
        Class<?>[] pages = {RecommendFragment.class, VideoFragment.class, QuestionIndexFragment.class, RecommendFragment.class};
        // page() selects each column in turn, so this also checks that every column loads rows.
        for (int i = 0; i < pages.length; i++) {
            assertEquals(pages[i], page(home, i).getClass());
        }

        assertEquals(IndexSearchActivity.class.getName(), tap(v.findViewById(R.id.search)).getComponent().getClassName());
        assertEquals(View.VISIBLE, v.findViewById(R.id.icon_wenzheng).getVisibility());
        assertEquals(QuestionIndexActivity.class.getName(), tap(v.findViewById(R.id.icon_wenzheng)).getComponent().getClassName());
        assertEquals(View.VISIBLE, v.findViewById(R.id.ad_float_layout).getVisibility());
        // The floating ad leads to article 101, the same target as the first text row.
        assertArticle(tap(v.findViewById(R.id.ad_float)), 101);
    }
    @Test
    public void informationColumnMapsItemTemplatesToRowsFiltersByCategoryAndLoadsMore() {
        Fragment feed = page(openHome(), 0);
        DataPageAdapter rows = rows(feed);
        // These ten templates are the first page of the 推荐 column; rows 2 to 9 are the ones later
        // tests tap by index.
        assertEquals(List.of("cz_pic_slide", "icons", "text_info", "single_pic_info", "three_pic_info", "big_pic_info",
                "toutiao_list", "cz_earlier_item", "card_list", "cz_recommend_list"), types(rows));
        assertEquals("市区新增三条公交线路 方便市民出行", text(row(feed, 2), R.id.text));

        // the category chips: "全部" first, then the column's categories
        MagListView list = feed.getView().findViewById(R.id.listview);
        // list.getAdapter() counts the headers first, so indexes below the header count give
        // header views; the chips header is the first one holding R.id.line.
        View chips = null;
        for (int i = 0; chips == null && i < list.getHeaderViewsCount(); i++) {
            View header = list.getAdapter().getView(i, null, list);
            chips = header.findViewById(R.id.line) != null ? header : null;
        }
        List<TextView> chip = new ArrayList<>();
        // Only clickable TextViews are kept, so chip indexes follow the clickable chips while
        // titles(chips) lists every TextView in the header.
        collectChips(chips, chip);
        assertEquals(List.of("全部", "要闻", "图视"), titles(chips).subList(0, 3));
        chip.get(1).performClick();
        // Waits up to 3 s for the filtered list, stopping once it holds 3 rows or fewer.
        for (int t = 0; t < 60 && rows.getCount() > 3; t++) {
            AppRun.run(50);
        }
        assertEquals(List.of("text_info", "single_pic_info", "single_pic_info"), types(rows));
        assertEquals("晨间新闻播报", text(row(feed, 2), R.id.text));
        chip.get(0).performClick();
        // Choosing "全部" again reloads the unfiltered first page, waited for while the count stays
        // at 3.
        for (int t = 0; t < 60 && rows.getCount() == 3; t++) {
            AppRun.run(50);
        }
        assertEquals(10, rows.getCount());

        // scrolled to its end, the list asks for the next page
        list.setSelection(list.getCount() - 1);
        for (int t = 0; t < 60 && rows.getCount() == 10; t++) {
            AppRun.run(50);
        }
        // Page two adds six rows, indexes 10 to 15, which the second-page test taps.
        assertEquals(List.of("cz_special_list", "people_list", "ad", "big_pic_info", "single_pic_info", "single_pic_info"),
                types(rows).subList(10, rows.getCount()));
    }

    private static void collectChips(View v, List<TextView> out) {
        // A TextView with a click listener counts as a chip; plain TextViews such as labels are
        // skipped.
        if (v instanceof TextView && v.hasOnClickListeners()) {
            out.add((TextView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectChips(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void videoColumnShowsTwoVideosARowAndEachOpensItsPlayer() {
        Fragment videos = page(openHome(), 1);
        DataPageAdapter rows = rows(videos);
        // Videos are paired two per row, so three rows hold five or six videos; the last row's
        // empty second title shows it holds one.
        assertEquals(3, rows.getCount());
        View second = row(videos, 1);
        assertEquals("视频：地铁新线试运行", text(second, R.id.title_1));
        assertEquals("小视频：街头快闪合唱", text(second, R.id.title_2));
        View last = row(videos, 2);
        assertEquals("小视频：萌宠逛市集", text(last, R.id.title_1));
        assertEquals("", text(last, R.id.title_2));

        // Row 0's first video opens the video list with id 301, while row 1's second one opens the
        // player with id 401: each item picks its own screen.
        assertOpens(tap(row(videos, 0).findViewById(R.id.pic_1)), VideoList2Activity.class, "id", "301");
        assertOpens(tap(second.findViewById(R.id.pic_2)), VideoPlayActivity.class, "id", "401");
    }
    @Test
    public void articleRowsOpenTheirScreens() {
        Fragment feed = page(openHome(), 0);
        // Rows 2, 3 and 4 are the text, single-picture and three-picture templates; each opens its
        // own article.
        assertArticle(tap(row(feed, 2).findViewById(R.id.item_view)), 101);
        assertArticle(tap(row(feed, 3).findViewById(R.id.item_view)), 102);
        View three = row(feed, 4);
        assertEquals("老城区改造进展：三处街巷焕新颜", text(three, R.id.text));
        assertArticle(tap(three.findViewById(R.id.item_view)), 103);
        View big = row(feed, 5);
        assertEquals(View.VISIBLE, big.findViewById(R.id.player_flag).getVisibility());
        // The big-picture row carries a play flag and opens the video list, not an article.
        assertOpens(tap(big.findViewById(R.id.item_bg)), VideoList2Activity.class, "id", "301");
    }

    @Test
    public void widgetRowsOpenTheirItemsAndMore() {
        IndexFragment home = openHome();
        Fragment feed = page(home, 0);
        // the carousel's pager fills its pages only on screen: the list's first row
        MagListView list = feed.getView().findViewById(R.id.listview);
        // getChildAt counts visible children only; the carousel is the first data row, at adapter
        // position headerCount, so subtracting the first visible position gives its child index (2
        // headers, first visible 0: child 2).
        ViewGroup pages = list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition()).findViewById(R.id.viewpager);
        View spring = null;
        for (int i = 0; i < pages.getChildCount(); i++) {
            // Pages are picked by inner title because the pager's child order need not follow its
            // page order.
            if ("春日公园花开正艳".equals(text(pages.getChildAt(i), R.id.title_inner))) {
                spring = pages.getChildAt(i).findViewById(R.id.pic);
            }
        }
        assertOpens(tap(spring), PhotosActivity.class, "id", "201");

        // The icons row is row 1; icon 0 opens live TV on channel 1 and icon 3 the tab screen with
        // from=live.
        ViewGroup icons = row(feed, 1).findViewById(R.id.container);
        assertOpens(tap(icons.getChildAt(0)), WatchTvActivity.class, "channelId", "1");
        assertOpens(tap(icons.getChildAt(3)), IndexTabActivity.class, "from", "live");

        // Row 6 is the toutiao_list template; its second item carries the 头条 tag and opens article
        // 102.
        ViewGroup headlines = row(feed, 6).findViewById(R.id.container);
        assertEquals(2, headlines.getChildCount());
        assertEquals("头条", text(headlines.getChildAt(1), R.id.tag));
        assertArticle(tap(headlines.getChildAt(1)), 102);

        // Row 7 is the cz_earlier_item template; its notices sit in up_view.
        ViewGroup notices = row(feed, 7).findViewById(R.id.up_view);
        assertEquals("图书馆延长开放时间", text(notices.getChildAt(1), R.id.foreshow_title));
        assertArticle(tap(notices.getChildAt(1)), 104);

        // the card strip and the recommended accounts strip
        View cards = row(feed, 8);
        assertEquals("美食地图", text(stripItem(cards, 1), R.id.text));
        assertOpens(tap(stripItem(cards, 0).findViewById(R.id.pic)), FollowDetailsActivity.class, "hash_id", "acc1");
        View accounts = row(feed, 9);
        assertEquals("政务", text(stripItem(accounts, 0), R.id.content));
        // The recommend strip hides its more button in the 推荐 column but shows it in the 本地 column
        // below.
        assertEquals(View.GONE, accounts.findViewById(R.id.more_btn).getVisibility());
        assertOpens(tap(stripItem(accounts, 1).findViewById(R.id.bg)), FollowDetailsActivity.class, "hash_id", "acc5");

        Fragment local = page(home, 3);
        // The local column's last row is its recommended accounts strip, whose more button opens
        // the tab screen with from=czh.
        View localAccounts = row(local, rows(local).getCount() - 1);
        assertEquals("本地城市号", text(localAccounts, R.id.title));
        assertOpens(tap(localAccounts.findViewById(R.id.more_btn)), IndexTabActivity.class, "from", "czh");
    }

    @Test
    public void secondPageRowsOpenTopicsPeopleAndTheAd() {
        Fragment feed = page(openHome(), 0);
        DataPageAdapter rows = rows(feed);
        MagListView list = feed.getView().findViewById(R.id.listview);
        // Loads page two as the category test does, so rows 10 to 12 exist.
        list.setSelection(list.getCount() - 1);
        for (int t = 0; t < 60 && rows.getCount() == 10; t++) {
            AppRun.run(50);
        }
        // Rows 10, 11 and 12 are cz_special_list, people_list and ad; the topic strip's more
        // button opens the topic with id 1, its second item id 2.
        View topics = row(feed, 10);
        assertOpens(tap(stripItem(topics, 1).findViewById(R.id.pic)), SpecialActivity.class, "id", "2");
        assertOpens(tap(topics.findViewById(R.id.more_btn)), SpecialActivity.class, "id", "1");
        assertArticle(tap(stripItem(row(feed, 11), 0).findViewById(R.id.pic)), 103);
        View ad = row(feed, 12);
        assertEquals("推广", text(ad, R.id.type));
        assertEquals(View.VISIBLE, ad.findViewById(R.id.three_pic_layout).getVisibility());
        assertArticle(tap(ad.findViewById(R.id.item_view)), 101);
    }
    /** The shown column editor's grid, laid out. */
    private static RecyclerView editor() {
        // Searches every window root in the process; a popup's root has a class name containing
        // PopupDecorView. The 300 ms run lets the grid lay out; null means no editor shows, which
        // the test uses to see it closed.
        for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (v.getClass().getName().contains("PopupDecorView") && v.findViewById(R.id.recyclerView) != null) {
                AppRun.run(300);
                return v.findViewById(R.id.recyclerView);
            }
        }
        return null;
    }

    /** Touches the column name in the editor's grid, where a finger lands on it. */
    private static void touch(RecyclerView grid, String name) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            TextView n = cell.findViewById(R.id.name);
            // Only attached grid children are searched, so a column scrolled out of the grid is
            // not found.
            if (n != null && name.contentEquals(n.getText())) {
                int[] at = new int[2];
                int[] base = new int[2];
                n.getLocationInWindow(at);
                cell.getLocationInWindow(base);
                // Coordinates are relative to the cell that receives the events: a name at window
                // x 40 with width 100 in a cell at window x 20 gives x = 40 - 20 + 50 = 70.
                float x = at[0] - base[0] + n.getWidth() / 2f;
                float y = at[1] - base[1] + n.getHeight() / 2f;
                long now = SystemClock.uptimeMillis();
                cell.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                // UP follows DOWN by 50 ms, short enough to be a tap rather than a long-press.
                cell.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                AppRun.run(400);
                return;
            }
        }
        throw new AssertionError("no column " + name);
    }

    /** Long-presses a column in the editor's grid and drags it onto another one. */
    private static void drag(RecyclerView grid, String name, String onto) {
        View from = cell(grid, name);
        View to = cell(grid, onto);
        // getLeft and getTop are relative to the grid, matching events sent to the grid itself;
        // both cells are read before the drag starts.
        float x = from.getLeft() + from.getWidth() / 2f;
        float y = from.getTop() + from.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding DOWN for 800 ms of app time makes it a long-press, which starts the drag.
        AppRun.run(800);
        // the dragged cell's edge passes the other's by a quarter of a cell
        float dx = to.getLeft() - from.getLeft() + Math.signum(to.getLeft() - from.getLeft()) * from.getWidth() / 4f;
        float dy = to.getTop() - from.getTop() + Math.signum(to.getTop() - from.getTop()) * from.getHeight() / 4f;
        // Ten MOVE events, each a tenth of the way and 50 ms apart, so the grid sees a gradual
        // drag.
        for (int step = 1; step <= 10; step++) {
            grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + dx * step / 10, y + dy * step / 10, 0));
            AppRun.run(50);
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        AppRun.run(400);
    }

    private static View cell(RecyclerView grid, String name) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView n = grid.getChildAt(i).findViewById(R.id.name);
            if (n != null && name.contentEquals(n.getText())) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError("no column " + name);
    }

    private static List<String> cachedColumnIds(String key) {
        List<String> ids = new ArrayList<>();
        // Each cached value is a JSON array of column objects; only their ids are kept, in stored
        // order.
        for (Object o : JSON.parseArray(Ioc.get(CacheManager.class).get(key))) {
            ids.add(((JSONObject) o).getString("id"));
        }
        return ids;
    }

    @Test
    public void columnEditorPicksAColumnAndSavesTheEditedOrder() {
        IndexFragment home = openHome();
        ViewPager pager = home.getView().findViewById(R.id.page);
        home.getView().findViewById(R.id.more).performClick();
        RecyclerView grid = editor();
        // Outside edit mode a tap selects the column and closes the editor; 本地 is column 3.
        touch(grid, "本地");
        assertNull(editor());
        assertEquals(3, pager.getCurrentItem());

        home.getView().findViewById(R.id.more).performClick();
        grid = editor();
        TextView edit = grid.findViewById(R.id.edit);
        // The edit button toggles edit mode; its label shows 完成 while editing.
        edit.performClick();
        AppRun.run(100);
        assertEquals("完成", edit.getText().toString());
        drag(grid, "推荐", "视频");   // a fixed column stays where it is
        drag(grid, "本地", "问政");
        touch(grid, "推荐");   // a fixed column stays
        touch(grid, "视频");
        touch(grid, "本地2");
        // The second press ends editing and saves. The shown order was 1, 2, 5, 3; dragging 本地 (3)
        // onto 问政 (5) gives 1, 2, 3, 5, removing 视频 (2) gives 1, 3, 5, and adding 本地2 (6) gives 1,
        // 3, 5, 6.
        edit.performClick();
        assertEquals(List.of("1", "3", "5", "6"), cachedColumnIds("indexColumns"));
        assertEquals(List.of("2", "4"), cachedColumnIds("optionColumns"));
        // The close button is looked up from the popup's root, outside the grid.
        grid.getRootView().findViewById(R.id.close).performClick();
        AppRun.run(300);
        assertEquals(List.of("推荐", "本地", "问政", "本地2"), titles(home.getView().findViewById(R.id.magicIndicator)));
        // The new fourth column, 本地2, is another RecommendFragment page.
        assertEquals(RecommendFragment.class, page(home, 3).getClass());
    }
    @Test
    public void homeListScrollSignalsDownThenStoppedAndTheFloatingAdReturns() {
        IndexFragment home = openHome();
        Fragment feed = page(home, 0);
        View ad = home.getView().findViewById(R.id.ad_float);
        MagListView list = feed.getView().findViewById(R.id.listview);
        List<Object> signals = new ArrayList<>();
        // The listener is registered under the event name and a tag, and unregistered by the same
        // pair; params[0] carries the scroll state.
        Ioc.get(EventBus.class).registerListener("HomeListScrollChange", "HomeFeedTest", new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                signals.add(event.getParams()[0]);
                return super.doInUI(event);
            }
        });
        // Scrolls 500 px over 100 ms; 900 ms of app time lets the scroll finish and the stop
        // signal arrive.
        list.smoothScrollBy(500, 100);
        AppRun.run(900);
        // first "down", last "stopped" (the ad is back)
        assertEquals(1, signals.get(0));
        assertEquals(0, signals.get(signals.size() - 1));
        // The floating ad takes clicks again once scrolling has stopped.
        assertTrue(ad.isClickable());
        Ioc.get(EventBus.class).unregisterListener("HomeListScrollChange", "HomeFeedTest");
    }

    // ---------------------------------------------------------------- rules the feeds rest on

    @Test
    public void feedRowsFollowTheAdStorePositionsAndItsDailyCapRestartsEachDay() {
        // shown to its cap yesterday: the home popup ad shows again today, counted once
        SharedPreferencesUtils.put(app, "dflnr72", 3);
        // Dates the stored count of 3 to the day before, so today's first show starts a new count.
        SharedPreferencesUtils.put(app, "dflnr7date", AdverteUtils.getDay(System.currentTimeMillis() - 86400000L));
        IndexFragment home = openHome();
        // 1100 ms of app time lets the home popup ad show and be counted.
        AppRun.run(1100);
        assertEquals(1, SharedPreferencesUtils.get(app, "dflnr72", 0));
        assertEquals(AdverteUtils.getDay(System.currentTimeMillis()), SharedPreferencesUtils.get(app, "dflnr7date", ""));

        // an ad_position row shows the ad its slot holds, in the ad's own style
        Fragment local = page(home, 3);
        DataPageAdapter rows = rows(local);
        // The local column's third row is the ad slot's row, here a single-picture ad in the
        // right-hand layout.
        assertEquals(List.of("text_info", "three_pic_info", "ad", "cz_recommend_list"), types(rows));
        View ad = row(local, 2);
        assertEquals(View.VISIBLE, ad.findViewById(R.id.right_layout).getVisibility());
        assertEquals("信息流单图", text(ad, R.id.right_text));

        // once the store no longer has the slot, a refresh leaves the row out
        JSONArray ads = JSON.parseArray((String) SharedPreferencesUtils.get(app, "AdverteData", ""));
        // Drops the ad_feed2 slot from the stored ad list and hands the rest to AdverteUtils; the
        // stored string itself is not rewritten.
        ads.removeIf(o -> "ad_feed2".equals(((JSONObject) o).getString("key")));
        AdverteUtils.getInstance().setData(ads);
        ((MagListView) local.getView().findViewById(R.id.listview)).autoRefresh();
        // Waits up to 3 s for the refresh to change the row count from 4.
        for (int t = 0; t < 60 && rows.getCount() == 4; t++) {
            AppRun.run(50);
        }
        assertEquals(List.of("text_info", "three_pic_info", "cz_recommend_list"), types(rows));
    }

    @Test
    public void readMarksGreyATappedRowAndOutliveTheProcess() throws Exception {
        // ReadIdConfig keeps one static instance; clearing it through reflection makes the next
        // use load the marks again from SharedPreferences.
        Field kept = ReadIdConfig.class.getDeclaredField("mInstance");
        kept.setAccessible(true);
        kept.set(null, null);
        Fragment feed = page(openHome(), 0);
        View first = row(feed, 2);
        int unread = ((TextView) first.findViewById(R.id.text)).getCurrentTextColor();
        tap(first.findViewById(R.id.item_view));
        assertEquals(Color.parseColor("#AAAAAA"), ((TextView) first.findViewById(R.id.text)).getCurrentTextColor());
        // The read marks are stored under "ReadId" as a JSON array of article ids.
        assertEquals("[\"101\"]", SharedPreferencesUtils.get(app, "ReadId", ""));

        // a later process reads the marks back: the row stays grey, the others not
        kept.set(null, null);
        // A new row view binds after the instance was cleared, so its grey colour comes from the
        // stored marks alone.
        assertEquals(Color.parseColor("#AAAAAA"), ((TextView) row(feed, 2).findViewById(R.id.text)).getCurrentTextColor());
        assertEquals(unread, ((TextView) row(feed, 3).findViewById(R.id.text)).getCurrentTextColor());
        // Unread titles are #333333; read ones #AAAAAA.
        assertEquals(Color.parseColor("#333333"), unread);
    }

    @Test
    public void savedColumnOrderOutlivesTheSplashsColumnRefresh() {
        // as the editor saved it: a column the server has since dropped (9) among them
        app.getSharedPreferences("net_cache", 0).edit()
                .putString("indexColumns", "[{\"id\":\"6\"},{\"id\":\"9\"},{\"id\":\"1\"},{\"id\":\"3\"}]")
                .putString("optionColumns", "[]").commit();
        IndexFragment home = openHome();
        // Column 9 is left out and the rest keep the saved order 6, 1, 3.
        assertEquals(List.of("本地2", "推荐", "本地"), titles(home.getView().findViewById(R.id.magicIndicator)));
        assertEquals(List.of("6", "1", "3"), cachedColumnIds("indexColumns"));
        // The server's other columns, not shown, become options in this order.
        assertEquals(List.of("2", "5", "4"), cachedColumnIds("optionColumns"));
    }
    @Test
    public void aRedirectColumnOpensItsLinkAndTheTabStaysWhereItWas() {
        // commit writes synchronously, so the columns are in place before the app starts.
        app.getSharedPreferences("net_cache", 0).edit()
                .putString("indexColumns", "[{\"id\":\"1\"},{\"id\":\"4\"}]").putString("optionColumns", "[]").commit();
        IndexFragment home = openHome();
        assertEquals(List.of("推荐", "活动"), titles(home.getView().findViewById(R.id.magicIndicator)));
        ViewPager pager = home.getView().findViewById(R.id.page);
        pager.setCurrentItem(1);
        Intent link = AppRun.nextStarted(tabs, 1000);
        assertEquals(OutHtmlWebActivity.class.getName(), link.getComponent().getClassName());
        // The link is built from the api.server system property plus the column's path.
        assertEquals(System.getProperty("api.server") + "/h5/#other/activity", link.getStringExtra("url"));
        // Selecting the redirect column opens its link and the pager goes back to column 0, where
        // it was.
        assertEquals(0, pager.getCurrentItem());
    }
    @Test
    public void aRedirectColumnReturnsToTheTabPickedAgainInTheColumnEditor() {
        app.getSharedPreferences("net_cache", 0).edit()
                .putString("indexColumns", "[{\"id\":\"1\"},{\"id\":\"3\"},{\"id\":\"4\"}]").putString("optionColumns", "[]").commit();
        IndexFragment home = openHome();
        ViewPager pager = home.getView().findViewById(R.id.page);
        pager.setCurrentItem(1);
        home.getView().findViewById(R.id.more).performClick();
        touch(editor(), "本地");
        // Picking 本地 in the editor makes column 1 current.
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        assertEquals(OutHtmlWebActivity.class.getName(), AppRun.nextStarted(tabs, 1000).getComponent().getClassName());
        // After the link opens, the pager returns to column 1, the one picked in the editor, not
        // to column 0.
        assertEquals(1, pager.getCurrentItem());
    }
}
