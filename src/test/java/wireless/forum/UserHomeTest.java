/*
 * Tests the user home screen, the fans list and the follow actions under Robolectric, checking
 * what is drawn and then confirming changes by reading the API with the app's current token.
 * userHome opens a home through the userHome route builder and waits for its UserHomeFragment.
 * fragment finds pages hosted one level down in child fragment managers. sheetItem taps a row of
 * the latest dialog, which the unfollow flows need after a tap on a following button. Each test
 * signs in, or stays signed out, through CzInfoTest.tabs before acting.
 */
package wireless.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static wireless.forum.CzInfoTest.field;
import static wireless.forum.CzInfoTest.rowView;
import static wireless.forum.CzInfoTest.rows;
import static wireless.forum.CzInfoTest.texts;
import static wireless.forum.AppRun.until;
import static wireless.forum.AppRun.text;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.TypeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import wireless.forum.base.view.MagListView;
import wireless.forum.forum.MyFansActivity;
import wireless.forum.forum.ShowDetailActivity;
import wireless.forum.forum.UserDynamicFragment;
import wireless.forum.forum.UserHomeActivity;
import wireless.forum.forum.UserHomeFragment;
import wireless.forum.forum.UserHomeIndexFragment;
import wireless.forum.forum.model.FansData;
import wireless.forum.forum.tab.BaseFragment;
import wireless.forum.user.login.LoginActivity;
import wireless.forum.utils.SharedPreferencesUtils;

/** The user home page. */
@RunWith(RobolectricTestRunner.class)
public class UserHomeTest extends AppTest {

    /** The home page of this user, through the userHome route's builder (as the fans rows open it). */
    private static Activity userHome(Activity from, int userId) {
        // Runs the app briefly, then routes; the started intent must name UserHomeActivity and
        // carry the id.
        AppRun.run(50);
        UrlSchemeProxy.userHome(from).userId(userId).go();
        Intent i = AppRun.nextStarted(from, 1000);
        assertEquals(UserHomeActivity.class.getName(), i.getComponent().getClassName());
        // userId travels as a string extra, so the int 4 must appear as "4".
        assertEquals(String.valueOf(userId), i.getStringExtra("userId"));
        Activity home = AppRun.start(i).get();
        // Returns only once the home fragment is attached, because every caller reads its view
        // next.
        until(() -> fragment(home, UserHomeFragment.class) != null);
        return home;
    }

