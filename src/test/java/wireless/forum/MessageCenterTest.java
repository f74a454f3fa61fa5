/*
 * Opens the message centre from the "my" tab of a signed-in user and checks the screen behind each
 * of its rows: system notices, replies to me, likes received and push history. Every test goes
 * through open(), which also records the current token so the test can read the same lists from
 * the server. The displayed rows are then compared with the server list at the same index. A tap
 * on a row is judged by the intent it starts: the target activity and the id extra taken from that
 * row's data.
 */
package wireless.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static wireless.forum.UserTabTest.page;
import static wireless.forum.UserTabTest.read;
import static wireless.forum.UserTabTest.shown;
import static wireless.forum.UserTabTest.tap;
import static wireless.forum.UserTabTest.tapIntent;
import static wireless.forum.AppRun.text;
import static wireless.forum.AppRun.until;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wireless.forum.base.view.MagListView;
import wireless.forum.forum.ShowDetailActivity;
import wireless.forum.index.ListenAudioAcitivity;
import wireless.forum.index.PhotosActivity;
import wireless.forum.user.GetPraiseListActivity;
import wireless.forum.user.HistoryMessageActivity;
import wireless.forum.user.MessageCenterActivity;
import wireless.forum.user.ReplyMyMessageActivity;
import wireless.forum.user.SystemMessageActivity;
import wireless.forum.web.NormalWebActivity;

