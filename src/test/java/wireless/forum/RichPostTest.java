/*
 * Robolectric tests of the rich-text article editor and the long-post editor, checked against the
 * server reached through AppStartTest.call. The editor's page is a WebView whose script does not
 * run here. pageReports plays the page's part by handing the WebViewClient the re-callback URL the
 * page would navigate to. Calls the app makes into the page are read back as the WebView shadow's
 * last loaded URL. signedIn opens the tab screen and clears saved drafts, and editor starts the
 * RichContentPostActivity intent the tabs launched. Most tests then publish and read the result
 * back from the circle list or the article detail endpoint, so they check what the server stored
 * and not only the screen.
 */
package wireless.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wireless.forum.AppRun.popup;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.comp.picpick.PicPickAlbumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import wireless.forum.forum.AtFansActivity;
import wireless.forum.forum.PostHelper;
import wireless.forum.forum.RichContentPostActivity;
import wireless.forum.forum.SetCoverActivity;
import wireless.forum.forum.model.DraftBean;
import wireless.forum.utils.SharedPreferencesUtils;

/** The article editor, its album pictures (compressed), cover chooser and drafts; the long-post editor's drag. */
@RunWith(RobolectricTestRunner.class)
public class RichPostTest extends AppTest {

    /** The tab screen, signed in as user 13800000001 (the seed token while the stand-in still takes it). */
    static Activity signedIn(Application app) throws Exception {
        // The seed token is used while the server still accepts it with HTTP 200; otherwise a
        // login supplies a token for the same account.
        String token = AppStartTest.call("/api/v1/user/my", "test-token-user1").getResponseCode() == 200
                ? "test-token-user1" : AppStartTest.login("13800000001");
        // Runs the launch through to the tab screen with the chosen token already signed in.
        Activity tabs = AppRun.start(AppStartTest.leave(AppStartTest.laterStart(app, true, token).get())).get();
        // the database is a process-wide singleton that Robolectric keeps between tests: no drafts, as on a fresh install
        Ioc.get(DhDB.class).delete(DraftBean.class, "1=1");
        return tabs;
    }

    /** A read of the stand-in as the app's current user. */
    static JSONObject read(Application app, String path) throws Exception {
        // Uses the token the app saved, so a read sees what the signed-in user sees.
        return AppStartTest.answer(AppStartTest.call(path, (String) SharedPreferencesUtils.get(app, "token", "")));
    }

