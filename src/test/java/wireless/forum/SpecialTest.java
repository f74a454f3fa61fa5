/*
 * Opens topic screens through JumpUtil.go with an internal "special" redirect, as feed rows do,
 * and checks rows, tag filtering, sharing and search against the server's data for topics 1 and 2.
 * openTopic starts a signed-in tab screen, jumps and waits for the first row. list, waitRows,
 * types and tags read the topic's list adapter and tag flow. The search test opens
 * SpecialSearchActivity from a topic and checks the highlighted match and the empty-text case.
 */
package wireless.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.dataview.TypeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import wireless.forum.base.view.MagListView;
import wireless.forum.index.PhotosActivity;
import wireless.forum.index.SpecialActivity;
import wireless.forum.index.SpecialSearchActivity;
import wireless.forum.utils.JumpUtil;
import wireless.forum.web.NormalWebActivity;

/** A topic ("专题") and its search, opened through JumpUtil as feed rows do. */
@RunWith(RobolectricTestRunner.class)
public class SpecialTest extends AppTest {

    /** Topic id opened from the tab screen the way a feed row's redirect does. */
    private Activity openTopic(int id) {
        // The tab screen comes from a later app start signed in with a test token; the run lets
        // its startup finish before the jump.
        Activity tabs = AppRun.start(AppStartTest.leave(AppStartTest.laterStart(app, true, "test-token-user1").get())).get();
        AppRun.run(900);
        // The id goes in as a JSON number and is checked below to arrive as a string extra.
        JumpUtil.go(tabs, JSON.parseObject("{redirect_type:'internal',redirectable_type:'special',redirectable_id:" + id + "}"));
        Intent next = AppRun.nextStarted(tabs, 1000);
        assertEquals(SpecialActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(id), next.getStringExtra("id"));
        Activity topic = AppRun.start(next).get();
        // At least one row must be present, so callers see a loaded list.
        waitRows(list(topic).getPageAdapter(), 1);
        return topic;
    }

    private static MagListView list(Activity a) {
        return a.findViewById(R.id.listview);
    }

    private static void waitRows(DataPageAdapter rows, int atLeast) {
        // At most 60 runs; returns quietly on timeout, and callers assert the count.
        for (int t = 0; t < 60 && rows.getCount() < atLeast; t++) {
            AppRun.run(50);
        }
    }

