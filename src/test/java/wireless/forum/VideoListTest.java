/*
 * Tests the app's video feeds against a live test server, checking each row's text, which row
 * holds the one player view, and how like, collect and full-screen controls change both the rows
 * and the server's record. The waiting helpers poll the app in 50 ms steps with a cap of 60 steps,
 * so no wait lasts past 3 s; the assertion that follows then reports whatever state was reached.
 * Counts and statuses are read straight from the server with the user's token through read(),
 * before and after a tap, and compared with what the rows show. Tests that tap like or a menu
 * button first run the app 900 ms, which keeps each tap more than 800 ms after the one before.
 */
package wireless.forum;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wireless.forum.AppRun.text;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.player.aliyunplayer.widget.CzinfoAliyunVodPlayerView;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import wireless.forum.index.VideoList2Activity;
import wireless.forum.index.VideoList3Activity;
import wireless.forum.index.adapter.VideoListAdapter;
import wireless.forum.utils.JumpUtil;
import wireless.forum.utils.SharedPreferencesUtils;

/** The video feeds with their one shared player. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class VideoListTest extends AppTest {

    /** The list's rows (without its refresh header and load-more footer), once it shows n. */
    static VideoListAdapter.ViewHolder[] rows(Activity list, int n) {
        RecyclerView rv = list.findViewById(R.id.video_list);
        // Waits for n rows plus the refresh header and load-more footer, so n = 3 waits for 5
        // adapter items; after 60 steps of 50 ms it stops and reads whatever is bound.
        for (int i = 0; i < 60 && rv.getAdapter().getItemCount() < n + 2; i++) {
            AppRun.run(50);
        }
        // The extra 100 ms lets layout bind the view holders once the item count is reached, since
        // findViewHolderForLayoutPosition only finds holders that are laid out.
        AppRun.run(100);
        VideoListAdapter.ViewHolder[] rows = new VideoListAdapter.ViewHolder[n];
        for (int i = 0; i < n; i++) {
            // Row i sits at layout position i + 1 because position 0 is the header; a row not laid
            // out on the 800 dp screen comes back null.
            rows[i] = (VideoListAdapter.ViewHolder) rv.findViewHolderForLayoutPosition(i + 1);
        }
        return rows;
    }

    private static int icon(VideoListAdapter.ViewHolder row, int id) {
        // Compares drawables by the resource id Robolectric's shadow records, so tests assert
        // which icon is shown rather than its pixels.
        return shadowOf(((ImageView) row.itemView.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static CzinfoAliyunVodPlayerView player(Activity list) {
        // Searched from the whole activity, so the single player is found wherever it is attached
        // at the moment.
        return list.findViewById(R.id.video_texture_view);
    }

    /** Runs the app until the player sits in the view group, for up to 3 s. */
    private static void waitPlayerIn(Activity list, ViewGroup group) {
        // Parents are compared by identity, so the loop ends as soon as the player is moved into
        // this exact group.
        for (int i = 0; i < 60 && player(list).getParent() != group; i++) {
            AppRun.run(50);
        }
        assertSame(group, player(list).getParent());
    }

    /** Taps the player's full-screen switch showing this label. */
    private static void screenMode(Activity list, String label) {
        // Every touchable TextView whose text equals the label is clicked, not just the first one
        // found.
        for (View v : player(list).getTouchables()) {
            if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) {
                v.performClick();
            }
        }
        // The 100 ms after the click lets the switch to or from full screen take effect before
        // callers check the player's parent.
        AppRun.run(100);
    }

    /** Opens the full-screen menu (taps 800 ms apart) and answers its like and collect icons. */
    private static int[] fullScreenMenu(Activity list) {
        AppRun.run(900);
        list.findViewById(R.id.title_more).performClick();
        AppRun.run(100);
        // The popup is found by the like button's id; the same view answers both icons.
        View menu = AppRun.popup(R.id.like);
        // The array is ordered like icon first, then collect icon, as resource ids.
        return new int[]{shadowOf(((ImageView) menu.findViewById(R.id.like)).getDrawable()).getCreatedFromResId(),
                shadowOf(((ImageView) menu.findViewById(R.id.collection)).getDrawable()).getCreatedFromResId()};
    }

    /** Taps a button of the open full-screen menu, then waits for its toast. */
    private static void tapMenu(int button, String toast) {
        // The popup is looked up again by the button's own id, so this works for whichever menu
        // button is passed.
        AppRun.popup(button).findViewById(button).performClick();
        // Polls the text of the latest toast until it equals the expected one, for up to 3 s.
        for (int i = 0; i < 60 && !toast.equals(ShadowToast.getTextOfLatestToast()); i++) {
            AppRun.run(50);
        }
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** The video feed of post p1005, opened as a manuscript of type 4. */
    private static Activity postVideoFeed(Activity tabs) {
        AppRun.run(900);
        // Opens post p1005 as a manuscript whose JSON carries source_type 4; fastjson parses the
        // unquoted key.
        JumpUtil.jumpToManuscriptDetatil(tabs, "p1005", JSON.parseObject("{source_type:4}"));
        // nextStarted waits up to 1000 ms for the intent the jump starts, and start builds that
        // activity.
        return AppRun.start(AppRun.nextStarted(tabs, 1000)).get();
    }

    private static JSONObject read(String path, String token) throws Exception {
        // Calls the server directly with the given token and returns only the response's "data"
        // object.
        return AppStartTest.answer(AppStartTest.call(path, token)).getJSONObject("data");
    }

    @Test
    public void articleVideoFeedPlaysTheTappedRowInTheSharedPlayer() throws Exception {
        Activity tabs = GalleryTest.tabs(false);
        // A link of type video with id 302 lands on VideoList2Activity, with that video as the
        // first row.
        Activity list = GalleryTest.open(tabs, "{redirect_type:'internal',redirectable_type:'video',redirectable_id:'302'}");
        assertTrue(list instanceof VideoList2Activity);
        // the opened video first, then the other videos
        VideoListAdapter.ViewHolder[] rows = rows(list, 3);
        assertEquals("视频：非遗手艺人的一天", text(rows[0].itemView, R.id.content));
        assertEquals("视频：城市马拉松精彩瞬间", text(rows[1].itemView, R.id.content));
        assertEquals("视频：地铁新线试运行", text(rows[2].itemView, R.id.content));
        // The second row's duration and source name are checked alongside its title.
        assertEquals("1:35", text(rows[1].itemView, R.id.time));
        assertEquals("城市快讯", text(rows[1].itemView, R.id.name));
        // the first row plays at once
        waitPlayerIn(list, rows[0].getContainerView());
        // The row holding the player hides its play icon.
        assertEquals(View.GONE, rows[0].getPlayIcon().getVisibility());

        // Tapping the third row's play icon moves the one player into that row's container and
        // shows the first row's icon again.
        rows[2].getPlayIcon().performClick();
        AppRun.run(100);
        assertSame(rows[2].getContainerView(), player(list).getParent());
        assertEquals(View.VISIBLE, rows[0].getPlayIcon().getVisibility());
        assertEquals(View.GONE, rows[2].getPlayIcon().getVisibility());
        assertTrue(player(list).isPlaying());
    }

    @Test
    public void articleVideoFeedWhoseOwnVideoFailsToLoadShowsTheOtherVideos() throws Exception {
        Activity tabs = GalleryTest.tabs(false);
        // the opened video's own request meets a network error
        ShowDetailTest.intercept(chain -> {
            // Only the opened video's own article path fails; every other request proceeds, so the
            // feed still loads the other two videos as its only rows.
            if (chain.request().url().encodedPath().equals("/api/v1/article/302")) {
                throw new IOException("network down");
            }
            return chain.proceed(chain.request());
        });
        Activity list = GalleryTest.open(tabs, "{redirect_type:'internal',redirectable_type:'video',redirectable_id:'302'}");
        VideoListAdapter.ViewHolder[] rows = rows(list, 2);
        assertEquals("视频：城市马拉松精彩瞬间", text(rows[0].itemView, R.id.content));
        assertEquals("视频：地铁新线试运行", text(rows[1].itemView, R.id.content));
    }

    @Test
    public void postVideoFeedRowLikeAndUnlikeChangeItsCount() throws Exception {
        Activity tabs = GalleryTest.tabs(true);
        // The token saved at sign-in lets read() see the post as this same reader.
        String token = (String) SharedPreferencesUtils.get(tabs, "token", "");
        // The server's like count is taken before the feed opens, as the base for every later
        // check.
        int likes = read("/api/post/p1005", token).getIntValue("like_count");
        Activity list = postVideoFeed(tabs);
        VideoListAdapter.ViewHolder[] rows = rows(list, 2);
        assertEquals("老街面馆", text(rows[0].itemView, R.id.content));
        assertEquals("春季过敏", text(rows[1].itemView, R.id.content));
        assertEquals("1:30", text(rows[1].itemView, R.id.time));
        assertEquals("城市卫健", text(rows[1].itemView, R.id.name));
        assertEquals(String.valueOf(likes), text(rows[0].itemView, R.id.like_count));

        AppRun.run(900);
        rows[0].itemView.findViewById(R.id.like).performClick();
        // The rows are fetched again on each step because a rebind can give the row a new holder;
        // the loop ends once the shown count differs from the starting one.
        for (int i = 0; i < 60 && text(rows(list, 2)[0].itemView, R.id.like_count).equals(String.valueOf(likes)); i++) {
            AppRun.run(50);
        }
        // The row is fetched anew after the change so the following checks see the rebound holder.
        VideoListAdapter.ViewHolder row = rows(list, 1)[0];
        assertEquals(String.valueOf(likes + 1), text(row.itemView, R.id.like_count));
        assertEquals(R.drawable.video_more_priase_f, icon(row, R.id.like));
        // The server's reader_status records the like as 1 in like_status.
        assertEquals(1, read("/api/post/p1005", token).getJSONObject("reader_status").getIntValue("like_status"));

        AppRun.run(900);
        row.itemView.findViewById(R.id.like).performClick();
        // The second tap unlikes; this time the wait ends when the shown count returns to the
        // starting value.
        for (int i = 0; i < 60 && !text(rows(list, 1)[0].itemView, R.id.like_count).equals(String.valueOf(likes)); i++) {
            AppRun.run(50);
        }
        row = rows(list, 1)[0];
        assertEquals(String.valueOf(likes), text(row.itemView, R.id.like_count));
        assertEquals(R.drawable.video_more_priase, icon(row, R.id.like));
        // The server's count is back where it began.
        assertEquals(likes, read("/api/post/p1005", token).getIntValue("like_count"));
    }

    @Test
    public void recommendedVideoCardOpensTheColumnFeedAtItsVideo() throws Exception {
        Activity tabs = GalleryTest.tabs(false);
        ((LinearLayout) tabs.findViewById(R.id.tabs)).getChildAt(1).performClick();
        AppRun.run(200);
        ViewPager page = tabs.findViewById(R.id.page);
        page.setCurrentItem(1);
        ViewGroup card = null;
        // Waits until the second recommendation card exists and its second child shows the
        // expected title; a null card short-circuits the text check.
        for (int i = 0; i < 60 && (card == null || !"视频：非遗手艺人的一天".contentEquals(((TextView) card.getChildAt(1)).getText())); i++) {
            AppRun.run(50);
            card = tabs.findViewById(R.id.recommend_layout_2);
        }
        card.performClick();
        Intent next = AppRun.nextStarted(tabs, 1000);
        // The intent marks the feed as opened from a recommendation, at index 1.
        assertTrue(next.getBooleanExtra("isFromRecommend", false));
        assertEquals(1, next.getIntExtra("recommend_index", -1));
        Activity list = AppRun.start(next).get();
        assertTrue(list instanceof VideoList3Activity);
        VideoListAdapter.ViewHolder[] rows = rows(list, 3);
        // The column feed lists its videos in its own order; the tapped video is the second row,
        // the one at index 1.
        assertEquals("视频：城市马拉松精彩瞬间", text(rows[0].itemView, R.id.content));
        assertEquals("视频：非遗手艺人的一天", text(rows[1].itemView, R.id.content));
        assertEquals("视频：地铁新线试运行", text(rows[2].itemView, R.id.content));
        // the tapped card's video plays
        waitPlayerIn(list, rows[1].getContainerView());
    }

    @Test
    public void articleVideoRowLikeIsOneWay() throws Exception {
        Activity tabs = GalleryTest.tabs(true);
        String token = (String) SharedPreferencesUtils.get(tabs, "token", "");
        Activity list = GalleryTest.open(tabs, "{redirect_type:'internal',redirectable_type:'video',redirectable_id:'302'}");
        // The article answer nests its fields in a second "data" object; its likes_count is read
        // before the tap.
        int likes = read("/api/v1/article/302", token).getJSONObject("data").getIntValue("likes_count");
        VideoListAdapter.ViewHolder row = rows(list, 1)[0];
        AppRun.run(900);
        row.itemView.findViewById(R.id.like).performClick();
        // Waits until the like icon turns to the filled drawable.
        for (int i = 0; i < 60 && icon(rows(list, 1)[0], R.id.like) != R.drawable.video_more_priase_f; i++) {
            AppRun.run(50);
        }
        // The count is checked in dataJo, the JSON backing the row, not in a text view.
        assertEquals(likes + 1, rows(list, 1)[0].dataJo.getIntValue("likes_count"));

        // tapped again: the server says it is liked already; state and count stay
        AppRun.run(900);
        rows(list, 1)[0].itemView.findViewById(R.id.like).performClick();
        // The second tap gets the server's already-liked refusal as a toast.
        for (int i = 0; i < 60 && !"您已经点过赞了".equals(ShadowToast.getTextOfLatestToast()); i++) {
            AppRun.run(50);
        }
        assertEquals("您已经点过赞了", ShadowToast.getTextOfLatestToast());
        row = rows(list, 1)[0];
        assertEquals(likes + 1, row.dataJo.getIntValue("likes_count"));
        assertEquals(R.drawable.video_more_priase_f, icon(row, R.id.like));
        JSONObject a = read("/api/v1/article/302", token).getJSONObject("data");
        // On the server like_limit reads 0 and likes_count stays one above the start.
        assertEquals(0, a.getIntValue("like_limit"));
        assertEquals(likes + 1, a.getIntValue("likes_count"));
    }

    @Test
    public void fullScreenMenuStartsFromTheRowsLikeAndCollectAndASecondTapUndoesEach() throws Exception {
        Activity tabs = GalleryTest.tabs(true);
        String token = (String) SharedPreferencesUtils.get(tabs, "token", "");
        Activity list = postVideoFeed(tabs);
        VideoListAdapter.ViewHolder row = rows(list, 1)[0];
        // The first row starts playing on its own before full screen is switched on.
        waitPlayerIn(list, row.getContainerView());
        // Full screen moves the player into the activity's video_container and shows that
        // container.
        screenMode(list, "全屏");
        ViewGroup container = list.findViewById(R.id.video_container);
        assertSame(container, player(list).getParent());
        assertEquals(View.VISIBLE, container.getVisibility());

        // signed out, the menu is refused
        SharedPreferencesUtils.put(tabs, "token", "");
        // With the token cleared, the more button only toasts a sign-in prompt and no menu popup
        // opens.
        list.findViewById(R.id.title_more).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(AppRun.popup(R.id.collection));
        // Restoring the saved token signs the reader back in for the menu checks.
        SharedPreferencesUtils.put(tabs, "token", token);

        // the reader has collected p1005 but not liked it; the menu opens so, a tap flips each, a second undoes it
        for (boolean liked : new boolean[]{false, true}) {
            // Expected icons for like and collect, in the order fullScreenMenu answers them.
            assertArrayEquals(new int[]{liked ? R.drawable.icon_cz_share_like_s : R.drawable.icon_cz_share_like_n,
                    liked ? R.drawable.icon_cz_share_collection_n : R.drawable.icon_cz_share_collection_s}, fullScreenMenu(list));
            tapMenu(R.id.like, liked ? "取消点赞" : "点赞成功");
            // The menu is opened again before the collect tap.
            fullScreenMenu(list);
            tapMenu(R.id.collection, liked ? "收藏成功" : "取消收藏成功");
            JSONObject status = read("/api/post/p1005", token).getJSONObject("reader_status");
            assertEquals(liked ? 0 : 1, status.getIntValue("like_status"));
            assertEquals(liked ? 1 : 0, status.getIntValue("collect_status"));
        }

        // back in the list, the row's count is where it began
        screenMode(list, "退出全屏");
        // Leaving full screen returns the player to the row it left.
        assertSame(row.getContainerView(), player(list).getParent());
        // After a like and an unlike the row's shown count matches the server's like_count text.
        assertEquals(read("/api/post/p1005", token).getString("like_count"), text(rows(list, 1)[0].itemView, R.id.like_count));
    }
}