    /** Does the editor page's part: it reports its HTML by navigating to re-callback://&lt;encoded HTML&gt;. */
    static void pageReports(WebView web, String html) throws Exception {
        // URLEncoder writes a space as +, so each + is rewritten as %20 and the whole text is
        // percent-encoded; "湖边 骑行" carries %20 between the two words.
        Uri url = Uri.parse("re-callback://" + URLEncoder.encode(html, "UTF-8").replace("+", "%20"));
        // A main-frame GET request with no gesture or redirect; only getUrl carries data.
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() {
                return url;
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
        // The client must claim the URL by returning true; false would mean it did not recognise
        // the HTML report.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request));
    }

    /** A JPEG of this size (noise, so a large file) saved to the device's media store the way a camera app saves one. */
    static byte[] cameraPhoto(Application app, String name, int width, int height) throws IOException {
        // Random pixels from a fixed seed make the JPEG compress poorly, and each run writes the
        // same bytes.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Random noise = new Random(1);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, noise.nextInt());
            }
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpeg);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // Fills the display name, MIME type and DCIM/Camera relative path, the same columns a
        // camera app fills.
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Camera");
        Uri row = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = app.getContentResolver().openOutputStream(row)) {
            jpeg.writeTo(out);
        }
        // Returns the JPEG bytes so a test can compare the uploaded size with the original.
        return jpeg.toByteArray();
    }

    static Activity editor(Activity from) {
        // Takes the next activity started from the given screen, checks that it is the editor, and
        // starts it.
        Intent next = AppRun.nextStarted(from, 1000);
        assertEquals(RichContentPostActivity.class.getName(), next.getComponent().getClassName());
        return AppRun.start(next).get();
    }

    @Test
    public void articleTypedInTheEditorIsPublishedToItsCircle() throws Exception {
        Activity tabs = signedIn(app);
        UrlSchemeProxy.articlePost(tabs).circleId("1").title("城事杂谈").go();
        Activity post = editor(tabs);
        assertEquals("城事杂谈", ((TextView) post.findViewById(R.id.navi_title)).getText().toString());
        // The editor's page is loaded from the bundled editor/index.html.
        assertTrue(shadowOf((WebView) post.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("editor/index.html"));

        ((EditText) post.findViewById(R.id.title)).setText("周末去哪");
        // Plays the page's report of the body HTML the user typed.
        pageReports(post.findViewById(R.id.webView), "<p>湖边 <b>骑行</b> 100%</p>");
        TextView publish = post.findViewById(R.id.navi_action_text);
        assertEquals("发布", publish.getText().toString());
        publish.performClick();
        // Publishing is asynchronous, so the test waits up to 60 passes of 50 ms for the editor to
        // finish.
        for (int i = 0; i < 60 && !post.isFinishing(); i++) {
            AppRun.run(50);
        }
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JSONObject row = read(app, "/mag/circle/v1/show/contentNewv3?circle_id=1").getJSONArray("list").getJSONObject(0);
        assertEquals("周末去哪", row.getString("title"));
        // The list's content field is the body with its tags removed: the <b> drops out and the %
        // survives the encoding.
        assertEquals("湖边 骑行 100%", row.getString("content"));
    }

    @Test
    public void locationRequestOfTheEditorsPageIsAnswered() throws Exception {
        Activity tabs = signedIn(app);
        UrlSchemeProxy.articlePost(tabs).circleId("1").title("城事杂谈").go();
        WebView web = editor(tabs).findViewById(R.id.webView);
        String[] answer = new String[1];
        // the engine's part: the page asks for the device's location
        shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://circle.forum.example/",
                (origin, allow, retain) -> answer[0] = origin + " " + allow + " " + retain);
        // The editor allows the origin's location request and does not ask to remember the choice.
        assertEquals("https://circle.forum.example/ true false", answer[0]);
    }

    @Test
    public void ownArticleOpenedByItsLinkLoadsForEditAndSavesTheChange() throws Exception {
        Activity tabs = signedIn(app);
        // Creates an article directly on the server, so the editor has an existing article to
        // load.
        HttpURLConnection c = AppStartTest.call("/mag/circle/v1/Show/pcArticlePublish", (String) SharedPreferencesUtils.get(app, "token", ""));
        c.setDoOutput(true);
        c.getOutputStream().write(("circle_id=1&title=" + URLEncoder.encode("旧标题", "UTF-8") + "&article_text="
                + URLEncoder.encode("<p>旧正文</p>", "UTF-8")).getBytes("UTF-8"));
        // The id the server assigns is the one the app link carries.
        String id = AppStartTest.answer(c).getJSONObject("data").getString("content_id");

        // An articlePost link with a contentId opens the editor on that article for editing.
        UrlScheme.toUrl(tabs, UrlScheme.appcode + "://articlePost?contentId=" + id);
        Activity post = editor(tabs);
        WebView web = post.findViewById(R.id.webView);
        EditText title = post.findViewById(R.id.title);
        // The title fills once the article has loaded, so the test waits up to 3 s.
        for (int i = 0; i < 60 && title.length() == 0; i++) {
            AppRun.run(50);
        }
        assertEquals("旧标题", title.getText().toString());
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:RE.setContent('\\u003cp\\u003e旧正文"));

        pageReports(web, "<p>新正文</p>");
        post.findViewById(R.id.navi_action_text).performClick();
        for (int i = 0; i < 60 && !post.isFinishing(); i++) {
            AppRun.run(50);
        }
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JSONObject saved = read(app, "/mag/circle/v1/Show/detailArticleRelease?id=" + id).getJSONObject("data");
        assertEquals("<p>新正文</p>", saved.getString("article_content"));
        // On this endpoint the stored title sits under content, while the body is in
        // article_content.
        assertEquals("旧标题", saved.getString("content"));
    }

    @Test
    public void albumPictureIsUploadedInsertedAndChosenAsTheCover() throws Exception {
        Activity tabs = signedIn(app);
        UrlSchemeProxy.articlePost(tabs).circleId("1").title("城事杂谈").go();
        Activity post = editor(tabs);
        WebView web = post.findViewById(R.id.webView);

        // the device's media store holds a camera picture, larger than the compressor leaves as it is
        byte[] photo = cameraPhoto(app, "street.jpg", 2000, 1200);
        // Read access lets the album list the media store's pictures.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        // the picture tool's sheet: shoot or album; the album lists the store's pictures after its camera cell
        post.findViewById(R.id.image).performClick();
        // The sheet's options are tagged; the view tagged 1 opens the album, as the next assertion
        // checks.
        ShadowDialog.getLatestDialog().findViewById(R.id.name).getRootView().findViewWithTag("1").performClick();
        Intent album = AppRun.nextStarted(post, 1000);
        assertEquals(PicPickAlbumActivity.class.getName(), album.getComponent().getClassName());
        Activity pick = AppRun.start(album).get();
        GridView grid = (GridView) ArticleWebTest.first(pick.getWindow().getDecorView(), v -> v instanceof GridView);
        // Two cells, the camera cell and the one stored picture, so index 1 is the photo.
        AppRun.until(() -> grid.getChildCount() == 2);
        grid.getChildAt(1).performClick();
        // The done button shows the number of picked pictures, so 完成(1) exists only after the
        // pick.
        ShowDetailTest.withText(pick.getWindow().getDecorView(), "完成(1)").performClick();
        assertTrue(pick.isFinishing());
        // Robolectric does not pass a result between activities on its own, so the album's result
        // code and data are handed to the editor here.
        shadowOf(post).receiveResult(album, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        // Upload and insertion are asynchronous, so the test waits up to 100 passes for the
        // insertAllImages call to the page.
        for (int i = 0; i < 100 && !shadowOf(web).getLastLoadedUrl().contains("insertAllImages"); i++) {
            AppRun.run(50);
        }
        String inserted = shadowOf(web).getLastLoadedUrl();
        String url = inserted.substring(inserted.indexOf("http"), inserted.indexOf(".jpg", inserted.indexOf("http")) + 4);
        // the upload is the picture scaled down to at most 1920 px a side, not the file picked
        byte[] uploaded = ArticleWebTest.bytes(url);
        // The 2000 by 1200 photo is uploaded 1000 wide, a halving that keeps both sides within
        // that limit.
        assertEquals(1000, ImageIO.read(new ByteArrayInputStream(uploaded)).getWidth());
        assertTrue(uploaded.length < photo.length);
        // The page reports the inserted picture and a caption, as it would after the insertion.
        pageReports(web, "<div class=\"pic\"><img src=\"" + url + "\"></div><p>配图</p>");
        ((EditText) post.findViewById(R.id.title)).setText("有图的文章");

        // more → set cover: the page answers with its picture list through the bridge
        post.findViewById(R.id.more).performClick();
        AppRun.run(50);
        // The more popup's cover entry first asks the page for its picture list instead of opening
        // the cover screen.
        popup(R.id.cover).findViewById(R.id.cover).performClick();
        assertEquals("javascript:mag.getAllImageList();", shadowOf(web).getLastLoadedUrl());
        Object bridge = shadowOf(web).getJavascriptInterface("MagAndroidClient");
        // The bridge's class need not be public, so the method is made accessible before it is
        // invoked.
        Method list = bridge.getClass().getMethod("getAllImageList", String.class);
        list.setAccessible(true);
        // Plays the page's reply: a list holding only the uploaded URL.
        list.invoke(bridge, "[{\"url\":\"" + url + "\"}]");
        Intent coverIntent = AppRun.nextStarted(post, 1000);
        assertEquals(SetCoverActivity.class.getName(), coverIntent.getComponent().getClassName());
        // With one picture, the cover screen is set up in the one-picture style, cover_type 1.
        assertEquals(1, JSONObject.parseObject(coverIntent.getStringExtra("config_data")).getIntValue("cover_type"));
        Activity cover = AppRun.start(coverIntent).get();
        assertEquals("有图的文章", ((TextView) cover.findViewById(R.id.title1)).getText().toString());
        // Confirming takes the single picture as the cover and finishes the screen with a result.
        cover.findViewById(R.id.navi_action_text).performClick();
        assertTrue(cover.isFinishing());
        shadowOf(post).receiveResult(coverIntent, shadowOf(cover).getResultCode(), shadowOf(cover).getResultIntent());

        post.findViewById(R.id.navi_action_text).performClick();
        for (int i = 0; i < 60 && !post.isFinishing(); i++) {
            AppRun.run(50);
        }
        JSONObject row = read(app, "/mag/circle/v1/show/contentNewv3?circle_id=1").getJSONArray("list").getJSONObject(0);
        assertEquals("有图的文章", row.getString("title"));
        // The published row's first picture is the uploaded one, and the stored cover type stays
        // 1.
        assertEquals(url, row.getJSONArray("pics_arr").getJSONObject(0).getString("url"));
        String id = row.getString("id");
        assertEquals(1, read(app, "/mag/circle/v1/Show/detailArticleRelease?id=" + id).getJSONObject("data").getIntValue("cover_type"));
    }

    @Test
    public void coverScreenInOnePictureStyleWithNoCoverYetOpens() throws Exception {
        Activity tabs = signedIn(app);
        Activity cover = AppRun.start(new Intent(tabs, SetCoverActivity.class).putExtra("config_data",
                "{title:'街景',cover_type:1,cover_arr:[],pics_arr:[{url:'http://127.0.0.1/img/a.png',aid:'7'}]}")).get();
        assertEquals("街景", ((TextView) cover.findViewById(R.id.title1)).getText().toString());
        cover.findViewById(R.id.navi_action_text).performClick();
        // Confirming with no cover chosen is refused with a toast.
        assertEquals("请选择一张封面", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editorLeavingTheForegroundSavesADraftThatLeavingWithoutSavingDrops() throws Exception {
        Activity tabs = signedIn(app);
        UrlSchemeProxy.articlePost(tabs).circleId("1").title("城事杂谈").go();
        // Started through its controller so the test can pause and resume the editor itself.
        ActivityController<? extends Activity> c = AppRun.start(AppRun.nextStarted(tabs, 1000));
        Activity post = c.get();
        ((EditText) post.findViewById(R.id.title)).setText("自动草稿");
        pageReports(post.findViewById(R.id.webView), "<p>写到一半</p>");
        // Pausing is what saves the draft; the short run lets the save finish before the editor
        // resumes.
        c.pause();
        AppRun.run(50);
        c.resume();
        Activity box = DraftBoxTest.draftBox(tabs);
        // Each draft row reads as circle name|title, one row per line.
        assertEquals("城事杂谈|自动草稿\n", DraftBoxTest.rows(box));

        // Back on an edited editor asks before leaving; the positive button leaves without saving.
        post.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("直接退出", ask.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.run(50);
        assertTrue(post.isFinishing());
        // Pulling the draft list refreshes it, and the dropped draft disappears within 40 passes.
        DraftBoxTest.list(box).onTopUp(1f);
        for (int i = 0; i < 40 && !DraftBoxTest.rows(box).isEmpty(); i++) {
            AppRun.run(50);
        }
        assertEquals("", DraftBoxTest.rows(box));
    }

    @Test
    public void morePopupMentionsAFollowedUserInTheArticle() throws Exception {
        Activity tabs = signedIn(app);
        UrlSchemeProxy.articlePost(tabs).circleId("1").title("城事杂谈").go();
        Activity post = editor(tabs);
        WebView web = post.findViewById(R.id.webView);
        post.findViewById(R.id.more).performClick();
        AppRun.run(50);
        // The more popup's mention entry opens the follower picker and closes the popup.
        popup(R.id.at).findViewById(R.id.at).performClick();
        Intent pick = AppRun.nextStarted(post, 1000);
        assertEquals(AtFansActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(null, popup(R.id.at));

        // the picker answers with the user picked (its own test: ShowPostTest)
        shadowOf(post).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("atName", "李华").putExtra("atUerId", "2"));
        // The picked user id 2 becomes the user-home link that the editor inserts.
        String link = "https://circle.example/mag/wap/v1/wap/waphome/userhome?userid=2";
        // The name is passed to insertAt with a leading space.
        assertEquals("javascript:RE.insertAt('" + link + "' ,' 李华');", shadowOf(web).getLastLoadedUrl());
        String html = "<p>和<a class=\"at\" href=\"" + link + "\">李华</a>&nbsp;一起</p>";
        pageReports(web, html);
        ((EditText) post.findViewById(R.id.title)).setText("约跑");
        post.findViewById(R.id.navi_action_text).performClick();
        for (int i = 0; i < 60 && !post.isFinishing(); i++) {
            AppRun.run(50);
        }
        String id = read(app, "/mag/circle/v1/show/contentNewv3?circle_id=1").getJSONArray("list").getJSONObject(0).getString("id");
        // The mention link is stored exactly as the page reported it.
        assertEquals(html, read(app, "/mag/circle/v1/Show/detailArticleRelease?id=" + id).getJSONObject("data").getString("article_content"));
    }

    @Test
    public void longPostParagraphDraggedByItsHandleIsPublishedInItsNewPlace() throws Exception {
        // Opens the long-post editor from a saved draft that holds two paragraphs.
        Activity post = ShowPostTest.fromDraft(signedIn(app), PostHelper.ForumType.LongContent, "1", "城事杂谈",
                "{title:'周末路线',richContent:[{content:'第一段'},{content:'第二段'}]}");
        RecyclerView list = post.findViewById(R.id.recyclerView);
        // The list must have at least four children, with the two paragraphs at index 1 and 2.
        for (int i = 0; i < 60 && list.getChildCount() < 4; i++) {
            AppRun.run(50);
        }
        // the second paragraph is pressed on its handle and moved up past the first one's top
        View first = list.getChildAt(1);
        View second = list.getChildAt(2);
        View handle = second.findViewById(R.id.paragraph);
        // Touch coordinates are in the list's space: row offset plus handle offset plus half the
        // handle's size gives the handle's centre.
        float x = second.getLeft() + handle.getLeft() + handle.getWidth() / 2f;
        float y = second.getTop() + handle.getTop() + handle.getHeight() / 2f;
        // The drag moves up by the gap between the two tops plus a quarter of the row's height, so
        // the second paragraph passes the first one's top.
        float dy = first.getTop() - second.getTop() - second.getHeight() / 4f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves with short runs between them let the drag follow the finger step by step.
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + dy * step / 10, 0));
            AppRun.run(20);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + dy, 0));
        // Lets the drop settle before the new order is read.
        AppRun.run(400);
        assertEquals("第二段", ((TextView) list.getChildAt(1).findViewById(R.id.content)).getText().toString());

        ShowPostTest.publish(post);
        ShowPostTest.untilFinished(post);
        JSONObject row = read(app, "/mag/circle/v1/show/contentNewv3?circle_id=1").getJSONArray("list").getJSONObject(0);
        assertEquals("周末路线", row.getString("title"));
        // The server joins the paragraphs with a newline in their new order.
        assertEquals("第二段\n第一段", row.getString("content"));
    }
}
