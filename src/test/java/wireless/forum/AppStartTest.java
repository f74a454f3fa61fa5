/*
 * Drives the app's start from the launcher: the consent dialog on a first start and its decline,
 * the guide, splash ads with their countdown and tap, a stored token's refresh, and the dialog
 * shown when the home configuration cannot load. Before each test, freshApp resets the backend and
 * the static state a new process would start without. laterStart writes the flags a previous
 * consent leaves, runs init, and then launches. The HTTP helpers read api.server on every call, so
 * a test that points it elsewhere redirects them until the property is set back.
 */
package wireless.forum;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Map;
import java.util.Scanner;

import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magappx.common.util.OnClickUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import wireless.forum.base.view.dialog.CzinfoDialog;
import wireless.forum.utils.AdverteUtils;
import wireless.forum.utils.SharedPreferencesUtils;
import wireless.forum.views.pop.AgreementPop;

/** The app's start from the launcher up to the tab screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppTest {

    @Before
    public void setUp() {
        // Each test starts from a reset backend and cleared static caches.
        app = freshApp();
    }

    /**
     * The backend and this test's Application. Robolectric keeps static state between tests, so
     * what a new process would start without is put back: the ad store is emptied as a fresh
     * install has it, the double-tap guard forgets its last tap (each test's clock starts anew),
     * FileProvider forgets the roots it resolved in another test's data folder, and NineOldAndroids
     * its per-thread animations (lists refresh when one ends).
     */
    static Application freshApp() {
        // The backend comes first, so api.server is set before the app reads it.
        AppRun.backend();
        Application app = RuntimeEnvironment.getApplication();
        AdverteUtils.getInstance().setData(new JSONArray());
        try {
            lastTapForgotten();
            // FileProvider's private static cache is reached by reflection; if the field is not
            // found, the test fails through the AssertionError below.
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
            // remove clears each static ThreadLocal only for the calling thread, which is the
            // test's main thread.
            for (Field f : com.nineoldandroids.animation.ValueAnimator.class.getDeclaredFields()) {
                if (f.getType() == ThreadLocal.class) {
                    f.setAccessible(true);
                    ((ThreadLocal<?>) f.get(null)).remove();
                }
            }
        } catch (ReflectiveOperationException e) {
            // Reflection failures become an AssertionError, so setup fails the test rather than
            // declaring checked exceptions.
            throw new AssertionError(e);
        }
        return app;
    }

    /** The double-tap guard keeps its last tap in a static, while each test's clock starts anew. */
    static void lastTapForgotten() throws ReflectiveOperationException {
        Field last = OnClickUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // The field is static, hence the null target; a last tap at time 0 keeps a test's first
        // tap from being dropped as a double tap.
        last.setLong(null, 0);
    }

    /** A later start: consent given before, so the process start ran init(). */
    static ActivityController<? extends Activity> laterStart(Application app, boolean guideSeen, String token) {
        // These are the two flags the agree test finds after consent; commit writes them
        // synchronously, before init reads them.
        app.getSharedPreferences("is_user_commit", 0).edit().putBoolean("isOk", true).putBoolean("89", true).commit();
        // When guideSeen is false, isFrist is left unset, so the splash leads to the guide.
        if (guideSeen) {
            SharedPreferencesUtils.put(app, "isFrist", false);
        }
        if (token != null) {
            SharedPreferencesUtils.put(app, "token", token);
        }
        ((CzinfoApplication) app).init();
        return launcher(app);
    }

    static ActivityController<? extends Activity> launcher(Application app) {
        return AppRun.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Lets the splash load the ad positions, then returns the screen it leads on to. */
    static Intent leave(Activity splash) {
        // Polls up to 100 times 50 ms for the marker string in the stored ad data, then waits up
        // to 8 s for the next screen, giving null if none starts.
        for (int i = 0; i < 100 && !storedAds(splash).contains("dflnr7"); i++) {
            AppRun.run(50);
        }
        return AppRun.nextStarted(splash, 8000);
    }

    static String storedAds(Activity a) {
        // Ads are stored as one JSON string; the empty default means none are stored.
        return (String) SharedPreferencesUtils.get(a, "AdverteData", "");
    }

    /** A call to the stand-in, signed in with the token when one is given. */
    static HttpURLConnection call(String path, String token) throws IOException {
        // api.server is read on each call, so a property changed mid-test takes effect at the next
        // call.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("api.server") + path).openConnection();
        if (token != null) {
            c.setRequestProperty("Authorization", "Bearer " + token);
        }
        return c;
    }

    static JSONObject answer(HttpURLConnection c) throws IOException {
        // The \A delimiter makes Scanner return the whole body as one token; an empty body would
        // throw instead.
        return JSON.parseObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next());
    }

    /** A fresh token of the seed user with this phone number (password 123456). */
    static String login(String mobile) throws IOException {
        HttpURLConnection c = call("/api/v1/user/login/normal", null);
        c.setDoOutput(true);
        c.getOutputStream().write(("account=" + mobile + "&password=123456").getBytes("UTF-8"));
        // The token sits under data.auth.token in the login answer.
        return answer(c).getJSONObject("data").getJSONObject("auth").getString("token");
    }

    /** Runs what the test left queued (ButterKnife re-enables clicks through a main-looper post). */
    @Test
    public void firstStartConsentAgreeInitsAppAndGuideLeadsToTabs() {
        // With no consent flags stored, the splash shows the agreement dialog and has no close
        // button yet.
        Activity splash = launcher(app).get();
        Dialog pop = ShadowDialog.getLatestDialog();
        assertTrue(pop instanceof AgreementPop && pop.isShowing());
        assertNull(splash.findViewById(R.id.close));

        pop.findViewById(R.id.agree).performClick();
        // 1200 ms lets the agree handling and init finish.
        AppRun.run(1200);
        SharedPreferences flags = app.getSharedPreferences("is_user_commit", 0);
        assertTrue(flags.getBoolean("isOk", false) && flags.getBoolean("89", false));
        assertNotNull(splash.findViewById(R.id.close));
        // The Ioc dialog is now the app's own implementation, which shows init ran.
        assertTrue(Ioc.get(IDialog.class) instanceof CzinfoDialog);

        Intent next = AppRun.nextStarted(splash, 8000);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        // isFrist is written false once the splash has chosen the guide.
        assertFalse((Boolean) SharedPreferencesUtils.get(app, "isFrist", true));
        Activity guide = AppRun.start(next).get();
        assertSame(guide, Ioc.getCurrentActivity());
        ViewPager pager = guide.findViewById(R.id.view_page);
        // The guide has four pages; after jumping to the last, every child view with a click
        // listener is clicked instead of looking a button up by id.
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3, false);
        AppRun.run(100);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) {
                pager.getChildAt(i).performClick();
            }
        }
        assertEquals(IndexTabActivity.class.getName(), AppRun.nextStarted(guide, 1000).getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void consentDeclineClosesTheApp() {
        Activity splash = launcher(app).get();
        ShadowDialog.getLatestDialog().findViewById(R.id.un_agree).performClick();
        AppRun.run(1200);
        assertTrue(splash.isFinishing());
        // Declining writes no consent, and the check just after shows no screen follows.
        assertFalse(app.getSharedPreferences("is_user_commit", 0).getBoolean("isOk", false));
        assertNull(AppRun.nextStarted(splash, 100));
    }

    @Test
    public void splashStoresAdsThenShowsTheAdCountdownAndSkipLeadsOn() {
        Activity first = laterStart(app, true, null).get();
        // On the first later start no ads are stored yet, so the skip control stays hidden.
        assertEquals(View.GONE, first.findViewById(R.id.close).getVisibility());
        assertEquals(IndexTabActivity.class.getName(), leave(first).getComponent().getClassName());
        JSONArray ads = JSONArray.parseArray(storedAds(first));
        // The stored ads include the kjgg position among more than one.
        assertTrue(ads.toJSONString().contains("\"kjgg\"") && ads.size() > 1);

        // The second launch finds stored ads, so it shows the ad tag and a 5 s countdown.
        Activity splash = launcher(app).get();
        TextView skip = splash.findViewById(R.id.close);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.tag).getVisibility());
        assertEquals("广告", ((TextView) splash.findViewById(R.id.tag)).getText().toString());
        assertEquals("5s跳过", skip.getText().toString());
        // After 1100 ms the label has ticked down once, from 5s to 4s.
        AppRun.run(1100);
        assertEquals("4s跳过", skip.getText().toString());
        skip.performClick();
        Intent next = AppRun.nextStarted(splash, 500);
        assertEquals(IndexTabActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tappingASplashAdWithoutATargetOpensTheTabs() {
        Activity first = laterStart(app, true, null).get();
        leave(first);
        JSONArray ads = JSONArray.parseArray(storedAds(first));
        for (Object ad : ads) {
            // The redirect target is removed from the first item of every kjgg ad, and the edited
            // list is put back before the next launch.
            if ("kjgg".equals(((JSONObject) ad).getString("key"))) {
                ((JSONObject) ad).getJSONArray("advInfo").getJSONObject(0).remove("redirectable");
            }
        }
        AdverteUtils.getInstance().setData(ads);
        Activity splash = launcher(app).get();
        splash.findViewById(R.id.bg).performClick();
        Intent next = AppRun.nextStarted(splash, 500);
        assertEquals(IndexTabActivity.class.getName(), next.getComponent().getClassName());
        // With no target, the tabs open without a redirect extra.
        assertNull(next.getStringExtra("welcome_redirectable"));
    }

    @Test
    public void storedTokenIsRefreshedAndARefusedOneKept() throws Exception {
        String old = login("13800000002");
        Activity splash = laterStart(app, true, old).get();
        String token = old;
        // Polls up to 100 times 50 ms until the stored token differs from the one the test gave.
        for (int i = 0; i < 100 && old.equals(token); i++) {
            AppRun.run(50);
            token = (String) SharedPreferencesUtils.get(app, "token", "");
        }
        assertNotEquals(old, token);
        assertEquals(200, call("/api/v1/user/my", token).getResponseCode());
        // After the refresh the backend refuses the old token with 401.
        assertEquals(401, call("/api/v1/user/my", old).getResponseCode());
        leave(splash);

        // the stand-in now refuses the old token: the app keeps it and still leads on
        SharedPreferencesUtils.put(app, "token", old);
        // Launching again with the refused token stored shows how a failed refresh is handled.
        splash = launcher(app).get();
        AppRun.run(1000);
        splash.findViewById(R.id.close).performClick();
        assertNotNull(AppRun.nextStarted(splash, 500));
        // The refused token is left in storage, not cleared.
        assertEquals(old, SharedPreferencesUtils.get(app, "token", ""));
    }

    @Test
    public void noColumnsYetKeepsTheSplashWithADialog() throws Exception {
        String server = System.getProperty("api.server");
        // The port of a socket opened and then closed has no listener, so every API call is
        // refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("api.server", "http://127.0.0.1:" + closed.getLocalPort());
        try {
            Activity splash = laterStart(app, true, null).get();
            AppRun.run(1500);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("首页配置加载中...", shadowMessage(dialog));
            // The positive button only closes the dialog; the splash stays and leads nowhere.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            assertFalse(splash.isFinishing());
            assertNull(AppRun.nextStarted(splash, 100));
            splash.findViewById(R.id.close).performClick();
            // Closing the splash asks again, and the negative button finishes it.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            AppRun.run(50);
            assertTrue(splash.isFinishing());
        } finally {
            // The property is restored in finally, so later tests reach the backend even if an
            // assertion fails.
            System.setProperty("api.server", server);
        }
    }

    private static String shadowMessage(AlertDialog dialog) {
        return org.robolectric.Shadows.shadowOf(dialog).getMessage().toString();
    }
}
