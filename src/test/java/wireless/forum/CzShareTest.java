/*
 * Drives the app under Robolectric to the share sheet of a media-account profile and of a photo
 * post, then checks which items each sheet lists and what each tapped item starts or changes. jump
 * reaches a screen through a JumpUtil internal link from the tab screen. sheet finds the popup's
 * grid among the window views, items reads its labels in order, and tap clicks the icon of one
 * label. likeStatus and read query the test server with the saved token, so a like or collect is
 * checked on the server rather than only on screen. Album is registered as the media store
 * provider so that saving the poster has a row to write into.
 */
package wireless.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wireless.forum.AppRun.until;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import wireless.forum.czinfo.details.FollowDetailsActivity;
import wireless.forum.czinfo.share.CzShareDetailsActivity;
import wireless.forum.index.CardShareActivity;
import wireless.forum.index.PhotosActivity;
import wireless.forum.utils.JumpUtil;
import wireless.forum.utils.SharedPreferencesUtils;
import wireless.forum.web.NormalWebActivity;

/** The card share screen and the share/action sheet with its items, the poster among them. */
@RunWith(RobolectricTestRunner.class)
public class CzShareTest extends AppTest {

    /** The screen JumpUtil opens for an internal link of this type and id, from the tab screen. */
    private Activity jump(String token, String type, String id) {
        // The tab screen is reached with this token, then 900 ms are run before the jump, the same
        // wait FollowTest.profile uses before its JumpUtil call.
        Activity tabs = CzInfoTest.tabs(app, token);
        AppRun.run(900);
        // The link is built by string concatenation with single-quoted values, which fastjson's
        // lenient parser accepts, so type and id must not contain a quote.
        JumpUtil.go(tabs, JSON.parseObject("{redirect_type:'internal',redirectable_type:'" + type + "',redirectable_id:'" + id + "'}"));
        // nextStarted waits up to 1000 ms for the intent the tab screen started; AppRun.start
        // turns it into a running activity whose instance is returned, so callers can check its
        // class.
        return AppRun.start(AppRun.nextStarted(tabs, 1000)).get();
    }

