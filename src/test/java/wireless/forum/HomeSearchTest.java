/*
 * Tests the search screen opened by the home tab's search button: its ranked hot list, its three
 * result tabs, the screens their rows open and the history saved in DhDB. openSearch must run
 * first, since it sets the search field that results, searchFor and tap read. Result lists are
 * found through each tab fragment's "tab" argument, and rows are read through the page adapter as
 * new views.
 */
package wireless.forum;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.ioc.IocContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wireless.forum.base.view.MagListView;
import wireless.forum.bean.SearchHistory;
import wireless.forum.index.IndexFragment;
import wireless.forum.forum.ShowListActivity;
import wireless.forum.index.IndexSearchActivity;
import wireless.forum.index.PhotosActivity;
import wireless.forum.index.VideoList2Activity;
import wireless.forum.web.NormalWebActivity;

/** The search screen opened from the home tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeSearchTest extends AppTest {

    /**
     * Set by openSearch; null until then.
     */
    private Activity search;

    /** The search screen, reached by the home tab's search button. */
    private MagListView openSearch() {
        Activity tabs = AppRun.start(AppStartTest.leave(AppStartTest.laterStart(app, true, "test-token-user1").get())).get();
        for (Fragment f : ((FragmentActivity) tabs).getSupportFragmentManager().getFragments()) {
            if (f instanceof IndexFragment) {
                // Clicks search on every IndexFragment found, not just the first.
                f.getView().findViewById(R.id.search).performClick();
            }
        }
        Intent next = AppRun.nextStarted(tabs, 1000);
        assertEquals(IndexSearchActivity.class.getName(), next.getComponent().getClassName());
        search = AppRun.start(next).get();
        MagListView hot = search.findViewById(R.id.listview);
        // Waits for at least one hot row but does not fail if none come; the callers' assertions
        // do.
        waitRows(hot.getPageAdapter(), 1);
        return hot;
    }

    /**
     * Up to 60 polls of 50 ms, ending early once the count reaches atLeast.
     */
    private static void waitRows(DataPageAdapter rows, int atLeast) {
        for (int t = 0; t < 60 && rows.getCount() < atLeast; t++) {
            AppRun.run(50);
        }
    }

    /** The result list of one tab (综合, 常州号, 论坛). */
    private MagListView results(String tab) {
        for (Fragment f : ((FragmentActivity) search).getSupportFragmentManager().getFragments()) {
            // A tab is matched by its "tab" argument, e.g. "论坛".
            if (tab.equals(f.getArguments().getString("tab"))) {
                return f.getView().findViewById(R.id.listview);
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    private static List<String> titles(MagListView list) {
        List<String> titles = new ArrayList<>();
        DataPageAdapter rows = list.getPageAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            // Each row is built anew with no convertView, and every row must have a title view.
            titles.add(((TextView) rows.getView(i, null, list).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    private void searchFor(String words) {
        ((EditText) search.findViewById(R.id.content)).setText(words);
        // 600 ms lets the screen react to the text change before cancle is pressed; the result
        // tabs read after this hold the search's rows.
        AppRun.run(600);
        search.findViewById(R.id.cancle).performClick();
        AppRun.run(100);
    }

    @Test
    public void hotListShowsRankedSearchesAndATapOpensItsTarget() {
        MagListView hot = openSearch();
        DataPageAdapter rows = hot.getPageAdapter();
        assertEquals(3, rows.getCount());
        View second = rows.getView(1, null, hot);
        assertEquals("2", ((TextView) second.findViewById(R.id.index)).getText().toString());
        // Ranks are drawn in #E54A36; this checks rank 2's colour.
        assertEquals(Color.parseColor("#E54A36"), ((TextView) second.findViewById(R.id.index)).getCurrentTextColor());
        assertEquals("城市马拉松", ((TextView) second.findViewById(R.id.content)).getText().toString());
        assertEquals(View.VISIBLE, search.findViewById(R.id.recommend_des).getVisibility());

        // Item click positions count the header views, so data row 1 is at headerCount + 1.
        int at = hot.getHeaderViewsCount() + 1;
        hot.performItemClick(second, at, at);
        Intent video = AppRun.nextStarted(search, 1000);
        assertEquals(VideoList2Activity.class.getName(), video.getComponent().getClassName());
        assertEquals("301", video.getStringExtra("id"));
    }

    /** Taps row i of a result list; returns the screen it opens (taps are 800 ms apart). */
    private Intent tap(MagListView list, int i) {
        // 850 ms of app time passes the 800 ms gap between taps.
        AppRun.run(850);
        list.getPageAdapter().getView(i, null, list).performClick();
        return AppRun.nextStarted(search, 1000);
    }

    @Test
    public void searchShowsEachTabsResultsKeepsTappedOnesInHistoryAndAnEmptyTextBringsBackTheHotList() {
        openSearch();
        searchFor("城");
        // Once results show, the hot list is hidden.
        assertEquals(View.GONE, search.findViewById(R.id.listview).getVisibility());
        MagListView news = results("综合");
        MagListView accounts = results("常州号");
        MagListView forum = results("论坛");
        waitRows(news.getPageAdapter(), 3);
        waitRows(accounts.getPageAdapter(), 2);
        waitRows(forum.getPageAdapter(), 2);
        assertEquals(List.of("老城区改造进展：三处街巷焕新颜", "视频：城市马拉松精彩瞬间", "城市故事 第12期"), titles(news));
        assertEquals(List.of("组图：城郊徒步路线推荐", "外链：城市宣传片上线"), titles(accounts));
        assertEquals(List.of("城事杂谈", "停车新规解读"), titles(forum));

        Intent article = tap(news, 0);
        assertEquals(NormalWebActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("103", article.getStringExtra("articleId"));
        Intent gallery = tap(accounts, 0);
        assertEquals(PhotosActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("p1012", gallery.getStringExtra("id"));
        Intent circle = tap(forum, 0);
        assertEquals(ShowListActivity.class.getName(), circle.getComponent().getClassName());
        assertEquals("1", circle.getStringExtra("circle_id"));
        // Tapping the first news row a second time must not add a second history entry, so each
        // title is counted once below.
        tap(news, 0);
        DhDB db = IocContainer.getShare().get(DhDB.class);
        for (String title : new String[]{"老城区改造进展：三处街巷焕新颜", "组图：城郊徒步路线推荐", "城事杂谈"}) {
            assertEquals(1, db.queryList(SearchHistory.class, ":title = ?", title).size());
        }

        ((EditText) search.findViewById(R.id.content)).setText("");
        // An empty text shows the hot list again and hides the result pager.
        AppRun.run(600);
        assertEquals(View.VISIBLE, search.findViewById(R.id.listview).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.view_pager).getVisibility());

        // searching with no words finds nothing
        search.findViewById(R.id.cancle).performClick();
        // Waits up to 3 s for the news tab to empty after searching with no words.
        for (int t = 0; t < 60 && news.getPageAdapter().getCount() > 0; t++) {
            AppRun.run(50);
        }
        assertEquals(0, news.getPageAdapter().getCount());
    }
}