    private static List<String> types(DataPageAdapter rows) {
        List<String> types = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            // Each item is a TypeBean whose type names the row's template.
            types.add(((TypeBean) rows.getItem(i)).type);
        }
        return types;
    }

    private static List<TextView> tags(Activity topic) {
        List<TextView> tags = new ArrayList<>();
        ViewGroup flow = topic.findViewById(R.id.flow);
        // The flow view may be absent for a topic without categories, giving an empty list; each
        // child is either a TextView or a group whose first child is one.
        for (int i = 0; flow != null && i < flow.getChildCount(); i++) {
            View tag = flow.getChildAt(i);
            tags.add(tag instanceof TextView ? (TextView) tag : (TextView) ((ViewGroup) tag).getChildAt(0));
        }
        return tags;
    }

    @Test
    public void topicShowsItsHeaderTagsAndArticlesATagFiltersAndARowOpens() {
        Activity topic = openTopic(1);
        MagListView list = list(topic);
        DataPageAdapter rows = list.getPageAdapter();
        // list_template 4, 1, 2, 3 → three pictures, text, big cover, right picture
        assertEquals(List.of("three_pic_info", "text_info", "big_pic_info", "single_pic_info"), types(rows));
        assertEquals("老城改造进行时", ((TextView) topic.findViewById(R.id.content)).getText().toString());
        assertEquals(View.VISIBLE, topic.findViewById(R.id.search_layout).getVisibility());
        List<TextView> tags = tags(topic);
        assertEquals(3, tags.size());
        assertEquals("进展", tags.get(1).getText().toString());

        // Tapping "进展" filters the list; the loop waits until two rows or fewer remain.
        tags.get(1).performClick();
        for (int t = 0; t < 60 && rows.getCount() > 2; t++) {
            AppRun.run(50);
        }
        assertEquals(List.of("three_pic_info", "text_info"), types(rows));
        AppRun.run(900);   // taps are taken 800 ms apart
        // Row 1 is the text article; tapping it opens the web article with id 101.
        rows.getView(1, null, list).findViewById(R.id.item_view).performClick();
        Intent article = AppRun.nextStarted(topic, 1000);
        assertEquals(NormalWebActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("101", article.getStringExtra("articleId"));

        // The share panel opens in its own window, so it is found by searching every window's
        // views for share_layout.
        topic.findViewById(R.id.navi_action).performClick();
        AppRun.run(300);
        View share = null;
        for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (v.findViewById(R.id.share_layout) != null) {
                share = v;
            }
        }
        // the share panel offers the platforms only; the topic's share_config is complete
        RecyclerView platforms = share.findViewById(R.id.recycler_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < platforms.getChildCount(); i++) {
            // Collects the text of each platform cell in order.
            HomeFeedTest.collectTexts(platforms.getChildAt(i), names);
        }
        assertEquals(List.of("朋友圈", "微信", "微博", "QQ"), names);
        // Tapping the second platform must not bring the "not supported" toast.
        platforms.getChildAt(1).findViewById(R.id.img).performClick();
        AppRun.run(100);
        assertNotEquals("暂不支持分享", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void topicWithoutCategoriesOrSearchShowsNeither() {
        Activity topic = openTopic(2);
        // Topic 2 lists its two articles but has no search box and no tags.
        assertEquals(List.of("single_pic_info", "big_pic_info"), types(list(topic).getPageAdapter()));
        assertEquals(View.GONE, topic.findViewById(R.id.search_layout).getVisibility());
        assertEquals(0, tags(topic).size());
    }

    @Test
    public void topicSearchFindsItsArticlesByTitleAndAnEmptyTextClearsThem() {
        Activity topic = openTopic(1);
        // Tapping the search box opens SpecialSearchActivity.
        topic.findViewById(R.id.search_layout).performClick();
        Intent next = AppRun.nextStarted(topic, 1000);
        assertEquals(SpecialSearchActivity.class.getName(), next.getComponent().getClassName());
        Activity search = AppRun.start(next).get();
        MagListView list = list(search);
        DataPageAdapter rows = list.getPageAdapter();
        waitRows(rows, 4);   // before any words: the topic's articles

        ((EditText) search.findViewById(R.id.content)).setText("公");
        // Lets the typed text start a search; the loop then waits for exactly two results.
        AppRun.run(600);
        for (int t = 0; t < 60 && rows.getCount() != 2; t++) {
            AppRun.run(50);
        }
        assertEquals(2, rows.getCount());
        TextView title = rows.getView(1, null, list).findViewById(R.id.title);
        assertEquals("组图：春日公园花开正艳", title.getText().toString());
        // Only the typed character is coloured: in "组图：春日公园花开正艳" '公' sits at index 5 (组0 图1 ：2 春3
        // 日4 公5).
        ForegroundColorSpan[] marked = ((Spanned) title.getText()).getSpans(0, title.length(), ForegroundColorSpan.class);
        assertEquals(1, marked.length);
        assertEquals(5, ((Spanned) title.getText()).getSpanStart(marked[0]));

        // Waits longer than the tap interval so the next tap is taken.
        AppRun.run(900);
        ((View) title.getParent()).performClick();
        Intent gallery = AppRun.nextStarted(search, 1000);
        assertEquals(PhotosActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("201", gallery.getStringExtra("id"));

        ((EditText) search.findViewById(R.id.content)).setText("");
        AppRun.run(600);
        assertEquals(0, rows.getCount());
        // The cancel button closes the search screen.
        search.findViewById(R.id.cancle).performClick();
        assertTrue(search.isFinishing());
    }
}
