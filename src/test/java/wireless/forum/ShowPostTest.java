/*
 * Drives the forum's post editors under Robolectric through the app's own screens and checks the
 * outcome by reading the server's listings back over HTTP. Most tests save a draft with
 * PostHelper, reopen it from the draft box, edit it, then publish by tapping the action-bar text.
 * fromDraft opens the editor, showPost wraps it for show posts, and tool finds a toolbar slot by
 * its tag. publish, publishUntilFinished and untilFinished tap or run the main looper until the
 * activity finishes. fromDraft opens the draft box's first row, so it assumes the draft just saved
 * is the only one there.
 */
package wireless.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.net.HttpURLConnection;
import java.nio.file.Files;
import java.net.URLEncoder;
import java.util.List;

import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.comp.picpick.PicPickAlbumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import wireless.forum.forum.AtFansActivity;
import wireless.forum.forum.LongContentEditTextActivity;
import wireless.forum.forum.LongContentPostAcitivity;
import wireless.forum.forum.PostHelper;
import wireless.forum.forum.ShowPostActivity;
import wireless.forum.utils.SharedPreferencesUtils;

/** Posting a "show" post or a long post, the @ picker; the pay and audit rules of posting. */
@RunWith(RobolectricTestRunner.class)
public class ShowPostTest extends AppTest {

    /** The editor a draft of this type reopens from the draft box's only row. */
    static Activity fromDraft(Activity tabs, PostHelper.ForumType type, String circleId, String circleTitle, String draft) {
        // fastjson's parseObject is lenient, so the unquoted keys and single-quoted strings that
        // the tests pass as drafts are accepted.
        PostHelper.saveDraft(type, JSONObject.parseObject(draft), circleId, "", circleTitle, -1);
        Activity box = DraftBoxTest.draftBox(tabs);
        // Tapping the row's layout starts the matching editor; nextStarted returns the launched
        // intent and AppRun.start builds it into a live activity.
        DraftBoxTest.row(box, 0).findViewById(R.id.layout).performClick();
        Activity post = AppRun.start(AppRun.nextStarted(box, 1000)).get();
        // The extra run lets the editor finish filling its views from the draft before callers
        // read them.
        AppRun.run(300);
        return post;
    }

    static Activity showPost(Activity tabs, String circleId, String circleTitle, String text) {
        // The text is spliced into a single-quoted JSON literal as is, so it must hold no single
        // quote or backslash.
        return fromDraft(tabs, PostHelper.ForumType.Show, circleId, circleTitle, "{richContent:[{content:'" + text + "',pic:[]}]}");
    }

    /** The toolbar slot holding the tool of this type. */
    static View tool(Activity post, int type) {
        // All six slots are scanned and the last match is kept; with no match the result is null,
        // and a caller's performClick would then throw.
        View tool = null;
        for (int id : new int[]{R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5, R.id.img6}) {
            // A boxed Integer is compared with the view's tag, so a slot whose tag is null or not
            // an Integer never matches.
            tool = Integer.valueOf(type).equals(post.findViewById(id).getTag()) ? post.findViewById(id) : tool;
        }
        return tool;
    }

    static void publish(Activity post) {
        // Tapping the action-bar text starts publishing; the short run lets its first step, such
        // as a toast or dialog, appear.
        post.findViewById(R.id.navi_action_text).performClick();
        AppRun.run(50);
    }

    /** Publishes again until the screen closes: publishing waits while pictures or a video upload. */
    static void publishUntilFinished(Activity post) throws ReflectiveOperationException {
        // At most 100 taps; the loop stops early once the activity finishes, and on timeout it
        // returns quietly so the caller's read-back assertions fail.
        for (int i = 0; i < 100 && !post.isFinishing(); i++) {
            publish(post);
            // Clears the record of the last tap, so the next publish tap is not dropped as a
            // repeat.
            AppStartTest.lastTapForgotten();
        }
    }

