package wireless.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static wireless.forum.AppRun.popup;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wireless.forum.index.PhotosActivity;
import wireless.forum.utils.JumpUtil;
import wireless.forum.utils.SharedPreferencesUtils;

/** The photo gallery, opened from the tab screen as list rows open it. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest extends AppTest {

    /**
     * The tab screen on a later start, signed in as user 13800000001 with a fresh login when asked
     * (the splash's refresh ends a token's session, so a token is used once per test).
     */
    static Activity tabs(boolean signedIn) throws Exception {
        Application app = AppStartTest.freshApp();
        String token = signedIn ? AppStartTest.login("13800000001") : null;
        return AppRun.start(AppStartTest.leave(AppStartTest.laterStart(app, true, token).get())).get();
    }

    /** The screen a row's redirect opens from the tab screen (taps are 800 ms apart). */
    static Activity open(Activity tabs, String redirect) {
        AppRun.run(900);
        JumpUtil.go(tabs, JSON.parseObject(redirect));
        return AppRun.start(AppRun.nextStarted(tabs, 1000)).get();
    }

    /** Runs the app until the text view shows the text, for up to 3 s. */
    static void waitText(TextView v, String text) {
        for (int i = 0; i < 60 && !text.equals(v.getText().toString()); i++) {
            AppRun.run(50);
        }
        assertEquals(text, v.getText().toString());
    }

    @Test
    public void articleGalleryShowsItsPicturesPageByPage() throws Exception {
        Activity tabs = tabs(false);
        Activity photos = open(tabs, "{redirect_type:'internal',redirectable_type:'gallery',redirectable_id:'201'}");
        assertTrue(photos instanceof PhotosActivity);
        TextView index = photos.findViewById(R.id.index);
        waitText(index, "1/3");
        assertEquals("公园一角 1", ((TextView) photos.findViewById(R.id.content)).getText().toString());
        assertEquals("2", ((TextView) photos.findViewById(R.id.count)).getText().toString());
        ViewPager pager = photos.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        AppRun.run(100);
        assertEquals("3/3", index.getText().toString());
        assertEquals("公园一角 3", ((TextView) photos.findViewById(R.id.content)).getText().toString());
        assertEquals(View.GONE, photos.findViewById(R.id.userlayout).getVisibility());
    }

    @Test
    public void postGalleryFollowsItsAccountAndOffersSharing() throws Exception {
        Activity tabs = tabs(true);
        AppRun.run(900);
        JumpUtil.jumpToManuscriptDetatil(tabs, "p1003", JSON.parseObject("{source_type:2}"));
        Activity photos = AppRun.start(AppRun.nextStarted(tabs, 1000)).get();
        TextView name = photos.findViewById(R.id.name);
        waitText(name, "城市卫健");
        assertEquals("1/2", ((TextView) photos.findViewById(R.id.index)).getText().toString());
        assertEquals("3小时前", ((TextView) photos.findViewById(R.id.des)).getText().toString());
        TextView subscribe = photos.findViewById(R.id.subscribe);
        // the splash has refreshed the token meanwhile
        String token = (String) SharedPreferencesUtils.get(tabs, "token", "");
        boolean followed = following(token);
        assertEquals(followed ? "已关注" : "关注", subscribe.getText().toString());

        subscribe.performClick();
        waitText(subscribe, followed ? "关注" : "已关注");
        assertEquals(!followed, following(token));

        photos.findViewById(R.id.share).performClick();
        AppRun.run(100);
        View share = popup(R.id.recycler_view);
        assertNotNull(share);
        RecyclerView grid = share.findViewById(R.id.recycler_view);
        // font size and card share are left out here
        assertEquals(8, grid.getAdapter().getItemCount());
    }

    /** Whether the user follows the gallery's account, read back from the stand-in. */
    private static boolean following(String token) throws Exception {
        JSONObject post = AppStartTest.answer(AppStartTest.call("/api/post/p1003", token)).getJSONObject("data");
        return post.getJSONObject("media_account").getJSONObject("data").getIntValue("follow_state") == 1;
    }
}
