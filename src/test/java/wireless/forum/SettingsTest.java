/*
 * Drives the settings screen reached from the "my" tab and checks each of its rows against both
 * the UI and the backend the tests talk to. The private settings helper opens the tab with a given
 * token and taps the settings row, returning the activity that tap started; every test starts
 * there and then taps further rows. Network results arrive asynchronously, so the tests wait on
 * them with polling helpers before asserting. Shared preferences are the state the screens share
 * with the tests: values such as the token or the font level are seeded before a screen opens and
 * read back afterwards.
 */
package wireless.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wireless.forum.UserTabTest.myTab;
import static wireless.forum.UserTabTest.tap;
import static wireless.forum.AppRun.text;
import static wireless.forum.AppRun.until;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import wireless.forum.user.ChangeFontSizeActivity;
import wireless.forum.user.JurisdictionManageActivity;
import wireless.forum.user.MoreSettingActivity;
import wireless.forum.user.account.AccountVerificationActivity;
import wireless.forum.utils.SharedPreferencesUtils;
import wireless.forum.views.TextSizeSelector;
import wireless.forum.web.CancleAccountWebActivity;

/** The settings screen and what its rows open, from the "my" tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTest {

    /**
     * Opens the "my" tab for the token and taps its settings row; several tests pass null for the
     * token. Each call builds a new tab and a new settings activity, so tests do not share
     * screens.
     */
    private Activity settings(String token) {
        return tap(myTab(app, token).findViewById(R.id.more_setting_layout), MoreSettingActivity.class);
    }

    @Test
    public void settingsReportThePushStateAndClearTheCache() throws Exception {
        // Notifications are switched off before the screen opens, and the polling below expects
        // the server's profile to show push_open as 0 once the screen is up.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        Activity set = settings(UserTabTest.newUser("13900000201"));
        assertEquals("更多设置", set.getTitle().toString());
        assertEquals(View.VISIBLE, set.findViewById(R.id.login_layout).getVisibility());
        String token = UserTabTest.token(app);
        // The server is polled until the flag matches. A checked exception from the read is
        // wrapped in an AssertionError so that a failed read fails the test at once instead of
        // counting as false.
        until(() -> {
            try {
                return UserTabTest.read("/api/v1/user/my", token).getJSONObject("data").getIntValue("push_open") == 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        set.findViewById(R.id.clear).performClick();
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logOutClearsTheTokenAndTheMyTabAsksForLogin() throws Exception {
        View my = myTab(app, UserTabTest.user1());
        // The test waits for the nickname so that the tab shows the signed-in state that logging
        // out has to undo.
        until(() -> "张小明".equals(text(my, R.id.nickName)));
        Activity set = tap(my.findViewById(R.id.more_setting_layout), MoreSettingActivity.class);
        set.findViewById(R.id.login_out).performClick();
        assertTrue(set.isFinishing());
        // The default "x" tells a stored empty token apart from a missing key: this passes only if
        // log-out leaves the key set to an empty string, because a removed key would return "x".
        assertEquals("", SharedPreferencesUtils.get(app, "token", "x"));
        // Pausing and resuming the tab activity makes the "my" tab refresh from the now empty
        // token, and the short run lets that refresh finish before the visibility checks.
        UserTabTest.tabs.pause().resume();
        AppRun.run(100);
        assertEquals(View.VISIBLE, my.findViewById(R.id.login_des).getVisibility());
        assertEquals(View.GONE, my.findViewById(R.id.info_layout).getVisibility());
    }

    @Test
    public void fontScreenPreviewsAtTheStoredSize() throws Exception {
        // The stored level "super" has to show the preview at a text zoom of 120, the largest of
        // the four steps used in the next test.
        SharedPreferencesUtils.put(app, "htmlContentSize", "super");
        Activity font = tap(settings(null).findViewById(R.id.font_size), ChangeFontSizeActivity.class);
        assertEquals("设置字号", font.getTitle().toString());
        WebView web = font.findViewById(R.id.webview);
        assertEquals("https://h5.citynews.example/czH5/#other/previewFont", shadowOf(web).getLastLoadedUrl());
        assertEquals(120, web.getSettings().getTextZoom());
        // The user agent has to end with the app's suffix appended to the WebView's own string.
        assertTrue(web.getSettings().getUserAgentString().endsWith(" citynews"));
    }

    /** The font-size steps: each of the four marks stores its level and zooms the preview. */
    @Test
    public void fontStepsGiveTheirZoom() {
        Activity font = tap(settings(null).findViewById(R.id.font_size), ChangeFontSizeActivity.class);
        TextSizeSelector steps = font.findViewById(R.id.textselector);
        WebView web = font.findViewById(R.id.webview);
        // The test treats the selector's track as inset by 24 dp at each end, so the usable width
        // is the view width minus both margins, and mark i lies at margin + width * i / 3. For
        // example, a 360 px view with a 24 px margin gives a width of 312, so mark 2 lies at 24 +
        // 208 = 232 px.
        int margin = TextSizeSelector.dp2px(font, 24);
        int width = steps.getWidth() - 2 * margin;
        String[] levels = {"small", "normal", "heavy", "super"};
        int[] zoom = {90, 100, 110, 120};
        for (int i = 3; i >= 0; i--) {
            long t = SystemClock.uptimeMillis();
            // Only an ACTION_UP is sent, with no DOWN before it, so this checks that a lift alone
            // selects the mark under x.
            steps.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, margin + width * i / 3f, 40, 0));
            // The 300 ms run lets the selector's callback store the level and apply the zoom
            // before they are read.
            AppRun.run(300);
            // levels[i] and zoom[i] pair each mark with its stored name and its text zoom: mark 0
            // is "small" at 90, rising by 10 per mark up to mark 3, "super" at 120.
            assertEquals(levels[i], SharedPreferencesUtils.get(app, "htmlContentSize", ""));
            assertEquals(zoom[i], web.getSettings().getTextZoom());
        }
    }

    @Test
    public void permissionRowsShowWhatIsGrantedAndOpenAppSettings() {
        // With the camera granted and the microphone denied, each row shows a different state.
        // Tapping the denied row starts the system's application-details settings page.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        Activity perms = tap(settings(null).findViewById(R.id.yinsi), JurisdictionManageActivity.class);
        assertEquals("已允许 >", text(perms.getWindow().getDecorView(), R.id.camera_des));
        assertEquals("未允许 >", text(perms.getWindow().getDecorView(), R.id.voice_des));
        perms.findViewById(R.id.voice_des).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(perms).getNextStartedActivity().getAction());
    }

    @Test
    public void cancelAccountReadsTheNoticeThenDeletesWithTheCode() throws Exception {
        String token = UserTabTest.newUser("13900000202");
        Activity set = settings(token);
        // Half a second lets the settings screen's own startup requests finish before the cancel
        // row is tapped.
        AppRun.run(500);
        Activity notice = tap(set.findViewById(R.id.cancelAccount), CancleAccountWebActivity.class);
        until(() -> text(notice.getWindow().getDecorView(), R.id.webview).contains("注销须知正文"));
        // The verification screen receives the phone number newUser registered, along with a type
        // of 1, in its intent extras.
        Activity verify = tap(notice.findViewById(R.id.next), AccountVerificationActivity.class);
        assertEquals("13900000202", verify.getIntent().getStringExtra("phone"));
        assertEquals(1, verify.getIntent().getIntExtra("type", 0));
        // The token is captured before the account is deleted, so the last line can show that the
        // server now answers 401 to it even though the app has already cleared its own copy.
        String now = UserTabTest.token(app);
        ((EditText) verify.findViewById(R.id.code)).setText("2468");
        verify.findViewById(R.id.next).performClick();
        until(verify::isFinishing);
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        // A successful deletion finishes both the verification screen and the settings screen
        // beneath it, and leaves the stored token empty.
        assertTrue(set.isFinishing());
        assertEquals("", SharedPreferencesUtils.get(app, "token", "x"));
        assertEquals(401, AppStartTest.call("/api/v1/user/my", now).getResponseCode());
    }
}
