/*
 * Sends bundles to the WeChat entry activity through the WeChat SDK's own MMessageActV2 channel,
 * so the intent carries exactly what the SDK writes, then builds the activity from that intent. An
 * authorisation answer with a code posts the code on the event bus under "get_wx_login_code", and
 * a cancelled one shows a toast and posts nothing. A shared message whose extInfo names
 * /openOutLink opens the web page and then the tabs. setUp gives each test a fresh app with
 * consent saved and init() run.
 */
package wireless.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import wireless.forum.web.OutHtmlWebActivity;
import wireless.forum.wxapi.WXEntryActivity;

/** WeChat opens the app's entry screen with an authorisation answer or a shared message. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryTest extends AppTest {

    @Before
    public void setUp() {
        // Each test starts from a fresh app.
        app = AppStartTest.freshApp();
        // the app's process is running: consent given before, so its start ran init()
        app.getSharedPreferences("is_user_commit", 0).edit().putBoolean("isOk", true).putBoolean("89", true).commit();
        ((CzinfoApplication) app).init();
    }

    /** WeChat's part: it sends this bundle to the app's entry screen through the SDK's channel. */
    private Activity fromWeChat(Bundle bundle) {
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = bundle;
        // The SDK starts the entry activity on the app; the intent is then taken from the app's
        // shadow.
        MMessageActV2.send(app, args);
        Intent sent = shadowOf(app).getNextStartedActivity();
        // WeChat marks what it sends as its own
        sent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        // setup runs create, start and resume; the 50 ms after let posted work finish.
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, sent).setup().get();
        AppRun.run(50);
        return entry;
    }

    private Bundle auth(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Bundle b = new Bundle();
        // toBundle writes the answer under the SDK's own keys, as WeChat would.
        resp.toBundle(b);
        return b;
    }

    @Test
    public void authorisationCodeGoesToTheLoginScreensAndARefusalIsShown() {
        List<Object> codes = new ArrayList<>();
        // Registered under the event name and "WXEntryTest", the same two keys used to remove it
        // at the end.
        Ioc.get(EventBus.class).registerListener("get_wx_login_code", "WXEntryTest", new OnEventListener() {
            @Override
            public boolean doInUI(Event e) {
                // Keeps the first event parameter, the authorisation code.
                codes.add(e.getParams()[0]);
                return super.doInUI(e);
            }
        });
        Activity entry = fromWeChat(auth(BaseResp.ErrCode.ERR_OK, "061Xy7Ga1"));
        assertEquals(1, codes.size());
        assertEquals("061Xy7Ga1", codes.get(0));
        assertTrue(entry.isFinishing());

        entry = fromWeChat(auth(BaseResp.ErrCode.ERR_USER_CANCEL, null));
        assertEquals("用户取消授权登录", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
        // Still one code: the cancelled answer posted nothing.
        assertEquals(1, codes.size());
        Ioc.get(EventBus.class).unregisterListener("get_wx_login_code", "WXEntryTest");
    }

    @Test
    public void sharedLinkOpenedFromWeChatShowsThePageAboveTheTabs() {
        WXAppExtendObject object = new WXAppExtendObject();
        // The extInfo JSON names the path and the web address; messageExt carries the same string.
        object.extInfo = "{\"path\":\"/openOutLink\",\"webUrl\":\"https://example.org/vote\"}";
        WXMediaMessage message = new WXMediaMessage(object);
        message.messageExt = object.extInfo;
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = message;
        Bundle b = new Bundle();
        req.toBundle(b);
        Activity entry = fromWeChat(b);

        // Started intents come back in order: the web page with its url first, then the tabs.
        Intent page = shadowOf(entry).getNextStartedActivity();
        assertEquals(OutHtmlWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://example.org/vote", page.getStringExtra("url"));
        assertEquals(IndexTabActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        assertTrue(entry.isFinishing());
    }
}
