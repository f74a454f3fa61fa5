/*
 * Drives the tab screen under Robolectric. Each test reaches it through AppStartTest's later-start
 * path, signed out or with a token, then acts on the tab bar, popups, key presses or incoming
 * intents and checks what the activity shows or starts next. The helpers read state back out:
 * shown finds the single visible tab fragment, next finds the next started intent after skipping
 * permission requests, and jump finds where an internal redirect leads. Time moves only through
 * AppRun.run or the main looper, so every check that follows a click first lets the posted work
 * run. Tests that depend on stored preferences write them before the screen opens.
 */
package wireless.forum;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wireless.forum.AppRun.popup;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import wireless.forum.czinfo.CzInfoFragment;
import wireless.forum.index.IndexFragment;
import wireless.forum.live.LiveFragment;
import wireless.forum.service.ServiceFragment;
import wireless.forum.user.UserFragment;
import wireless.forum.utils.AdverteUtils;
import wireless.forum.utils.JumpUtil;
import wireless.forum.utils.SharedPreferencesUtils;
import wireless.forum.web.NormalWebActivity;
import wireless.forum.web.OutHtmlWebActivity;

/** The tab screen, reached from the launcher on a later start. */
@RunWith(RobolectricTestRunner.class)
public class IndexTabTest extends AppTest {

    /**
     * The token is null for a signed-out start. The later start is run, the splash is left, and
     * the intent that produces is started, so the controller holds the tab screen.
     */
    private ActivityController<? extends Activity> openTabs(String token) {
        return AppRun.start(AppStartTest.leave(AppStartTest.laterStart(app, true, token).get()));
    }