/** The message centre with its rows, from the "my" tab. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest extends AppTest {

    /**
     * Set by open() and passed to read() for the server lists each test compares against.
     */
    private String token;

    /** Opens the message centre from the "my" tab, then the screen behind one of its rows. */
    private Activity open(int rowId, Class<? extends Activity> screen) throws Exception {
        // A signed-in user is needed for the message row to open MessageCenterActivity, as the tap
        // below asserts; with no user it leads to the login screen.
        View my = UserTabTest.myTab(app, UserTabTest.user1());
        Activity center = tap(my.findViewById(R.id.message_view), MessageCenterActivity.class);
        assertEquals("消息", center.getTitle().toString());
        // Read from the app once the centre is open and used for every server read in the test.
        token = UserTabTest.token(app);
        return tap(center.findViewById(rowId), screen);
    }

    @Test
    public void systemNoticesListAndATapMarksReadAndJumps() throws Exception {
        Activity notices = open(R.id.system_message_view, SystemMessageActivity.class);
        JSONArray seed = read("/api/v1/notify", token).getJSONArray("data");
        // Uses the notice at index 1 of the seeded list, and the row that shown gives for it.
        View row = shown(notices.findViewById(R.id.listview), seed, 1);
        JSONObject second = seed.getJSONObject(1);
        assertEquals(second.getString("title"), text(row, R.id.title_tv));
        assertEquals(second.getString("content"), text(row, R.id.content_tv));
        Intent next = tapIntent(row.findViewById(R.id.item_view), notices);
        assertEquals(ListenAudioAcitivity.class.getName(), next.getComponent().getClassName());
        // The notice's redirectable_id becomes the channelId extra of the audio screen.
        assertEquals(second.getString("redirectable_id"), next.getStringExtra("channelId"));
        // The read mark is set on the server after the tap, so the test polls until notice 1 has
        // is_read 1; the lambda cannot throw a checked exception, so a failed read becomes an
        // AssertionError.
        until(() -> {
            try {
                return read("/api/v1/notify", token).getJSONArray("data").getJSONObject(1).getIntValue("is_read") == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void repliesToMeInNewsAndForumTabs() throws Exception {
        Activity replies = open(R.id.reply_my_view, ReplyMyMessageActivity.class);
        assertEquals("回复我的", replies.getTitle().toString());
        JSONArray seed = read("/api/v1/user/received-comments", token).getJSONArray("data");
        // Page 0 holds replies on news: the row shows the user's reply and the official reply, and
        // a tap opens the article with the commented item's redirectable_id.
        View row = shown(page(replies, 0), seed, 0);
        assertEquals(seed.getJSONObject(0).getString("content"), text(row, R.id.reply_content_tv));
        assertEquals(seed.getJSONObject(0).getString("official_reply_content"), text(row, R.id.content_tv));
        Intent article = tapIntent(row.findViewById(R.id.item_view), replies);
        assertEquals(NormalWebActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(seed.getJSONObject(0).getJSONObject("commentable_redirectable").getString("redirectable_id"), article.getStringExtra("articleId"));

        // Page 1 is fed by the notify list with code=comment, whose items sit under "list" instead
        // of "data".
        JSONArray notes = read("/mag/user/v3/UserNotify/notifyList?code=comment", token).getJSONArray("list");
        View note = shown(page(replies, 1), notes, 0);
        assertTrue(text(note, R.id.systeminfo_title).length() > 0);
        Intent show = tapIntent(note.findViewById(R.id.layout), replies);
        assertEquals(ShowDetailActivity.class.getName(), show.getComponent().getClassName());
    }

    @Test
    public void likesReceivedInNewsAccountAndForumTabs() throws Exception {
        Activity likes = open(R.id.get_praise_view, GetPraiseListActivity.class);
        assertEquals("获赞", likes.getTitle().toString());
        // The likes screen has three pages: news (0), account posts (1) and forum (2), each with
        // its own server list.
        MagListView news = page(likes, 0);
        JSONObject seed = read("/api/v1/user/received-likes", token).getJSONObject("data");
        View row = shown(news, seed.getJSONArray("data"), 0);
        // The praise count shows the total from the list's meta, not the number of rows loaded.
        assertEquals(seed.getJSONObject("meta").getString("total"), text(news, R.id.praise_count));
        assertEquals("点赞了您的回复", text(row, R.id.reply_tv));
        Intent article = tapIntent(row.findViewById(R.id.item_view), likes);
        assertEquals(NormalWebActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(seed.getJSONArray("data").getJSONObject(0).getJSONObject("likeable").getJSONObject("commentable_redirectable")
                .getString("redirectable_id"), article.getStringExtra("articleId"));

        MagListView account = page(likes, 1);
        // The whole response is kept here because the total lives under meta.pagination, beside
        // data.
        JSONObject cz = read("/api/user/received_likes", token);
        View czRow = shown(account, cz.getJSONArray("data"), 0);
        // The count is polled until it equals meta.pagination.total.
        until(() -> cz.getJSONObject("meta").getJSONObject("pagination").getString("total").equals(text(account, R.id.praise_count)));
        assertEquals(cz.getJSONArray("data").getJSONObject(0).getJSONObject("likeable").getString("user_display_name"), text(czRow, R.id.nickname_tv));
        // an article post (type 1) opens the article page on that post
        JSONObject liked = cz.getJSONArray("data").getJSONObject(0).getJSONObject("likeable");
        assertEquals(1, liked.getIntValue("type"));
        Intent post = tapIntent(czRow.findViewById(R.id.item_view), likes);
        assertEquals(NormalWebActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(liked.getString("source_hash_id"), post.getStringExtra("articleId"));

        // Forum likes come from the notify list with code=applaud; a tap on row 1 opens
        // ShowDetailActivity.
        JSONArray notes = read("/mag/user/v3/UserNotify/notifyList?code=applaud", token).getJSONArray("list");
        View note = shown(page(likes, 2), notes, 1);
        assertEquals(ShowDetailActivity.class.getName(), tapIntent(note.findViewById(R.id.layout), likes).getComponent().getClassName());
    }

    @Test
    public void pushHistoryListsPastPushesAndOpensThem() throws Exception {
        Activity history = open(R.id.history_message_view, HistoryMessageActivity.class);
        // The push history is read with no token.
        JSONArray seed = read("/api/v1/notify/old-push", null).getJSONArray("data");
        View row = shown(history.findViewById(R.id.listview), seed, 1);
        assertEquals(seed.getJSONObject(1).getString("title"), text(row, R.id.title_tv));
        assertEquals(seed.getJSONObject(1).getString("source"), text(row, R.id.update_title_tv));
        Intent next = tapIntent(row.findViewById(R.id.item_view), history);
        // A push that leads to a gallery opens PhotosActivity with its redirectable_id as the id
        // extra.
        assertEquals(PhotosActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(seed.getJSONObject(1).getString("redirectable_id"), next.getStringExtra("id"));
    }
}