    /** The share sheet's grid, once shown. */
    private static RecyclerView sheet() {
        // Running 100 ms first lets a sheet shown by the preceding click attach before the window
        // list is read.
        AppRun.run(100);
        for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
            // A PopupWindow's root view class has PopupDecorView in its name; also requiring it to
            // be shown and to hold share_layout excludes hidden or unrelated popups. Returning
            // null means no sheet is up, which the tests use to check that a tap dismissed it.
            if (v.getClass().getName().contains("PopupDecorView") && v.isShown() && v.findViewById(R.id.share_layout) != null) {
                return v.findViewById(R.id.recycler_view);
            }
        }
        return null;
    }

    /**
     * Reads only the children the RecyclerView currently has attached, in child order, taking the
     * label of each.
     */
    private static List<String> items(RecyclerView grid) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            out.add(((TextView) grid.getChildAt(i).findViewById(R.id.text)).getText().toString());
        }
        return out;
    }

    /** Taps the sheet item with this name (its icon takes the tap). */
    private static void tap(RecyclerView grid, String name) {
        // indexOf gives -1 for a name the sheet lacks, so getChildAt returns null and the call
        // fails with a NullPointerException; the 50 ms run lets the click's work proceed.
        grid.getChildAt(items(grid).indexOf(name)).findViewById(R.id.img).performClick();
        AppRun.run(50);
    }

    /**
     * Reads post p1003 as the signed-in user; the post test waits for 1 after a like and 0 after
     * the second like.
     */
    private int likeStatus() {
        try {
            return read("/api/post/p1003").getJSONObject("data").getJSONObject("reader_status").getIntValue("like_status");
        } catch (Exception e) {
            // Checked exceptions become an AssertionError so that the method can be used inside
            // until's lambda, which cannot throw them.
            throw new AssertionError(e);
        }
    }

    private JSONObject read(String path) throws Exception {
        // The token saved at login, or an empty string if none, authenticates the call; answer
        // parses the response body as JSON.
        return AppStartTest.answer(AppStartTest.call(path, (String) SharedPreferencesUtils.get(app, "token", "")));
    }

    /** Stands in for the device's media store: a new picture gets row 7. */
    public static class Album extends ContentProvider {
        /**
         * Every insert returns this URI, and the poster test registers its output stream on it, so
         * whatever the app writes to the returned URI lands in the test's buffer.
         */
        static final Uri ROW = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 7);

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ROW;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // query, getType, delete and update return null or 0; the tests depend only on insert.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void profileShareSheetReportsAndOpensTheCardWhichSavesItsPicture() throws Exception {
        // Signs in and jumps to the profile of media account acc4; the link type czh opens
        // FollowDetailsActivity.
        Activity profile = jump(AppStartTest.login("13800000001"), "czh", "acc4");
        assertTrue(profile instanceof FollowDetailsActivity);
        // Waiting for the title means the profile's data has loaded, and the assertNull confirms
        // no sheet is up before the title bar button is pressed.
        until(() -> ((TextView) profile.findViewById(R.id.title_tv)).getText().length() > 0);
        assertNull(sheet());
        profile.findViewById(R.id.navi_action_second).performClick();
        RecyclerView grid = sheet();
        // collect, font, like and poster are left out here
        assertEquals(Arrays.asList("朋友圈", "微信", "微博", "QQ", "举报", "名片分享"), items(grid));
        tap(grid, "举报");
        // The report item starts a web screen whose url carries the account id, an empty title and
        // report_source=10.
        Intent report = AppRun.nextStarted(profile, 1000);
        assertEquals(NormalWebActivity.class.getName(), report.getComponent().getClassName());
        assertTrue(report.getStringExtra("url").endsWith("#other/report?article_id=acc4&article_title=&report_source=10"));
        assertNull(sheet());

        profile.findViewById(R.id.navi_action_second).performClick();
        tap(sheet(), "名片分享");
        Intent card = AppRun.nextStarted(profile, 1000);
        assertEquals(CzShareDetailsActivity.class.getName(), card.getComponent().getClassName());
        // The title-bar check below reads the extra by the literal name cardUrlKey, so it passes
        // only while CARD_URL_KEY holds that same string.
        String cardUrl = card.getStringExtra(CzShareDetailsActivity.CARD_URL_KEY);
        assertTrue(cardUrl.endsWith("/img/acc4card.png"));
        // the title bar's card button opens the same screen
        profile.findViewById(R.id.navi_action).performClick();
        assertEquals(cardUrl, AppRun.nextStarted(profile, 1000).getStringExtra("cardUrlKey"));

        // the card screen downloads its picture
        Activity cardScreen = AppRun.start(card).get();
        cardScreen.findViewById(R.id.download).performClick();
        // until polls until the latest toast shows the download message.
        until(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        cardScreen.findViewById(R.id.navi_back).performClick();
        assertTrue(cardScreen.isFinishing());
    }

    @Test
    public void postShareSheetCollectsLikesAndMakesAPoster() throws Exception {
        // A second user opens photo post p1003; the 500 ms run lets the gallery load before the
        // share button is pressed.
        Activity gallery = jump(AppStartTest.login("13800000002"), "czh_gallery", "p1003");
        assertTrue(gallery instanceof PhotosActivity);
        AppRun.run(500);
        gallery.findViewById(R.id.share).performClick();
        RecyclerView grid = sheet();
        assertNotNull(grid);
        // Unlike the profile's sheet, this one offers the poster, collect and like items.
        assertEquals(Arrays.asList("朋友圈", "微信", "微博", "QQ", "分享海报", "举报", "收藏", "点赞"), items(grid));

        // collect: the stand-in's collections list it afterwards
        tap(grid, "收藏");
        until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server's collections for this user list p1003 first.
        assertEquals("p1003", read("/api/user/collections").getJSONArray("data").getJSONObject(0).getString("hash_id"));
        // a like keeps the sheet open, a second one takes it back; so does a second collect
        gallery.findViewById(R.id.share).performClick();
        grid = sheet();
        tap(grid, "点赞");
        // The like is checked on the server, and the sheet is still found afterwards.
        until(() -> likeStatus() == 1);
        assertNotNull(sheet());
        // (the app takes taps less than 800 ms apart as one)
        AppRun.run(900);
        // The same grid is tapped again, which works only because the like left the sheet open.
        tap(grid, "点赞");
        until(() -> likeStatus() == 0);
        tap(grid, "收藏");
        until(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the second collect the server lists no collections.
        assertEquals(0, read("/api/user/collections").getJSONArray("data").size());

        gallery.findViewById(R.id.share).performClick();
        grid = sheet();
        tap(grid, "分享海报");
        Intent poster = AppRun.nextStarted(gallery, 1000);
        assertEquals(CardShareActivity.class.getName(), poster.getComponent().getClassName());
        // The poster screen receives the post as a JSON string whose hash_id is the post's.
        assertEquals("p1003", JSON.parseObject(poster.getStringExtra("data")).getString("hash_id"));
        Activity card = AppRun.start(poster).get();
        assertEquals("分享海报", ((TextView) card.findViewById(R.id.navi_title)).getText().toString());
        // The title and the summary both show the post's title.
        assertEquals("图说：社区义诊进万家", ((TextView) card.findViewById(R.id.title)).getText().toString());
        assertEquals("图说：社区义诊进万家", ((TextView) card.findViewById(R.id.summary)).getText().toString());

        // saved: the poster drawn as a JPEG goes into the media store (the device's, here the test's)
        ByteArrayOutputStream album = new ByteArrayOutputStream();
        // Registering Album under MediaStore.AUTHORITY routes inserts into the external images URI
        // to it.
        Robolectric.buildContentProvider(Album.class).create(MediaStore.AUTHORITY);
        // registerOutputStream makes opening an output stream on Album.ROW return this buffer, so
        // the saved bytes can be inspected.
        shadowOf(card.getContentResolver()).registerOutputStream(Album.ROW, album);
        card.findViewById(R.id.download).performClick();
        // Only 50 ms are run before the toast is read, so the save and its toast must finish
        // within that time.
        AppRun.run(50);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(card.getContentResolver()).getInsertStatements();
        // The last insert statement is the picture's, and its values declare the JPEG MIME type.
        assertEquals("image/jpeg", inserts.get(inserts.size() - 1).getContentValues().getAsString(MediaStore.Images.Media.MIME_TYPE));
        byte[] jpeg = album.toByteArray();
        // 0xFF followed by 0xD8 is the start-of-image marker every JPEG file begins with.
        assertEquals(0xff, jpeg[0] & 0xff);
        assertEquals(0xd8, jpeg[1] & 0xff);
        Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // The decoded width equals the poster view's width, so the picture is drawn at the view's
        // size rather than scaled.
        assertEquals(card.findViewById(R.id.poster).getWidth(), saved.getWidth());
    }
}