    /** The one tab fragment not hidden. */
    private static Fragment shown(Activity tabs) {
        // A second visible fragment fails assertNull. A non-null result therefore means exactly
        // one fragment is not hidden, and null means every fragment is hidden.
        Fragment shown = null;
        for (Fragment f : ((FragmentActivity) tabs).getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                assertNull(shown);
                shown = f;
            }
        }
        return shown;
    }

    /** The next screen the activity opens, past the system's permission request. */
    private static Intent next(Activity a) {
        Intent i;
        // A permission request arrives as a started intent of its own, so each one is skipped. A
        // null result ends the loop when nothing else was started within 1000 ms.
        do {
            i = AppRun.nextStarted(a, 1000);
        } while (i != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(i.getAction()));
        return i;
    }

    /** The screen JumpUtil opens for an internal redirect of this type (taps are 800 ms apart). */
    private static Intent jump(Activity from, String type) {
        // 900 ms clears the 800 ms gap between taps, so two jumps made back to back in one test
        // both take effect.
        AppRun.run(900);
        // The type is spliced into the JSON text unescaped, so it must not contain a quote.
        JumpUtil.go(from, JSON.parseObject("{redirect_type:'internal',redirectable_type:'" + type + "'}"));
        return next(from);
    }

    @Test
    public void tabScreenShowsFiveTabsHomeFirstAndBackTwiceExits() {
        Activity tabs = openTabs(null).get();
        LinearLayout bar = tabs.findViewById(R.id.tabs);
        // Order matters: child i of the bar must carry title i.
        String[] titles = {"首页", "直播", "城市号", "服务", "我的"};
        assertEquals(titles.length, bar.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) bar.getChildAt(i).findViewById(R.id.text)).getText().toString());
        }
        assertTrue(shown(tabs) instanceof IndexFragment);

        // The same ACTION_DOWN event is sent twice. The first press only shows the toast and
        // leaves the activity running; the second press finishes it.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        tabs.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(tabs.isFinishing());
        tabs.dispatchKeyEvent(back);
        assertTrue(tabs.isFinishing());
    }

    @Test
    public void tabBarShowsEachTabsFragmentCreatedOnce() {
        Activity tabs = openTabs(null).get();
        LinearLayout bar = tabs.findViewById(R.id.tabs);
        Fragment home = shown(tabs);
        Class<?>[] classes = {IndexFragment.class, LiveFragment.class, CzInfoFragment.class, ServiceFragment.class, UserFragment.class};
        // Visits tabs 1 to 4 and ends on 0, so the last pass returns to home and can be compared
        // with the fragment seen first.
        for (int i : new int[]{1, 2, 3, 4, 0}) {
            bar.getChildAt(i).performClick();
            // 200 ms lets the fragment transaction and the title colour change settle before they
            // are read.
            AppRun.run(200);
            assertSame(classes[i], shown(tabs).getClass());
            assertEquals(Color.parseColor("#1890FF"), ((TextView) bar.getChildAt(i).findViewById(R.id.text)).getCurrentTextColor());
            for (Fragment page : shown(tabs).getChildFragmentManager().getFragments()) {
                // the tab's pager pages show (not left transparent by the fragment library)
                assertEquals(1f, page.requireView().getAlpha(), 0f);
            }
        }
        // Seeing the same home instance and exactly five fragments shows that switching reuses
        // each tab's fragment and never adds another.
        assertSame(home, shown(tabs));
        assertEquals(5, ((FragmentActivity) tabs).getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void homePopupAdShowsUpToItsDailyCap() {
        // shown twice earlier today; the stand-in's ad dflnr7 (id 2) may show three times a day
        SharedPreferencesUtils.put(app, "dflnr72", 2);
        // Writing today's day key makes the stored count of 2 belong to today, so this opening is
        // the third showing and still within a cap of three.
        SharedPreferencesUtils.put(app, "dflnr7date", AdverteUtils.getDay(System.currentTimeMillis()));
        Activity tabs = openTabs(null).get();
        // Nothing shows at once. The popup appears only after a delay, which 1100 ms outlasts.
        assertNull(popup(R.id.img));
        AppRun.run(1100);
        View pop = popup(R.id.img);
        pop.findViewById(R.id.img).performClick();
        // The article opens while the popup is still up; the cancel button then dismisses it.
        Intent article = next(tabs);
        AppRun.run(50);
        assertEquals(NormalWebActivity.class.getName(), article.getComponent().getClassName());
        assertTrue(article.getStringExtra("url").endsWith("kczDetail?id=101"));
        pop.findViewById(R.id.cancel).performClick();
        AppRun.run(50);
        assertNull(popup(R.id.img));

        // Opening the screen again the same day would be the fourth showing, over the cap of
        // three, so no popup may appear.
        AppRun.start(new Intent(app, IndexTabActivity.class));
        AppRun.run(1100);
        assertNull(popup(R.id.img));
    }

    @Test
    public void deniedNotificationsAreReportedAndTheUserAskedToOpenThem() throws Exception {
        // With notifications off at system level, the signed-in tab screen asks for
        // POST_NOTIFICATIONS, which the next lines capture.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        Activity tabs = openTabs(AppStartTest.login("13800000001")).get();
        ShadowActivity.PermissionsRequest asked = shadowOf(tabs).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, asked.requestedPermissions);
        // Answering with a denial makes the app report it, which the server check below sees as
        // push_open 0.
        tabs.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        AppRun.run(500);
        // the splash has refreshed the token meanwhile
        String token = (String) SharedPreferencesUtils.get(app, "token", "");
        assertEquals(0, AppStartTest.answer(AppStartTest.call("/api/v1/user/my", token)).getJSONObject("data").getIntValue("push_open"));

        assertNull(popup(R.id.share_layout));
        // The prompt to open notification settings is delayed; idling three seconds of looper time
        // releases it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        popup(R.id.share_layout).findViewById(R.id.share_layout).performClick();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, next(tabs).getAction());
        AppRun.run(50);
        assertNull(popup(R.id.share_layout));
    }

    @Test
    public void splashAdJumpsLinksAndExtrasOpenTheirScreenOrTab() {
        // A first later start is run through and left, then the launcher opens again, giving a
        // splash whose background can be tapped.
        AppStartTest.leave(AppStartTest.laterStart(app, true, null).get());
        Activity splash = AppStartTest.launcher(app).get();
        splash.findViewById(R.id.bg).performClick();
        // The tap starts the tab screen, which then opens the ad's web page on top of itself.
        ActivityController<? extends Activity> c = AppRun.start(AppRun.nextStarted(splash, 500));
        Activity tabs = c.get();
        assertEquals(NormalWebActivity.class.getName(), next(tabs).getComponent().getClassName());

        // in-app jumps to modules reach the running tab screen (singleTask)
        Intent tv = jump(tabs, "channel_tv_module");
        assertEquals(IndexTabActivity.class.getName(), tv.getComponent().getClassName());
        // newIntent delivers the intent to the running instance, as singleTask would; Robolectric
        // needs this done by hand.
        c.newIntent(tv);
        AppRun.run(200);
        assertTrue(shown(tabs) instanceof LiveFragment);
        // channel_tv_module selects the live tab and its page at index 1.
        assertEquals(1, ((ViewPager) shown(tabs).getView().findViewById(R.id.page)).getCurrentItem());
        c.newIntent(jump(tabs, "my_module"));
        AppRun.run(200);
        assertTrue(shown(tabs) instanceof UserFragment);

        // a web link the app handles
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/openOutLink?webUrl=https%3A%2F%2Fexample.org%2Fa"));
        // Resolving the link through the package manager checks that the manifest routes it to the
        // tab screen before it is delivered.
        assertEquals(IndexTabActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        c.newIntent(link);
        Intent out = next(tabs);
        assertEquals(OutHtmlWebActivity.class.getName(), out.getComponent().getClassName());
        // The percent-encoded webUrl query parameter arrives decoded as the url extra.
        assertEquals("https://example.org/a", out.getStringExtra("url"));
    }
}
