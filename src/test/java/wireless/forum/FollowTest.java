/*
 * Tests the follow list, follow buttons and the media-account profile against the test server.
 * followList opens the list from the "my" tab, and pageList finds a pager page's list by the id
 * argument its fragment was created with. profile opens an account's profile through a JumpUtil
 * link, icon reads which drawable resource an ImageView was set from, and subscriptions reads the
 * signed-in user's followed accounts. The tests compare what rows and buttons show with what the
 * server returns after a follow or unfollow.
 */
package wireless.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wireless.forum.CzInfoTest.field;
import static wireless.forum.CzInfoTest.rowView;
import static wireless.forum.CzInfoTest.rows;
import static wireless.forum.CzInfoTest.texts;
import static wireless.forum.CzInfoTest.titles;
import static wireless.forum.AppRun.until;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wireless.forum.base.view.MagListView;
import wireless.forum.czinfo.details.FollowDetailsActivity;
import wireless.forum.czinfo.details.FollowDetailsFragment;
import wireless.forum.czinfo.follow.CzFollowFragment;
import wireless.forum.czinfo.follow.FollowListActivity;
import wireless.forum.utils.JumpUtil;
import wireless.forum.utils.SharedPreferencesUtils;

/** The follow list, following a media account, its profile and timeline tabs. */
@RunWith(RobolectricTestRunner.class)
public class FollowTest extends AppTest {

    /** The follow list, from the "my" tab's follow row. */
    private Activity followList(String token) {
        Activity tabs = CzInfoTest.tabs(app, token);
        ((LinearLayout) tabs.findViewById(R.id.tabs)).getChildAt(4).performClick();
        AppRun.run(200);
        // After the "my" tab (child 4) is selected and given 200 ms, its follow row opens the
        // list.
        tabs.findViewById(R.id.follow).performClick();
        Intent list = AppRun.nextStarted(tabs, 1000);
        assertEquals(FollowListActivity.class.getName(), list.getComponent().getClassName());
        return AppRun.start(list).get();
    }