    static void untilFinished(Activity post) {
        // Up to 60 short runs with no assertion of its own; callers check the toast or the server
        // instead.
        for (int i = 0; i < 60 && !post.isFinishing(); i++) {
            AppRun.run(50);
        }
    }

    /** The texts of the rows a list shows (section titles and user names). */
    static String rows(ListView list) {
        // getView is called with a null convertView, so every row is inflated fresh, including
        // rows off screen.
        ListAdapter adapter = list.getAdapter();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            TextView name = row.findViewById(R.id.user_name);
            TextView title = row.findViewById(R.id.title);
            // Rows with neither view are skipped, and user_name wins when a row has both; each
            // text ends with '|', so "" means no rows and "A|B|" means two.
            if (name != null || title != null) {
                sb.append((name != null ? name : title).getText()).append('|');
            }
        }
        return sb.toString();
    }

    @Test
    public void showPostFromItsDraftIsPublishedAndItsDraftDropped() throws Exception {
        Activity tabs = RichPostTest.signedIn(app);
        Activity post = showPost(tabs, "1", "城事杂谈", "街角新开了面包店");
        assertEquals(ShowPostActivity.class, post.getClass());
        assertEquals("街角新开了面包店", ((EditText) post.findViewById(R.id.content)).getText().toString());
        assertEquals("发布", ((TextView) post.findViewById(R.id.navi_action_text)).getText().toString());

        ((EditText) post.findViewById(R.id.content)).append("，排队的人很多");
        publish(post);
        untilFinished(post);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // Index 0 is the newest post in circle 1, which the test takes to be the one just
        // published.
        JSONObject row = RichPostTest.read(app, "/mag/circle/v1/show/contentNewv3?circle_id=1").getJSONArray("list").getJSONObject(0);
        assertEquals("街角新开了面包店，排队的人很多", row.getString("content"));
        // After publishing, the draft it came from no longer appears in the box.
        assertEquals("", DraftBoxTest.rows(DraftBoxTest.draftBox(tabs)));
    }

    @Test
    public void emptyPostInAFreeCircleStopsInTheAppWithNoFeeNotice() throws Exception {
        Activity tabs = RichPostTest.signedIn(app);
        // Opens the editor by the app's URL scheme instead of a draft; the circle title is
        // URL-encoded because it holds non-ASCII characters.
        UrlScheme.toUrl(tabs, UrlScheme.appcode + "://showPost?circle_id=1&circleTitle=" + URLEncoder.encode("城事杂谈", "UTF-8"));
        Activity post = AppRun.start(AppRun.nextStarted(tabs, 1000)).get();
        EditText content = post.findViewById(R.id.content);
        // the circle's config has arrived once its hint replaces the default
        for (int i = 0; i < 60 && "内容".equals(String.valueOf(content.getHint())); i++) {
            AppRun.run(50);
        }
        // Asserting the hint changed makes a timeout fail here instead of in a later, less clear
        // check.
        assertFalse("内容".equals(String.valueOf(content.getHint())));
        // The fee notice stays hidden, which marks circle 1 as free to post in.
        assertEquals(View.GONE, post.findViewById(R.id.show_toast).getVisibility());

        // Recording the request paths lets the test show that the empty post was refused in the
        // app, before any contentAdd request.
        List<String> calls = ShowDetailTest.recordCalls();
        publish(post);
        AppRun.run(300);
        assertEquals("请添加内容或图片!", ShadowToast.getTextOfLatestToast());
        assertFalse(post.isFinishing());
        assertFalse(calls.toString().contains("contentAdd"));
    }

    @Test
    public void albumPicturesSurviveTheDraftAndArePostedWithTheShowPost() throws Exception {
        Activity tabs = RichPostTest.signedIn(app);
        Activity post = showPost(tabs, "1", "城事杂谈", "两张街景");
        tool(post, ShowPostActivity.TYPE_PIC).performClick();
        // The dialog the picture tool shows is searched from its root view for the option tagged
        // "1"; the assertion below checks that it opens the album.
        ShadowDialog.getLatestDialog().findViewById(R.id.name).getRootView().findViewWithTag("1").performClick();
        Intent album = AppRun.nextStarted(post, 1000);
        assertEquals(PicPickAlbumActivity.class.getName(), album.getComponent().getClassName());
        JSONArray paths = new JSONArray();
        for (String name : new String[]{"street1.png", "street2.png"}) {
            File picked = new File(app.getCacheDir(), name);
            // Each file gets five bytes, the first four of the PNG signature plus a character from
            // its name ('1' for street1.png, '2' for street2.png), so the two files differ.
            Files.write(picked.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', (byte) name.charAt(6)});
            paths.add(picked.getAbsolutePath());
        }
        // The album's answer is delivered as the editor's activity result: the "result" extra is a
        // JSON array string of absolute paths.
        shadowOf(post).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("result", paths.toJSONString()));
        AppRun.run(500);

        // left with "save draft": the row counts the two pictures
        post.onBackPressed();
        // In the leave dialog the negative button saves the draft; the positive one, used in the @
        // test, leaves without saving.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppRun.run(50);
        Activity box = DraftBoxTest.draftBox(tabs);
        View row = DraftBoxTest.row(box, 0);
        // The draft row counts its pictures: two picked files give "2图".
        assertEquals("2图", ((TextView) row.findViewById(R.id.pic_number)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.piclayout).getVisibility());

        row.findViewById(R.id.layout).performClick();
        post = AppRun.start(AppRun.nextStarted(box, 1000)).get();
        assertEquals("两张街景", ((EditText) post.findViewById(R.id.content)).getText().toString());
        // Publishing is repeated because it waits while the two pictures upload.
        publishUntilFinished(post);
        JSONObject shown = RichPostTest.read(app, "/mag/circle/v1/show/contentNewv3?circle_id=1").getJSONArray("list").getJSONObject(0);
        assertEquals("两张街景", shown.getString("content"));
        // Both pictures reached the server with the post.
        assertEquals(2, shown.getJSONArray("pics_arr").size());
    }

    @Test
    public void ownShowPostOpenedByItsLinkLoadsForEditAndSavesTheChange() throws Exception {
        Activity tabs = RichPostTest.signedIn(app);
        // The post is created directly through the API with the stored token, so the editor starts
        // from a post that already exists on the server.
        HttpURLConnection c = AppStartTest.call("/mag/circle/v1/Show/contentAdd", (String) SharedPreferencesUtils.get(app, "token", ""));
        c.setDoOutput(true);
        c.getOutputStream().write(("circle_id=1&content=" + URLEncoder.encode("雨后彩虹", "UTF-8")).getBytes("UTF-8"));
        // The new post's id comes back under data.content_id.
        String id = AppStartTest.answer(c).getJSONObject("data").getString("content_id");

        // Passing contentId instead of circle_id opens the editor on an existing post.
        UrlScheme.toUrl(tabs, UrlScheme.appcode + "://showPost?contentId=" + id);
        Activity post = AppRun.start(AppRun.nextStarted(tabs, 1000)).get();
        EditText content = post.findViewById(R.id.content);
        // Empty content means the post has not loaded yet.
        for (int i = 0; i < 60 && content.length() == 0; i++) {
            AppRun.run(50);
        }
        assertEquals("雨后彩虹", content.getText().toString());
        content.append("，就在江边");
        publish(post);
        untilFinished(post);
        // "修改成功" marks a saved edit, where a new post shows "发布成功".
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The edited text is read back through the edit-detail endpoint for that id.
        assertEquals("雨后彩虹，就在江边", RichPostTest.read(app, "/mag/circle/v1/Show/editContentDetail?content_id=" + id)
                .getJSONObject("data").getString("content"));
    }

    @Test
    public void atPickerListsFollowsFindsByNameAndRemembersThePick() throws Exception {
        Activity tabs = RichPostTest.signedIn(app);
        Activity post = showPost(tabs, "1", "城事杂谈", "周末聚会");
        // The @ tool launches AtFansActivity, as asserted below.
        tool(post, ShowPostActivity.TYPE_AT).performClick();
        Intent pick = AppRun.nextStarted(post, 1000);
        assertEquals(AtFansActivity.class.getName(), pick.getComponent().getClassName());
        Activity fans = AppRun.start(pick).get();
        ListView list = fans.findViewById(R.id.listview);
        for (int i = 0; i < 60 && rows(list).isEmpty(); i++) {
            AppRun.run(50);
        }
        // A section title followed by two followed users.
        assertEquals("全部已关注|李华|城市快讯|", rows(list));

        // a name nobody followed has no match; a part of one finds it
        EditText search = fans.findViewById(R.id.friend_search_edit);
        search.setText("赵");
        // The search runs from the keyboard's search action, not from a button.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.run(300);
        assertEquals("暂时没有与“赵”相关的搜索结果", ((TextView) fans.findViewById(R.id.list_empty_text)).getText().toString());
        search.setText("李");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        for (int i = 0; i < 60 && !rows(list).equals("李华|"); i++) {
            AppRun.run(50);
        }
        assertEquals("李华|", rows(list));
        // Every user row is tapped; after the filter only 李华 is left, so that is the pick.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row.findViewById(R.id.user_name) != null) {
                row.findViewById(R.id.fans_item).performClick();
            }
        }
        // Picking a user closes the picker at once.
        assertTrue(fans.isFinishing());
        // Robolectric does not pass results between activities on its own, so the picker's result
        // code and intent are handed to the editor here.
        shadowOf(post).receiveResult(pick, shadowOf(fans).getResultCode(), shadowOf(fans).getResultIntent());
        // The mention is appended as "@name " with a trailing space after the existing text.
        assertEquals("周末聚会@李华 ", ((EditText) post.findViewById(R.id.content)).getText().toString());

        // the next time the picked user leads the list as recently mentioned
        Activity again = AppRun.start(pick).get();
        ListView list2 = again.findViewById(R.id.listview);
        for (int i = 0; i < 60 && rows(list2).isEmpty(); i++) {
            AppRun.run(50);
        }
        // The recent section comes first, so 李华 appears twice: once there and once among all
        // follows.
        assertEquals("最近常@|李华|全部已关注|李华|城市快讯|", rows(list2));

        // left without saving: its autosave timer stops with it and writes no draft into a later test
        post.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.run(50);
        assertTrue(post.isFinishing());
    }

    @Test
    public void longPostParagraphEditedInTheTextEditorIsPublished() throws Exception {
        Activity tabs = RichPostTest.signedIn(app);
        // A long-post draft has a title and a list of paragraphs; this one has two.
        Activity post = fromDraft(tabs, PostHelper.ForumType.LongContent, "1", "城事杂谈",
                "{title:'城市骑行指南',richContent:[{content:'第一段'},{content:'第二段'}]}");
        assertEquals(LongContentPostAcitivity.class, post.getClass());
        RecyclerView list = post.findViewById(R.id.recyclerView);
        // Waits until all four items are laid out as children, since the test reads them with
        // getChildAt.
        for (int i = 0; i < 60 && list.getChildCount() < 4; i++) {
            AppRun.run(50);
        }
        // header, two paragraphs, footer
        assertEquals(4, list.getAdapter().getItemCount());
        // Child 0 is the header, so child 2 is the second paragraph; this works only while every
        // item fits on screen.
        TextView second = list.getChildAt(2).findViewById(R.id.content);
        assertEquals("第二段", second.getText().toString());
        second.performClick();
        Intent edit = AppRun.nextStarted(post, 1000);
        assertEquals(LongContentEditTextActivity.class.getName(), edit.getComponent().getClassName());
        Activity text = AppRun.start(edit).get();
        EditText input = text.findViewById(R.id.edit);
        assertEquals("第二段", input.getText().toString());
        // Empty text is refused with a toast and the editor stays open, as the next two assertions
        // check.
        input.setText("");
        text.findViewById(R.id.navi_action_text).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(text.isFinishing());
        input.setText("沿河绿道全程二十公里");
        text.findViewById(R.id.navi_action_text).performClick();
        assertTrue(text.isFinishing());
        // The text editor's result is handed back by hand, as with the @ picker.
        shadowOf(post).receiveResult(edit, shadowOf(text).getResultCode(), shadowOf(text).getResultIntent());
        AppRun.run(100);
        // The child is looked up again after the result, since the list rebinds that item.
        assertEquals("沿河绿道全程二十公里", ((TextView) list.getChildAt(2).findViewById(R.id.content)).getText().toString());

        publish(post);
        untilFinished(post);
        JSONObject row = RichPostTest.read(app, "/mag/circle/v1/show/contentNewv3?circle_id=1").getJSONArray("list").getJSONObject(0);
        assertEquals("城市骑行指南", row.getString("title"));
        // The paragraphs are joined with a newline in the posted content: "第一段" plus the edited
        // second paragraph.
        assertEquals("第一段\n沿河绿道全程二十公里", row.getString("content"));
    }

    @Test
    public void longPostDraftPictureLeftUploadingIsUploadedOnPublish() throws Exception {
        Activity tabs = RichPostTest.signedIn(app);
        // The draft names a local file under loca_pic, so the picture still has to be uploaded
        // when the post is published.
        File picked = new File(app.getCacheDir(), "river.png");
        Files.write(picked.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 'r'});
        Activity post = fromDraft(tabs, PostHelper.ForumType.LongContent, "1", "城事杂谈",
                "{title:'河边步道',richContent:[{content:'傍晚的河边',loca_pic:'" + picked.getAbsolutePath() + "'}]}");
        publishUntilFinished(post);
        JSONObject row = RichPostTest.read(app, "/mag/circle/v1/show/contentNewv3?circle_id=1").getJSONArray("list").getJSONObject(0);
        assertEquals("河边步道", row.getString("title"));
        // The one local picture reached the server with the post.
        assertEquals(1, row.getJSONArray("pics_arr").size());
    }

    @Test
    public void postingInAPaidCircleAsksFirstAndAnAuditedCircleHoldsThePost() throws Exception {
        Activity tabs = RichPostTest.signedIn(app);
        // Circle 2 charges for posting and holds its posts for audit.
        Activity post = showPost(tabs, "2", "美食分享", "老街馄饨");
        for (int i = 0; i < 60 && post.findViewById(R.id.show_toast).getVisibility() != View.VISIBLE; i++) {
            AppRun.run(50);
        }
        assertEquals("该圈子发帖需要付费2元", ((TextView) post.findViewById(R.id.show_toast)).getText().toString());
        // The held count is taken first, so the later checks compare counts and not absolute
        // numbers.
        int held = RichPostTest.read(app, "/mag/circle/v1/Show/myAuditContent").getJSONArray("list").size();

        publish(post);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("当前发布圈子需要支付2元，确认发布？", shadowOf(ask).getMessage().toString());
        // Declining the fee leaves the editor open and adds nothing to the audit list.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppRun.run(300);
        assertFalse(post.isFinishing());
        assertEquals(held, RichPostTest.read(app, "/mag/circle/v1/Show/myAuditContent").getJSONArray("list").size());

        // Without this the second publish tap could be dropped as a repeat of the first.
        AppStartTest.lastTapForgotten();
        publish(post);
        // Confirming the fee lets the post go through.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        untilFinished(post);
        assertEquals("发布成功，等待审核", ShadowToast.getTextOfLatestToast());
        JSONArray audit = RichPostTest.read(app, "/mag/circle/v1/Show/myAuditContent").getJSONArray("list");
        // One more held post, newest first at index 0.
        assertEquals(held + 1, audit.size());
        assertEquals("老街馄饨", audit.getJSONObject(0).getString("content"));
        // A post under audit must not show in the circle's public listing.
        for (Object shown : RichPostTest.read(app, "/mag/circle/v1/show/contentNewv3?circle_id=2").getJSONArray("list")) {
            assertFalse(((JSONObject) shown).getString("content").equals("老街馄饨"));
        }
    }
}
