/*
 * Checks the draft box: drafts saved through PostHelper.saveDraft or by leaving an editor appear
 * in DraftBoxActivity's list newest first, ten to a page, and reopen the right editor with their
 * content. draftBox walks from the tab screen to the box. rows flattens the list's draft rows into
 * circle|text lines for comparison, and row builds one row view straight from the adapter.
 * restored waits for an editor to fill in its title. Each test starts from a signed-in tab screen
 * and creates its own drafts before the box is opened; the last test checks the draft message
 * written when an article editor pauses.
 */
package wireless.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magappx.common.view.DataBdListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import wireless.forum.forum.DraftBoxActivity;
import wireless.forum.forum.PostHelper;
import wireless.forum.forum.RichContentPostActivity;
import wireless.forum.forum.ShowPostActivity;
import wireless.forum.forum.model.SystemNotifyDbBean;
import wireless.forum.user.UserFragment;

/** The draft box of the "my" tab; the rules of saving and restoring drafts. */
@RunWith(RobolectricTestRunner.class)
public class DraftBoxTest extends AppTest {

    /** The draft box, opened from the "my" tab's drafts entry. */
    static Activity draftBox(Activity tabs) {
        ((LinearLayout) tabs.findViewById(R.id.tabs)).getChildAt(4).performClick();
        // Child 4 of the tab strip is the "my" tab; 200 ms let its fragment attach.
        AppRun.run(200);
        Fragment my = null;
        for (Fragment f : ((FragmentActivity) tabs).getSupportFragmentManager().getFragments()) {
            // The last UserFragment found is kept; with none, my stays null and requireView fails
            // with a NullPointerException.
            my = f instanceof UserFragment ? f : my;
        }
        my.requireView().findViewById(R.id.draft_view).performClick();
        Intent next = AppRun.nextStarted(tabs, 1000);
        assertEquals(DraftBoxActivity.class.getName(), next.getComponent().getClassName());
        Activity box = AppRun.start(next).get();
        // The navigation title confirms that the draft box, not some other screen, was opened.
        assertEquals("我的草稿", ((TextView) box.findViewById(R.id.navi_title)).getText().toString());
        return box;
    }

    static DataBdListView list(Activity box) {
        return box.findViewById(R.id.listview);
    }

    /** The rows the list shows: each row's header line and preview text. */
    static String rows(Activity box) {
        ListAdapter adapter = list(box).getAdapter();
        StringBuilder sb = new StringBuilder();
        // The loop skips the header views at the start and the footer views at the end of the
        // adapter's count, so only draft rows are read; row takes an index counted from the first
        // draft row.
        for (int i = list(box).getHeaderViewsCount(); i < adapter.getCount() - list(box).getFooterViewsCount(); i++) {
            View row = row(box, i - list(box).getHeaderViewsCount());
            String infor = ((TextView) row.findViewById(R.id.infor)).getText().toString();
            // Keeps what follows the first double space of the header line, the circle title in
            // these tests; if there is no double space, indexOf gives -1 and only the first
            // character is dropped.
            sb.append(infor.substring(infor.indexOf("  ") + 2)).append('|')
                    .append(((TextView) row.findViewById(R.id.content)).getText()).append('\n');
        }
        return sb.toString();
    }

    static View row(Activity box, int i) {
        DataBdListView list = list(box);
        // The adapter builds a fresh view with no recycled one, so the row reflects current data
        // whether or not it is on screen; the header count is added back to reach the adapter
        // position.
        return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
    }

    /** Waits until the editor has put back the draft it was opened with (after its page had time to load). */
    static void restored(Activity post) {
        // Polls at most 100 times, 5 s of run time in all, and returns quietly if the title stays
        // empty, leaving the failure to the caller's assertions.
        for (int i = 0; i < 100 && ((EditText) post.findViewById(R.id.title)).length() == 0; i++) {
            AppRun.run(50);
        }
    }