    /** The list of the pager page whose fragment was made for this id, once it has rows. */
    private static <T extends Fragment> MagListView pageList(Activity a, Class<T> cls, String key, String id) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            // isInstance is checked first, so getArguments is read only on fragments of the wanted
            // class; if that class's arguments are missing, the lookup fails with a
            // NullPointerException.
            if (cls.isInstance(f) && id.equals(f.getArguments().getString(key))) {
                // The list is returned as soon as the page is found; callers wait for its rows
                // with until.
                return f.getView().findViewById(R.id.listview);
            }
        }
        throw new AssertionError("no page " + id);
    }

    /** The media-account profile, opened the way list rows and links do (JumpUtil type czh). */
    private Activity profile(Activity from, String hashId) {
        // Runs 900 ms before the jump, as CzShareTest.jump does.
        AppRun.run(900);
        JumpUtil.go(from, JSON.parseObject("{redirect_type:'internal',redirectable_type:'czh',redirectable_id:'" + hashId + "'}"));
        Intent i = AppRun.nextStarted(from, 1000);
        assertEquals(FollowDetailsActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(hashId, i.getStringExtra("hash_id"));
        return AppRun.start(i).get();
    }

    private static int icon(View v) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, so it can be
        // compared with R.drawable constants.
        return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
    }

    private JSONArray subscriptions() throws Exception {
        String token = (String) SharedPreferencesUtils.get(app, "token", "");
        // The token saved at login authenticates the call; data holds the followed accounts.
        return AppStartTest.answer(AppStartTest.call("/api/user/subscriptions", token)).getJSONArray("data");
    }

    @Test
    public void followListShowsMineRecommendedAndEachShownSection() throws Exception {
        Activity list = followList(AppStartTest.login("13800000001"));
        View strip = list.findViewById(R.id.magicIndicator);
        // Five tabs: the user's own follows, the recommendations and three categories.
        until(() -> titles(strip).getChildCount() == 5);
        assertEquals(Arrays.asList("我的", "推荐", "政务", "媒体", "生活"), texts(titles(strip)));
        assertEquals("关注列表", ((TextView) list.findViewById(R.id.navi_title)).getText().toString());

        // The "my" page's fragment is made with id "user".
        MagListView mine = pageList(list, CzFollowFragment.class, "id", "user");
        until(() -> rows(mine).size() == 2);
        assertEquals(Arrays.asList("城市交通", "城市快讯"), field(rows(mine), "title"));
        View followed = rowView(mine, 0);
        assertEquals("城市交通官方账号", ((TextView) followed.findViewById(R.id.content)).getText().toString());
        // An already-followed row shows the delete icon on a disabled button.
        assertFalse(followed.findViewById(R.id.submit).isEnabled());
        assertEquals(R.drawable.icon_cz_follow_del, icon(followed.findViewById(R.id.submit)));

        titles(strip).getChildAt(2).performClick();
        AppRun.run(100);
        // Tapping title 2 moves the pager to page 2, whose fragment has category id "1".
        assertEquals(2, ((ViewPager) list.findViewById(R.id.view_pager)).getCurrentItem());
        MagListView government = pageList(list, CzFollowFragment.class, "id", "1");
        until(() -> rows(government).size() == 3);
        assertEquals(Arrays.asList("acc1", "acc2", "acc3"), field(rows(government), "hash_id"));
        // the default account has no follow button; one not followed yet can be followed
        assertEquals(View.INVISIBLE, rowView(government, 0).findViewById(R.id.submit).getVisibility());
        View open = rowView(government, 2);
        // acc3 is not followed yet, so its button is enabled and shows the add icon.
        assertTrue(open.findViewById(R.id.submit).isEnabled());
        assertEquals(R.drawable.icon_cz_follow_add, icon(open.findViewById(R.id.submit)));

        open.findViewById(R.id.item_view).performClick();
        Intent profile = AppRun.nextStarted(list, 1000);
        assertEquals(FollowDetailsActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("acc3", profile.getStringExtra("hash_id"));
    }

    @Test
    public void followingFromARowShowsInTheLaterSubscriptions() throws Exception {
        // A fresh SMS login, so the user follows nothing before the tap.
        Activity list = followList(CzInfoTest.smsLogin("13800000077"));
        View strip = list.findViewById(R.id.magicIndicator);
        until(() -> titles(strip).getChildCount() == 5);
        titles(strip).getChildAt(1).performClick();
        AppRun.run(100);
        MagListView recommended = pageList(list, CzFollowFragment.class, "id", "recommend");
        until(() -> rows(recommended).size() == 5);
        assertEquals(Arrays.asList("acc2", "acc3", "acc4", "acc5", "acc6"), field(rows(recommended), "hash_id"));
        View row = rowView(recommended, 1);
        row.findViewById(R.id.submit).performClick();
        // Waits on the row's data rather than the view, then builds the row view again to see the
        // button change.
        until(() -> "1".equals(rows(recommended).get(1).getString("follow_state")));
        View again = rowView(recommended, 1);
        assertFalse(again.findViewById(R.id.submit).isEnabled());
        assertEquals(R.drawable.icon_cz_follow_del, icon(again.findViewById(R.id.submit)));
        JSONArray subs = subscriptions();
        // The server lists exactly one subscription, the account that was just followed.
        assertEquals(1, subs.size());
        assertEquals("acc3", subs.getJSONObject(0).getString("hash_id"));
    }

    @Test
    public void profileShowsTheAccountFollowsAndItsTimelineTabs() throws Exception {
        Activity tabs = CzInfoTest.tabs(app, CzInfoTest.smsLogin("13800000066"));
        Activity profile = profile(tabs, "acc4");
        TextView counts = profile.findViewById(R.id.fans_count_tv);
        until(() -> counts.getText().length() > 0);
        assertEquals("城市快讯", ((TextView) profile.findViewById(R.id.title_tv)).getText().toString());
        // After the follow the fan count goes from 350 to 351, as the reloaded profile shows.
        assertEquals("发布2  粉丝350  影响力6000", counts.getText().toString());
        assertEquals("城市快讯官方账号", ((TextView) profile.findViewById(R.id.content_tv)).getText().toString());
        View follow = profile.findViewById(R.id.introduction_btn);
        assertEquals(R.drawable.icon_follow_btn_bg, icon(follow));

        // one tab per shown category; the first lists the account's posts of category 1
        View strip = profile.findViewById(R.id.magicIndicator);
        assertEquals(Arrays.asList("动态", "视频"), texts(titles(strip)));
        MagListView posts = pageList(profile, FollowDetailsFragment.class, "id", "1");
        until(() -> rows(posts).size() == 2);
        // The page for category 1 lists p1007 before p1004, each with its own row _type.
        assertEquals(Arrays.asList("p1007", "p1004"), field(rows(posts), "hash_id"));
        assertEquals(Arrays.asList("text_info", "three_pic_info"), field(rows(posts), "_type"));

        // from the profile: follow, then a fresh profile reads it back
        follow.performClick();
        // Following from the profile switches the icon, and the server then lists acc4.
        until(() -> icon(follow) == R.drawable.icon_cz_follow_del);
        assertEquals("acc4", subscriptions().getJSONObject(0).getString("hash_id"));
        // Opened afresh from the old profile, the new screen reads the follow state and counts
        // from the server.
        Activity reloaded = profile(profile, "acc4");
        TextView counts2 = reloaded.findViewById(R.id.fans_count_tv);
        until(() -> counts2.getText().length() > 0);
        assertEquals("发布2  粉丝351  影响力6000", counts2.getText().toString());
        assertEquals(R.drawable.icon_cz_follow_del, icon(reloaded.findViewById(R.id.introduction_btn)));
        reloaded.findViewById(R.id.introduction_btn).performClick();
        until(() -> icon(reloaded.findViewById(R.id.introduction_btn)) == R.drawable.icon_follow_btn_bg);
        // Unfollowing restores the follow icon and leaves no subscriptions.
        assertEquals(0, subscriptions().size());

        // the default account can't be unfollowed: the stand-in refuses and the icon stays
        Activity official = profile(reloaded, "acc1");
        View officialFollow = official.findViewById(R.id.introduction_btn);
        until(() -> ((TextView) official.findViewById(R.id.title_tv)).getText().length() > 0);
        assertEquals(R.drawable.icon_cz_follow_del, icon(officialFollow));
        officialFollow.performClick();
        // Nothing changes that could be waited on, so a fixed 500 ms run is made before the icon
        // is checked again.
        AppRun.run(500);
        assertEquals(R.drawable.icon_cz_follow_del, icon(officialFollow));
    }
}
