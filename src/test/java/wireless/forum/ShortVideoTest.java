/*
 * Exercises the vertical short-video pager opened from the tab screen, once for a mini video and
 * once for a mini-video post. The pager's pages live in a RecyclerView that find locates by a
 * depth-first search under the list player view. pages polls until the adapter holds the expected
 * count, and page then reads the view of a bound position. The tests check the first page's texts,
 * that playing hides the cover, that a like updates both the on-screen count and the server's
 * record, and that binding the next page leaves the shared player's scale mode unchanged.
 */
package wireless.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.player.AliPlayer;
import com.aliyun.player.IPlayer;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import wireless.forum.index.VideoPlayActivity;
import wireless.forum.utils.SharedPreferencesUtils;
import wireless.forum.views.AliyunListPlayerView;

/** The short-video pager, opened from the tab screen as rows open it. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoTest {

    @After
    public void tearDown() {
        // the pages' loading animation repeats for ever, so the looper never goes idle
        AppRun.run(20);
    }

    /** The pager's pages, once it has n. */
    private static RecyclerView pages(Activity pager, int n) {
        // Polls up to 60 times, looking the RecyclerView up again on each round because it may not
        // exist yet when the pager opens.
        RecyclerView pages = null;
        // The condition short-circuits, so the adapter is read only once a RecyclerView has been
        // found.
        for (int i = 0; i < 60 && (pages == null || pages.getAdapter().getItemCount() < n); i++) {
            AppRun.run(50);
            pages = find(pager.findViewById(R.id.list_video_player_view));
        }
        assertEquals(n, pages.getAdapter().getItemCount());
        return pages;
    }

    private static RecyclerView find(View v) {
        // The search is depth-first in child order and returns the first RecyclerView it meets, or
        // null when the tree holds none.
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = find(((ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    private static View page(RecyclerView pages, int position) {
        // Works only for a position whose view holder is laid out; for any other position the
        // holder is null and this line throws.
        return pages.findViewHolderForLayoutPosition(position).itemView;
    }

    @Test
    public void miniVideoPagerShowsTheVideoThenTheOthersAndLikesIt() throws Exception {
        Activity tabs = GalleryTest.tabs(true);
        String token = (String) SharedPreferencesUtils.get(tabs, "token", "");
        Activity pager = GalleryTest.open(tabs, "{redirect_type:'internal',redirectable_type:'mini_video',redirectable_id:'401'}");
        assertTrue(pager instanceof VideoPlayActivity);
        RecyclerView pages = pages(pager, 2);
        View first = page(pages, 0);
        assertEquals("小视频：街头快闪合唱", AppRun.text(first, R.id.tv_username));
        assertEquals("街头快闪合唱", AppRun.text(first, R.id.tv_content));
        assertEquals("50", AppRun.text(first, R.id.tv_praise_count));
        assertEquals("2", AppRun.text(first, R.id.tv_comment_count));
        // the first page plays: its cover gives way to the picture
        for (int i = 0; i < 60 && first.findViewById(R.id.cover_image).getVisibility() == View.VISIBLE; i++) {
            AppRun.run(50);
        }
        assertEquals(View.GONE, first.findViewById(R.id.cover_image).getVisibility());

        AppRun.run(900);
        first.findViewById(R.id.iv_praise).performClick();
        // The loop waits until the count moves off 50; the like has to raise it by exactly one and
        // switch the icon to the filled drawable.
        for (int i = 0; i < 60 && "50".equals(AppRun.text(first, R.id.tv_praise_count)); i++) {
            AppRun.run(50);
        }
        assertEquals("51", AppRun.text(first, R.id.tv_praise_count));
        assertEquals(R.drawable.video_icon_fab_f,
                shadowOf(((ImageView) first.findViewById(R.id.iv_praise)).getDrawable()).getCreatedFromResId());
        // The server's record of the article, nested two data levels deep, has to show like_limit
        // as 0 after the like.
        assertEquals(0, AppStartTest.answer(AppStartTest.call("/api/v1/article/401", token))
                .getJSONObject("data").getJSONObject("data").getIntValue("like_limit"));
    }

    @Test
    @Config(qualifiers = "h800dp")
    public void thePlayingVideoKeepsItsScaleModeWhenTheNextPageIsBound() throws Exception {
        Activity tabs = GalleryTest.tabs(false);
        // on this tall screen the portrait 401 fills it, a landscape 402 would fit its width
        for (Object o : ShowDetailTest.backendData().getJSONArray("articles")) {
            if ("402".equals(((JSONObject) o).getString("id"))) {
                ((JSONObject) o).getJSONObject("materials").getJSONObject("minivideo").fluentPut("width", 1280).put("height", 720);
            }
        }
        Activity pager = GalleryTest.open(tabs, "{redirect_type:'internal',redirectable_type:'mini_video',redirectable_id:'401'}");
        RecyclerView pages = pages(pager, 2);
        View first = page(pages, 0);
        AppRun.until(() -> first.findViewById(R.id.cover_image).getVisibility() != View.VISIBLE);
        // Reflection reaches the private player field of the list player view and the player's
        // scaleMode. One player object is read before and after the scroll, so the check is that
        // binding page 1 leaves its mode as it was.
        Field player = AliyunListPlayerView.class.getDeclaredField("player");
        player.setAccessible(true);
        Field scaleMode = AliPlayer.class.getDeclaredField("scaleMode");
        scaleMode.setAccessible(true);
        Object shared = player.get(pager.findViewById(R.id.list_video_player_view));
        assertEquals(IPlayer.ScaleMode.SCALE_ASPECT_FILL, scaleMode.get(shared));

        // a drag shows the top of the next page (it is bound), then the first page settles back
        pages.scrollBy(0, 200);
        AppRun.run(100);
        assertEquals("小视频：萌宠逛市集", AppRun.text(page(pages, 1), R.id.tv_username));
        // Scrolling back by the same 200 px returns to the first page, and the mode is then read
        // from the same player object.
        pages.scrollBy(0, -200);
        AppRun.run(100);
        assertEquals(IPlayer.ScaleMode.SCALE_ASPECT_FILL, scaleMode.get(shared));
    }

    @Test
    public void postMiniVideoPagerTurnsToTheNextPageAndLikesIt() throws Exception {
        Activity tabs = GalleryTest.tabs(true);
        String token = (String) SharedPreferencesUtils.get(tabs, "token", "");
        // the czh_mini redirect the stand-in gives a mini-video post
        Activity pager = GalleryTest.open(tabs, "{redirect_type:'internal',redirectable_type:'czh_mini',redirectable_id:'p1006'}");
        RecyclerView pages = pages(pager, 2);
        assertEquals("周末露营好去处", AppRun.text(page(pages, 0), R.id.tv_username));
        // After the smooth scroll, page 1 is looked up on each round until it exists and its cover
        // has hidden, for up to 60 rounds.
        pages.smoothScrollToPosition(1);
        View second = null;
        for (int i = 0; i < 60 && (second == null || second.findViewById(R.id.cover_image).getVisibility() == View.VISIBLE); i++) {
            AppRun.run(50);
            second = page(pages, 1);
        }
        assertEquals("小视频：夜市美食合集", AppRun.text(second, R.id.tv_username));
        // the page turned to plays
        assertEquals(View.GONE, second.findViewById(R.id.cover_image).getVisibility());

        JSONObject post = AppStartTest.answer(AppStartTest.call("/api/post/p1009", token)).getJSONObject("data");
        // The like count is read from the server, so the test does not depend on a fixed seed
        // number. One tap has to add exactly one to it and set like_status to 1.
        int likes = post.getIntValue("like_count");
        // (the seed's user has not liked p1009)
        assertEquals(0, post.getJSONObject("reader_status").getIntValue("like_status"));
        assertEquals(String.valueOf(likes), AppRun.text(second, R.id.tv_praise_count));
        AppRun.run(900);
        second.findViewById(R.id.iv_praise).performClick();
        for (int i = 0; i < 60 && String.valueOf(likes).equals(AppRun.text(second, R.id.tv_praise_count)); i++) {
            AppRun.run(50);
        }
        assertEquals(String.valueOf(likes + 1), AppRun.text(second, R.id.tv_praise_count));
        assertEquals(1, AppStartTest.answer(AppStartTest.call("/api/post/p1009", token))
                .getJSONObject("data").getJSONObject("reader_status").getIntValue("like_status"));
    }
}