    private static void draft(PostHelper.ForumType type, String json, String circleTitle) {
        // Every draft is saved with circle id "1", which the article row's intent carries back as
        // circleId.
        PostHelper.saveDraft(type, JSONObject.parseObject(json), "1", "", circleTitle, -1);
        AppRun.run(20);
    }

    @Test
    public void draftsShowNewestFirstTenAPageAndRowsReopenTheirEditor() throws Exception {
        Activity tabs = RichPostTest.signedIn(app);
        // Ten show drafts and then one article make eleven, one more than the first page holds.
        for (int i = 1; i <= 10; i++) {
            draft(PostHelper.ForumType.Show, "{richContent:[{content:'街角面包店" + i + "',pic:[]}]}", "城事杂谈");
        }
        draft(PostHelper.ForumType.Article, "{title:'周末去哪',richContent:[{content:'<p>湖边骑行</p>'}],cover_type:-1}", "城事杂谈");
        Activity box = draftBox(tabs);
        AppRun.run(100);
        String first = rows(box);
        assertEquals(10, first.split("\n").length);
        // The article, saved last, comes first, followed by the show drafts from 10 down.
        assertTrue(first, first.startsWith("城事杂谈|周末去哪\n城事杂谈|街角面包店10\n城事杂谈|街角面包店9\n"));
        // The empty view is hidden while the list has rows.
        assertEquals(View.GONE, list(box).getEmptyView().getVisibility());

        // pulled up and let go, it loads the next page
        list(box).onBottomUp(1f);
        AppRun.run(100);
        assertTrue(rows(box).endsWith("城事杂谈|街角面包店1\n"));
        // The second page adds the one remaining row, making 11.
        assertEquals(11, rows(box).split("\n").length);

        // Row 0 is the article draft, which opens RichContentPostActivity marked as coming from
        // the draft box.
        row(box, 0).findViewById(R.id.layout).performClick();
        Intent article = AppRun.nextStarted(box, 1000);
        assertEquals(RichContentPostActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("1", article.getStringExtra("circleId"));
        assertTrue(article.getBooleanExtra("isFromDraftBox", false));
        Activity post = AppRun.start(article).get();
        restored(post);
        assertEquals("周末去哪", ((EditText) post.findViewById(R.id.title)).getText().toString());
        // The editor restores the body by loading it into the web view, so the last loaded URL
        // contains the saved HTML text.
        assertTrue(shadowOf((WebView) post.findViewById(R.id.webView)).getLastLoadedUrl().contains("湖边骑行"));

        row(box, 1).findViewById(R.id.layout).performClick();
        Intent show = AppRun.nextStarted(box, 1000);
        assertEquals(ShowPostActivity.class.getName(), show.getComponent().getClassName());
        assertEquals("城事杂谈", show.getStringExtra("circleTitle"));
        // The regex keeps the value of a content field of the predata JSON; because .* is greedy,
        // with several content fields it would keep the last one.
        assertEquals("街角面包店10", show.getStringExtra("predata").replaceAll(".*content\":\"([^\"]*)\".*", "$1"));
    }

    @Test
    public void longPressDeletesADraftOnlyWhenConfirmed() throws Exception {
        Activity tabs = RichPostTest.signedIn(app);
        draft(PostHelper.ForumType.Show, "{richContent:[{content:'留着',pic:[]}]}", "城事杂谈");
        draft(PostHelper.ForumType.Show, "{richContent:[{content:'删掉',pic:[]}]}", "美食分享");
        Activity box = draftBox(tabs);
        AppRun.run(100);

        // The later draft, 美食分享, is row 0; the negative button cancels, so both rows remain.
        row(box, 0).findViewById(R.id.layout).performLongClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定删除这条草稿？", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppRun.run(100);
        assertEquals("美食分享|删掉\n城事杂谈|留着\n", rows(box));

        row(box, 0).findViewById(R.id.layout).performLongClick();
        // This time the positive button deletes row 0, leaving only the older draft.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.run(100);
        assertEquals("城事杂谈|留着\n", rows(box));
        row(box, 0).findViewById(R.id.layout).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.run(100);
        assertEquals("", rows(box));
        // With no rows left, the empty view is shown.
        assertEquals(View.VISIBLE, list(box).getEmptyView().getVisibility());
    }

    @Test
    public void draftSavedOnLeavingIsRestoredAndSavedBackToTheSameRow() throws Exception {
        Activity tabs = RichPostTest.signedIn(app);
        // Opens the article editor for circle 2 through the URL scheme, with the circle title that
        // the box row later shows.
        UrlSchemeProxy.articlePost(tabs).circleId("2").title("美食分享").go();
        ActivityController<? extends Activity> c = AppRun.start(AppRun.nextStarted(tabs, 1000));
        Activity post = c.get();
        ((EditText) post.findViewById(R.id.title)).setText("馄饨");
        // pageReports makes the editor's web page report this HTML as its body, as the page would
        // after editing.
        RichPostTest.pageReports(post.findViewById(R.id.webView), "<p>老街</p>");
        post.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("内容还没有发布，确定退出？", shadowOf(ask).getMessage().toString());
        // The negative button of the exit dialog finishes the editor, and the box afterwards shows
        // the draft it left.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppRun.run(100);
        assertTrue(post.isFinishing());
        // The controller is taken through pause, stop and destroy so that the finished editor ends
        // its lifecycle before the box is opened.
        c.pause().stop().destroy();

        Activity box = draftBox(tabs);
        AppRun.run(100);
        // One row, showing the circle title and the article title as its preview.
        assertEquals("美食分享|馄饨\n", rows(box));
        row(box, 0).findViewById(R.id.layout).performClick();
        post = AppRun.start(AppRun.nextStarted(box, 1000)).get();
        restored(post);
        WebView web = post.findViewById(R.id.webView);
        assertEquals("馄饨", ((EditText) post.findViewById(R.id.title)).getText().toString());
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("老街"));
        ((EditText) post.findViewById(R.id.title)).setText("老街馄饨");
        RichPostTest.pageReports(web, "<p>老街，小馄饨</p>");
        post.onBackPressed();
        // Leaving again saves the changed draft; the final check expects one row, so it overwrites
        // the old draft rather than adding a second one.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppRun.run(100);

        // the box, pulled down and let go, shows the one draft changed
        list(box).onTopUp(1f);
        // Polls for up to 60 × 50 ms while the pull-down refresh reloads the list.
        for (int i = 0; i < 60 && !rows(box).contains("老街"); i++) {
            AppRun.run(50);
        }
        assertEquals("美食分享|老街馄饨\n", rows(box));
    }

    @Test
    public void articleWrittenOutsideTheBoxKeepsItsDraftMessageAsAnArticle() throws Exception {
        Activity tabs = RichPostTest.signedIn(app);
        // Draft messages are cleared first so that the count checked after the pause comes only
        // from this editor.
        Ioc.get(DhDB.class).delete(SystemNotifyDbBean.class, ":code='draft'");
        UrlSchemeProxy.articlePost(tabs).circleId("1").title("城事杂谈").go();
        ActivityController<? extends Activity> c = AppRun.start(AppRun.nextStarted(tabs, 1000));
        ((EditText) c.get().findViewById(R.id.title)).setText("周末去哪");
        RichPostTest.pageReports(c.get().findViewById(R.id.webView), "<p>湖边骑行</p>");
        // Pausing alone, without leaving the editor, is enough to write the draft message.
        c.pause();
        AppRun.run(50);
        List<SystemNotifyDbBean> messages = Ioc.get(DhDB.class).queryList(SystemNotifyDbBean.class, ":code=?", "draft");
        assertEquals(1, messages.size());
        // The message's type is the name of the Article forum type.
        assertEquals(PostHelper.ForumType.Article.name(), messages.get(0).type);
    }
}
