/*
 * Robolectric tests of the comment popup opened from gallery and video screens, run in an
 * 800dp-tall configuration. The helpers find the popup by its root id through AppRun.popup. They
 * poll in 50 ms steps until its ListView holds the expected number of comments, scroll a row into
 * view before reading it, and after a like tap poll until that row's count text changes. Results
 * on screen are checked against the comments read back over HTTP with the signed-in user's token.
 */
package wireless.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import wireless.forum.index.adapter.VideoListAdapter;
import wireless.forum.utils.JumpUtil;
import wireless.forum.utils.SharedPreferencesUtils;

/** The comment list popup of galleries and videos, with its rows and their like. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class CommentPopupTest extends AppTest {

    /** The list of the shown comment popup, once it holds n comments. */
    private static ListView list(int n) {
        ListView list = null;
        // Looks for the popup again on each round, because it may not be shown yet. The loop stops
        // after 60 rounds of 50 ms, or earlier once the list holds at least n comments. The
        // assertion that follows requires exactly n.
        for (int i = 0; i < 60 && (list == null || comments(list) < n); i++) {
            AppRun.run(50);
            View pop = AppRun.popup(R.id.ll_pop_comment);
            list = pop == null ? null : pop.findViewById(R.id.listview);
        }
        assertEquals(n, comments(list));
        return list;
    }

    private static int comments(ListView list) {
        // A ListView with header or footer views wraps its adapter, so getCount includes them. For
        // example, 1 header, 2 comments and 1 footer give 4 - 1 - 1 = 2.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The row of the comment at this index of the list holding n, scrolled into view. */
    private static View row(int n, int index) {
        ListView list = list(n);
        // A comment's adapter position is its index plus the header count. The short run that
        // follows lets the list lay out at the new selection.
        list.setSelection(list.getHeaderViewsCount() + index);
        AppRun.run(50);
        // getChildAt indexes only the attached children. So the adapter position is shifted by the
        // first visible position: with 1 header, index 1 and first visible position 0, this is
        // child 2.
        return list.getChildAt(list.getHeaderViewsCount() + index - list.getFirstVisiblePosition());
    }

    private static String count() {
        return AppRun.text(AppRun.popup(R.id.ll_pop_comment), R.id.count);
    }

    private static int praiseIcon(View row) {
        // Robolectric's drawable shadow records the resource id the drawable was inflated from, so
        // the icon can be compared with R.drawable ids.
        return shadowOf(((ImageView) row.findViewById(R.id.iv_praise)).getDrawable()).getCreatedFromResId();
    }

    /** Taps a row's like, then waits until its count leaves the old value. */
    private static View like(View row, int n, int index) {
        String before = AppRun.text(row, R.id.praise_count);
        row.findViewById(R.id.iv_praise).performClick();
        // Each round fetches the row again by position instead of reading the passed view. It
        // gives up after 60 rounds, and the caller's assertions then report the state.
        for (int i = 0; i < 60 && before.equals(AppRun.text(row(n, index), R.id.praise_count)); i++) {
            AppRun.run(50);
        }
        return row(n, index);
    }

    /** The comments read back from the stand-in (an article's list lies one level deeper). */
    private static JSONArray comments(String path, String token, boolean article) throws Exception {
        JSONObject answer = AppStartTest.answer(AppStartTest.call(path, token));
        // Article answers nest the comment array under data.data, while post answers keep it
        // directly under data.
        return article ? answer.getJSONObject("data").getJSONArray("data") : answer.getJSONArray("data");
    }

    @Test
    public void galleryCommentListShowsCountAndRowsAndRefreshesAfterAPost() throws Exception {
        Activity tabs = GalleryTest.tabs(true);
        Activity photos = GalleryTest.open(tabs, "{redirect_type:'internal',redirectable_type:'gallery',redirectable_id:'202'}");
        // Waits for the gallery's own comment count before opening the popup, so the popup's list
        // should already hold 2 comments.
        GalleryTest.waitText(photos.findViewById(R.id.count), "2");
        photos.findViewById(R.id.comment_layout).performClick();
        list(2);
        assertEquals("2", count());
        assertEquals("热门评论", AppRun.text(row(2, 0), R.id.type));
        assertEquals("李华", AppRun.text(row(2, 0), R.id.title));
        // Only the first row shows the section label. On the second row that label view is GONE.
        assertEquals(View.GONE, row(2, 1).findViewById(R.id.type).getVisibility());

        AppRun.run(100);
        AppRun.popup(R.id.ll_pop_comment).findViewById(R.id.ll_pop_comment).performClick();
        AppRun.run(100);
        View editor = AppRun.popup(R.id.content_e);
        EditText input = editor.findViewById(R.id.content_e);
        // four characters are too few to send
        input.setText("夜景真美");
        // The send button stays disabled for the short text and turns enabled for the longer one.
        // The length check therefore lies between these two lengths.
        assertFalse(editor.findViewById(R.id.release_i).isEnabled());
        input.setText("夜景真美，想去走走");
        assertTrue(editor.findViewById(R.id.release_i).isEnabled());
        editor.findViewById(R.id.release_i).performClick();
        // Waits up to 200 rounds of 50 ms for the popup's header count to reach 3 after sending.
        for (int i = 0; i < 200 && !"3".equals(count()); i++) {
            AppRun.run(50);
        }
        assertEquals("3", count());
        // The new comment appears at index 0, ahead of the two earlier ones.
        assertEquals("夜景真美，想去走走", AppRun.text(row(3, 0), R.id.content));
        GalleryTest.waitText(photos.findViewById(R.id.count), "3");
        // After sending, the editor popup is no longer shown.
        assertNull(AppRun.popup(R.id.content_e));
    }

    @Test
    public void articleCommentRowLikesAndUnlikes() throws Exception {
        Activity tabs = GalleryTest.tabs(true);
        String token = (String) SharedPreferencesUtils.get(tabs, "token", "");
        Activity photos = GalleryTest.open(tabs, "{redirect_type:'internal',redirectable_type:'gallery',redirectable_id:'201'}");
        GalleryTest.waitText(photos.findViewById(R.id.count), "2");
        photos.findViewById(R.id.comment_layout).performClick();
        View row = row(2, 1);
        assertEquals("拍得真美。", AppRun.text(row, R.id.content));
        assertEquals("王芳", AppRun.text(row, R.id.title));
        assertEquals("3小时前·外省", AppRun.text(row, R.id.time));
        // Before the tap, the row shows the unliked icon.
        assertEquals(R.drawable.icon_video_zan_n, praiseIcon(row));

        row = like(row, 2, 1);
        assertEquals("1", AppRun.text(row, R.id.praise_count));
        assertEquals(R.drawable.icon_video_zan_f, praiseIcon(row));
        // Backend index 1 is the same comment as row 1 on screen, so the like must be stored for
        // this user.
        assertEquals(1, comments("/api/v1/article/201/comments", token, true).getJSONObject(1).getIntValue("is_liked"));

        AppRun.run(100);
        row = like(row, 2, 1);
        assertEquals(R.drawable.icon_video_zan_n, praiseIcon(row));
        // After the second tap the stored like count is back to 0.
        assertEquals(0, comments("/api/v1/article/201/comments", token, true).getJSONObject(1).getIntValue("likes_count"));
    }

    @Test
    public void postVideoCommentRowLikeToggles() throws Exception {
        Activity tabs = GalleryTest.tabs(true);
        String token = (String) SharedPreferencesUtils.get(tabs, "token", "");
        AppRun.run(900);
        JumpUtil.jumpToManuscriptDetatil(tabs, "p1005", JSON.parseObject("{type:4}"));
        // The manuscript jump with type 4 starts the video list. AppRun.nextStarted returns that
        // intent, and it is started here so its activity can be read.
        Activity list = AppRun.start(AppRun.nextStarted(tabs, 1000)).get();
        VideoListAdapter.ViewHolder video = VideoListTest.rows(list, 2)[0];
        video.itemView.findViewById(R.id.comment).performClick();
        // newest first: the user's own comment, liked before
        View row = row(2, 0);
        assertEquals("周末去尝尝。", AppRun.text(row, R.id.content));
        assertEquals("张小明", AppRun.text(row, R.id.title));
        // The initial like state is read from the backend rather than fixed, so the test holds
        // whichever state the shared data is in. A liked comment must show the filled icon, and
        // after one tap the empty icon and a like_status of 0; an unliked one must go the other
        // way.
        boolean liked = comments("/api/post/p1005/comments", token, false).getJSONObject(0)
                .getJSONObject("reader_status").getIntValue("like_status") == 1;
        assertEquals(liked ? R.drawable.icon_video_zan_f : R.drawable.icon_video_zan_n, praiseIcon(row));

        row = like(row, 2, 0);
        assertEquals(liked ? R.drawable.icon_video_zan_n : R.drawable.icon_video_zan_f, praiseIcon(row));
        assertEquals(liked ? 0 : 1, comments("/api/post/p1005/comments", token, false).getJSONObject(0)
                .getJSONObject("reader_status").getIntValue("like_status"));
    }
}