    private static <T extends Fragment> T fragment(Activity a, Class<T> cls) {
        // Searches the top-level fragments and, for each added one, its direct children only;
        // deeper nesting is not searched, and null means not found.
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
            // A fragment that is not added has no usable child manager, so an empty list stands in
            // for its children.
            for (Fragment c : f.isAdded() ? f.getChildFragmentManager().getFragments() : new ArrayList<Fragment>()) {
                if (cls.isInstance(c)) {
                    return cls.cast(c);
                }
            }
        }
        return null;
    }

    /** Taps the item of the shown action sheet that reads this text. */
    private static void sheetItem(String text) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet's rows are the children of the first view inside the dialog's content frame;
        // only TextView children are matched, by exact text.
        ViewGroup rows = (ViewGroup) ((ViewGroup) sheet.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i) instanceof TextView && text.equals(((TextView) rows.getChildAt(i)).getText().toString())) {
                rows.getChildAt(i).performClick();
                AppRun.run(50);
                return;
            }
        }
        // Fails when no row reads the text, so a changed sheet cannot pass silently.
        throw new AssertionError("no item " + text);
    }

    private JSONObject read(String path) throws Exception {
        // Signs the GET with the token the app holds now, read from SharedPreferences with an
        // empty default when signed out.
        return AppStartTest.answer(AppStartTest.call(path, (String) SharedPreferencesUtils.get(app, "token", "")));
    }

    @Test
    public void ownHomeFromTheMyTabShowsTheProfileItsTabsAndActivityRows() throws Exception {
        Activity tabs = CzInfoTest.tabs(app, AppStartTest.login("13800000001"));
        ((LinearLayout) tabs.findViewById(R.id.tabs)).getChildAt(4).performClick();
        AppRun.run(200);
        tabs.findViewById(R.id.home_view).performClick();
        // The own home receives the signed-in user's id, 1 for this login; reading it with get and
        // String.valueOf matches it whether it was stored as a number or as text.
        Intent i = AppRun.nextStarted(tabs, 1000);
        assertEquals(UserHomeActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("1", String.valueOf(i.getExtras().get("userId")));
        Activity home = AppRun.start(i).get();
        until(() -> fragment(home, UserHomeFragment.class) != null);
        View head = fragment(home, UserHomeFragment.class).getView();
        assertEquals("张小明", text(head, R.id.user_name));
        // fans (users 2, 3), follows (users 2, 4), posts (703, 705)
        assertEquals("2", text(head, R.id.follow));
        assertEquals("2", text(head, R.id.attend));
        assertEquals("2", text(head, R.id.click));
        // On the own home edit_info is hidden; on another user's home it serves as the follow
        // button.
        assertEquals(View.GONE, head.findViewById(R.id.edit_info).getVisibility());
        assertEquals(Arrays.asList("动态", "资料"), texts(CzInfoTest.titles(head.findViewById(R.id.indicator))));

        // the own posts, the one in review marked as such
        MagListView activity = fragment(home, UserDynamicFragment.class).getView().findViewById(R.id.listview);
        until(() -> rows(activity).size() == 2);
        // Rows list 705 before 703, and row 0 is the post in review.
        assertEquals(Arrays.asList("705", "703"), field(rows(activity), "id"));
        View review = rowView(activity, 0);
        // The row in review draws time1 in #F5A449 and hides its click count; the published row
        // shows the author in time1 and keeps both the count and the picture.
        assertEquals(Color.parseColor("#F5A449"), ((TextView) review.findViewById(R.id.time1)).getCurrentTextColor());
        assertEquals(View.INVISIBLE, review.findViewById(R.id.click1).getVisibility());
        View post = rowView(activity, 1);
        assertEquals("老街这家馄饨太好吃了！", text(post, R.id.title1));
        assertEquals("张小明", text(post, R.id.time1));
        assertEquals(View.VISIBLE, post.findViewById(R.id.click1).getVisibility());
        assertEquals(View.VISIBLE, post.findViewById(R.id.pic).getVisibility());
        // Tapping the row's box opens the post detail with the post id "703" as a string extra.
        post.findViewById(R.id.box1).performClick();
        Intent detail = AppRun.nextStarted(home, 1000);
        assertEquals(ShowDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("703", detail.getStringExtra("id"));

        // the info tab's page is a lazy tab fragment told when it is shown
        UserHomeIndexFragment info = fragment(home, UserHomeIndexFragment.class);
        assertTrue(info instanceof BaseFragment);
        List<Boolean> shown = new ArrayList<>();
        // Records each visibility hint the fragment reports; switching to tab 1 must record
        // exactly one true.
        info.setOnUserVisibleHint(shown::add);
        CzInfoTest.titles(head.findViewById(R.id.indicator)).getChildAt(1).performClick();
        AppRun.run(100);
        assertEquals(1, ((ViewPager) head.findViewById(R.id.id_stickynavlayout_viewpager)).getCurrentItem());
        assertEquals(Arrays.asList(true), shown);
        // The info page's adapter must exist once the page has been shown.
        assertNotNull(info.getAdapter());

        // the own fans count opens the fans list
        head.findViewById(R.id.follow).performClick();
        Intent fans = AppRun.nextStarted(home, 1000);
        assertEquals(MyFansActivity.class.getName(), fans.getComponent().getClassName());
        // The fans count opens the fans list with type extra 1.
        assertEquals(1, fans.getIntExtra("type", 0));
    }

    /** The fans rows' names and relation buttons. */
    private static List<String> fanRows(MagListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getPageAdapter().getCount(); i++) {
            Object row = list.getPageAdapter().getValues().get(i);
            // A value may be a TypeBean wrapping FansData or FansData itself; either way the name
            // is joined to the drawn state button's text as name:state.
            out.add(((FansData) (row instanceof TypeBean ? ((TypeBean) row).getData() : row)).getName() + ":" + text(rowView(list, i), R.id.tv_state));
        }
        return out;
    }

    @Test
    public void fansListFollowsBackUnfollowsAndOpensAFansHome() throws Exception {
        Activity tabs = CzInfoTest.tabs(app, AppStartTest.login("13800000001"));
        // as the own home's fans count opens it
        Activity fans = AppRun.start(new Intent(tabs, MyFansActivity.class).putExtra("type", 1)).get();
        assertEquals("我的粉丝", text(fans.getWindow().getDecorView(), R.id.navi_title));
        MagListView list = fans.findViewById(R.id.listview);
        until(() -> list.getPageAdapter().getCount() == 2);
        // The first fan is already mutual; the second still offers to follow back.
        assertEquals(Arrays.asList("李华:互相关注", "王芳:回关"), fanRows(list));

        // Tapping the second fan's state button follows back; both rows then read mutual, and the
        // fans answer gives that fan status 2.
        rowView(list, 1).findViewById(R.id.tv_state).performClick();
        until(() -> fanRows(list).equals(Arrays.asList("李华:互相关注", "王芳:互相关注")));
        assertEquals(2, read("/api/v1/forum/fans?user_id=1").getJSONArray("list").getJSONObject(1).getIntValue("status"));
        AppRun.run(50);
        // A tap on a mutual state opens the action sheet, and its unfollow row reverts the button
        // to "回关".
        rowView(list, 1).findViewById(R.id.tv_state).performClick();
        sheetItem("取消关注");
        until(() -> fanRows(list).equals(Arrays.asList("李华:互相关注", "王芳:回关")));

        // Tapping the second row's box opens that fan's home with userId "3".
        rowView(list, 1).findViewById(R.id.fans_follows_box).performClick();
        Intent home = AppRun.nextStarted(fans, 1000);
        assertEquals(UserHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("3", home.getStringExtra("userId"));
    }

    @Test
    public void anotherUsersHomeFollowsAndShowsTheInfoTab() throws Exception {
        // Signs in a separate account by SMS, so user 4's home is seen as another user's home with
        // the follow button.
        Activity tabs = CzInfoTest.tabs(app, CzInfoTest.smsLogin("13800000044"));
        Activity home = userHome(tabs, 4);
        View head = fragment(home, UserHomeFragment.class).getView();
        assertEquals("城市快讯", text(head, R.id.user_name));
        TextView follow = head.findViewById(R.id.edit_info);
        assertEquals(View.VISIBLE, follow.getVisibility());
        assertEquals("关注", follow.getText().toString().trim());
        // Keeps the fans count text so that the server's count can later be checked to have risen
        // by exactly one.
        String fansBefore = text(head, R.id.follow);

        // the info tab's box, two pairs a row
        View info = fragment(home, UserHomeIndexFragment.class).getView();
        // the box is added when the info answer arrives
        until(() -> info.findViewById(R.id.container) != null && ((ViewGroup) info.findViewById(R.id.container)).getChildCount() == 2);
        // The container's first child holds two pairs, one and two; each pair is a label view
        // followed by a value view.
        ViewGroup box = info.findViewById(R.id.container);
        View first = box.getChildAt(0).findViewById(R.id.one);
        View second = box.getChildAt(0).findViewById(R.id.two);
        assertEquals("昵称", ((TextView) ((ViewGroup) first).getChildAt(0)).getText().toString());
        assertEquals("城市快讯", ((TextView) ((ViewGroup) first).getChildAt(1)).getText().toString());
        assertEquals("保密", ((TextView) ((ViewGroup) second).getChildAt(1)).getText().toString());

        // follow, read back, then unfollow through the sheet
        follow.performClick();
        // After the follow, the button reads "取消关注", and the home answer must report
        // relation_status 1 and one more fan.
        until(() -> "取消关注".equals(follow.getText().toString()));
        JSONObject later = read("/mag/user/v3/user/userHomev2?user_id=4").getJSONObject("data");
        assertEquals(1, later.getIntValue("relation_status"));
        assertEquals(Integer.parseInt(fansBefore) + 1, later.getIntValue("fans_count"));
        AppRun.run(50);
        // Tapping while following opens the sheet; its unfollow row restores "关注", and
        // relation_status then reads -1.
        follow.performClick();
        sheetItem("取消关注");
        until(() -> "关注".equals(follow.getText().toString().trim()));
        assertEquals(-1, read("/mag/user/v3/user/userHomev2?user_id=4").getJSONObject("data").getIntValue("relation_status"));
    }

    @Test
    public void signedOutVisitorsSeeAPrivacyNoticeOrALoginHint() {
        // With a null token the visitor is signed out; user 3's home shows the privacy notice and
        // hides the pager.
        Activity tabs = CzInfoTest.tabs(app, null);
        Activity privateHome = userHome(tabs, 3);
        View head = fragment(privateHome, UserHomeFragment.class).getView();
        assertEquals(View.VISIBLE, head.findViewById(R.id.privacy_layout).getVisibility());
        assertEquals("该用户设置了隐私保护", text(head, R.id.privacy_des));
        assertEquals(View.GONE, head.findViewById(R.id.id_stickynavlayout_viewpager).getVisibility());

        // User 2's home shows its activity list; after two rows load, a footer offers to log in
        // for more.
        Activity home = userHome(tabs, 2);
        MagListView activity = fragment(home, UserDynamicFragment.class).getView().findViewById(R.id.listview);
        until(() -> rows(activity).size() == 2);
        // the footer asks to log in for more; its button leads to the login screen
        View more = activity.findViewById(R.id.more);
        // The footer's visibility is set on the more button's parent, so the parent is the view
        // that is checked.
        assertEquals(View.VISIBLE, ((View) more.getParent()).getVisibility());
        more.performClick();
        // The footer's button must open LoginActivity.
        Intent login = AppRun.nextStarted(home, 1000);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }
}
