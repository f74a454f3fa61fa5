/*
 * Covers three lists from the user area: the questions list reached through JumpUtil, the
 * three-tab collections list with removal of a forum collection by long press, and the two-tab
 * comments list. Data is either seeded by the test through direct server calls with send() or
 * taken from lists already on the server with read(). The rows shown are compared with the server
 * record at the same index. Taps are judged by the intent they start: the activity class and the
 * id or url extra.
 */
package wireless.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static wireless.forum.UserTabTest.page;
import static wireless.forum.UserTabTest.read;
import static wireless.forum.UserTabTest.rows;
import static wireless.forum.UserTabTest.shown;
import static wireless.forum.UserTabTest.tap;
import static wireless.forum.UserTabTest.tapIntent;
import static wireless.forum.AppRun.text;
import static wireless.forum.AppRun.until;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.HttpURLConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import wireless.forum.base.view.MagListView;
import wireless.forum.forum.ShowDetailActivity;
import wireless.forum.index.PhotosActivity;
import wireless.forum.index.VideoList2Activity;
import wireless.forum.user.MyCollectListActivity;
import wireless.forum.user.MyCommentListActivity;
import wireless.forum.user.question.QuestionIndexActivity;
import wireless.forum.utils.JumpUtil;
import wireless.forum.web.NormalWebActivity;

/** The questions, my collections with their rows, and my comments. */
@RunWith(RobolectricTestRunner.class)
public class MyListsTest extends AppTest {

