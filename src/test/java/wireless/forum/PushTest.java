/*
 * Robolectric tests of the push setup. Each test first starts a fresh app and runs it through to
 * the tab screen. It then takes the callback or handler that the app stored on the Umeng PushAgent
 * singleton and calls it the way the push service would. A successful registration must put the
 * device token into shared preferences and into the request headers. A notification tap must open
 * a screen chosen from the message's custom JSON. A custom message must show its title as a toast
 * with the HTML tags stripped.
 */
package wireless.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.lang.reflect.Field;

import net.duohuo.core.ioc.Ioc;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import wireless.forum.utils.SharedPreferencesUtils;
import wireless.forum.web.NormalWebActivity;
import wireless.forum.web.OutHtmlWebActivity;

/** Push registration and the push handlers init() sets on the Umeng agent. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppTest {

    /**
     * The tab screen started in setUp; the tap test checks that it is the current activity,
     * because redirects start from it.
     */
    private Activity tabs;

    @Before
    public void setUp() {
        // The app is replaced before each launch, and the launch runs on to the tab screen, so the
        // app's start-up has run before any test reads the agent.
        app = AppStartTest.freshApp();
        tabs = AppRun.start(AppStartTest.leave(AppStartTest.laterStart(app, true, null).get())).get();
    }

    /** What init() handed to the push agent (the push service calls these on a device). */
    private static Object given(String field) throws Exception {
        // Reads a private field of the agent by reflection; if the name does not match a declared
        // PushAgent field, getDeclaredField throws NoSuchFieldException.
        Field f = PushAgent.class.getDeclaredField(field);
        f.setAccessible(true);
        return f.get(PushAgent.getInstance(null));
    }

    /**
     * Only custom is set, because the handlers under test take their data from that field.
     */
    private static UMessage message(String custom) {
        UMessage m = new UMessage();
        m.custom = custom;
        return m;
    }

    @Test
    public void registrationStoresTheDeviceTokenTheHeadersCarry() throws Exception {
        // this device has no push service: registration failed and no token is kept
        assertEquals("", SharedPreferencesUtils.get(app, "deviceToken", ""));
        ((IUmengRegisterCallback) given("registerCallback")).onSuccess("AqD7-device-77");
        // Calling the stored callback plays the push service's success. The token must then appear
        // both in preferences and in the header set that requests carry.
        assertEquals("AqD7-device-77", SharedPreferencesUtils.get(app, "deviceToken", ""));
        assertEquals("AqD7-device-77", CzinfoApplication.getRequestHeaders().getString("device-token"));
    }

    @Test
    public void notificationTapOpensItsRedirectOrLink() throws Exception {
        UmengNotificationClickHandler click = (UmengNotificationClickHandler) given("notificationClickHandler");
        // Redirects are started from the current activity, so the tab screen must be that
        // activity.
        assertEquals(tabs, Ioc.getCurrentActivity());

        // An internal article redirect opens the in-app web screen with the article id and a
        // detail URL built from that id.
        click.dealWithCustomAction(app, message("{redirectable:{redirect_type:'internal',redirectable_type:'article',redirectable_id:'102'}}"));
        Intent article = AppRun.nextStarted(tabs, 1000);
        assertEquals(NormalWebActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("102", article.getStringExtra("articleId"));
        assertTrue(article.getStringExtra("url").endsWith("kczDetail?id=102"));

        // A redirect that carries only an external URL opens the outside-page screen. It passes
        // the URL and the whole redirect object as JSON.
        click.dealWithCustomAction(app, message("{redirectable:{redirect_url:'https://example.org/notice'}}"));
        Intent out = AppRun.nextStarted(tabs, 1000);
        assertEquals(OutHtmlWebActivity.class.getName(), out.getComponent().getClassName());
        assertEquals("https://example.org/notice", out.getStringExtra("url"));
        assertEquals("https://example.org/notice", com.alibaba.fastjson.JSON.parseObject(out.getStringExtra("redirectJo")).getString("redirect_url"));

        // A bare link with no redirect object also opens a screen with that URL.
        click.dealWithCustomAction(app, message("{link:'https://example.org/weather'}"));
        assertEquals("https://example.org/weather", AppRun.nextStarted(tabs, 1000).getStringExtra("url"));
    }

    @Test
    public void customMessageShowsItsTitleAsAToast() throws Exception {
        UmengMessageHandler handler = (UmengMessageHandler) given("messageHandler");
        // The title arrives wrapped in HTML tags, and the toast shows it as plain text:
        // <b>暴雨预警</b> becomes 暴雨预警.
        handler.dealWithCustomMessage(app, message("{title:'<b>暴雨预警</b>：今晚有大雨'}"));
        // Runs the main looper briefly so a posted toast has appeared before it is read.
        AppRun.run(50);
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.tvToast);
        assertEquals("暴雨预警：今晚有大雨", text.getText().toString());
    }
}