    /**
     * Sends one request, signed with the token through AppStartTest.call, and fails unless the
     * answer is 200; the body is not read. The method must be set before getResponseCode, which is
     * what sends the request.
     */
    private static void send(String method, String path, String token) throws Exception {
        HttpURLConnection c = AppStartTest.call(path, token);
        c.setRequestMethod(method);
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void questionsListShowsStatusAndOpensTheQuestion() throws Exception {
        // No user is needed; the tabs activity only serves as the context for JumpUtil.go.
        UserTabTest.myTab(app, null);
        Activity tabs = UserTabTest.tabs.get();
        AppRun.run(900);
        // An internal redirect of type ask_politics_module starts QuestionIndexActivity, as the
        // next intent shows.
        JumpUtil.go(tabs, JSON.parseObject("{redirect_type:'internal',redirectable_type:'ask_politics_module'}"));
        Intent open = UserTabTest.next(tabs);
        assertEquals(QuestionIndexActivity.class.getName(), open.getComponent().getClassName());
        Activity questions = AppRun.start(open).get();
        assertEquals("问政", questions.getTitle().toString());
        JSONArray seed = read("/api/v1/list-policy", null).getJSONArray("data");
        View first = shown(questions.findViewById(R.id.listview), seed, 0);
        assertEquals(seed.getJSONObject(0).getString("title"), text(first, R.id.title));
        // The status and the relative time come from the seeded questions, so these expected texts
        // hold only for that data.
        assertTrue(text(first, R.id.status).startsWith("已"));
        assertEquals("2天前", text(first, R.id.time));
        View second = UserTabTest.row(questions.findViewById(R.id.listview), 1);
        assertEquals("已受理", text(second, R.id.status));
        Intent detail = tapIntent(second.findViewById(R.id.item_bg), questions);
        assertEquals(NormalWebActivity.class.getName(), detail.getComponent().getClassName());
        // A tapped question opens the web page at the mine/ask anchor carrying that question's id.
        assertTrue(detail.getStringExtra("url").endsWith("#mine/ask?id=" + seed.getJSONObject(1).getString("id")));
    }

    @Test
    public void collectionsInThreeTabsAndAForumOneRemovedByLongPress() throws Exception {
        // A new user, so each list holds only what this test adds: two news favourites, two
        // account-post collections and two forum shows.
        String token = UserTabTest.newUser("13900000701");
        send("POST", "/api/v1/article/101/fav", token);
        send("POST", "/api/v1/article/201/fav", token);
        send("POST", "/api/post/p1002/collection", token);
        send("POST", "/api/post/p1005/collection", token);
        send("GET", "/mag/user/v1/User/userCollectAdd?key=show_701&title=t701&cat_name=c&link=forum%3A%2F%2FshowView%3Fid%3D701", token);
        send("GET", "/mag/user/v1/User/userCollectAdd?key=show_704&title=t704&cat_name=c&link=forum%3A%2F%2FshowView%3Fid%3D704", token);
        Activity list = tap(UserTabTest.myTab(app, token).findViewById(R.id.collect_view), MyCollectListActivity.class);
        assertEquals("我的收藏", list.getTitle().toString());
        // The token is read back from the app after the list opens and used for all the server
        // reads below.
        String now = UserTabTest.token(app);

        JSONArray favs = read("/api/v1/user/favs", now).getJSONArray("data");
        View fav = shown(page(list, 0), favs, 0);
        assertEquals(favs.getJSONObject(0).getString("favable_title"), text(fav, R.id.title_tv));
        // the gallery collected last is first
        Intent gallery = tapIntent(fav.findViewById(R.id.item_view), list);
        // The gallery's redirectable_id becomes the id extra of PhotosActivity.
        assertEquals(PhotosActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(favs.getJSONObject(0).getJSONObject("redirectable").getString("redirectable_id"), gallery.getStringExtra("id"));

        JSONArray posts = read("/api/user/collections", now).getJSONArray("data");
        // Post 1 of the account tab is an article post; its hash_id becomes the articleId extra.
        View post = shown(page(list, 1), posts, 1);
        assertEquals(posts.getJSONObject(1).getString("title"), text(post, R.id.title_tv));
        // an article post (type 1) opens the article page on that post
        assertEquals(1, posts.getJSONObject(1).getIntValue("type"));
        Intent article = tapIntent(post.findViewById(R.id.item_view), list);
        assertEquals(NormalWebActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(posts.getJSONObject(1).getString("hash_id"), article.getStringExtra("articleId"));

        MagListView forum = page(list, 2);
        // The forum list puts the newest collection first, so row 0 is show 704, whose id the tap
        // passes on.
        View row = shown(forum, read("/mag/user/v1/User/userCollectList", now).getJSONArray("list"), 0);
        Intent show = tapIntent(row.findViewById(R.id.collect_box), list);
        assertEquals(ShowDetailActivity.class.getName(), show.getComponent().getClassName());
        assertEquals("704", show.getStringExtra("id"));
        // The row gets a parent view before the long press.
        new android.widget.FrameLayout(list).addView(row);
        // The long press asks for confirmation in a dialog; its positive button deletes the
        // collection.
        row.findViewById(R.id.collect_box).performLongClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits until the forum page's list holds a single row; the server must then keep only
        // show_701.
        until(() -> rows(forum, 0).getCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        JSONArray left = read("/mag/user/v1/User/userCollectList", now).getJSONArray("list");
        assertEquals(1, left.size());
        assertEquals("show_701", left.getJSONObject(0).getString("key"));
    }

    @Test
    public void myCommentsOnArticlesAndAccountPosts() throws Exception {
        // Uses the seeded user1, whose comments already exist on the server.
        Activity list = tap(UserTabTest.myTab(app, UserTabTest.user1()).findViewById(R.id.comment_view), MyCommentListActivity.class);
        assertEquals("我的评论", list.getTitle().toString());
        String token = UserTabTest.token(app);
        JSONArray news = read("/api/v1/user/comments", token).getJSONArray("data");
        View row = shown(page(list, 0), news, 0);
        JSONObject first = news.getJSONObject(0);
        assertEquals(first.getString("content"), text(row, R.id.content_tv));
        assertEquals(first.getString("source_title"), text(row, R.id.title_tv));
        // A news comment's link opens the article page with the commented item's redirectable_id.
        Intent page = tapIntent(row.findViewById(R.id.link_layout), list);
        assertEquals(NormalWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(first.getJSONObject("commentable_redirectable").getString("redirectable_id"), page.getStringExtra("articleId"));

        JSONArray posts = read("/api/user/comments", token).getJSONArray("data");
        View post = shown(page(list, 1), posts, 0);
        assertEquals(posts.getJSONObject(0).getString("content"), text(post, R.id.content_tv));
        // a comment on a video post (type 4) opens the video list on that post
        assertEquals(4, posts.getJSONObject(0).getIntValue("type"));
        Intent video = tapIntent(post.findViewById(R.id.link_layout), list);
        assertEquals(VideoList2Activity.class.getName(), video.getComponent().getClassName());
        // The post's source_hash_id becomes the id extra of the video list.
        assertEquals(posts.getJSONObject(0).getString("source_hash_id"), video.getStringExtra("id"));
    }
}
