/*
 * Drives the account-security screens against the test backend. Every test but the password-rule
 * one creates a user, opens the "my" tab signed in with that token, taps into a screen, fills
 * fields and checks the toast. It then confirms the effect with a direct HTTP call, such as a
 * password login or a profile read. A screen that another screen starts is launched by hand with
 * AppRun.start, and its result is handed back with receiveResult. WeChat binding and the captcha
 * WebView are answered by helpers that play the other side's part.
 */
package wireless.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wireless.forum.UserTabTest.click;
import static wireless.forum.UserTabTest.myTab;
import static wireless.forum.UserTabTest.read;
import static wireless.forum.UserTabTest.tap;
import static wireless.forum.AppRun.text;
import static wireless.forum.AppRun.until;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.EditText;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.net.HttpURLConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import wireless.forum.user.account.AccountChangePhoneActivity;
import wireless.forum.user.account.AccountChangePswdActivity;
import wireless.forum.user.account.AccountSafeIndexActivity;
import wireless.forum.user.account.AccountSetPswdActivity;
import wireless.forum.user.account.AccountVerificationActivity;
import wireless.forum.user.login.LoginActivity;
import wireless.forum.wxapi.WXEntryActivity;

/** Account security, passwords, phone, and the password rule, from the "my" tab. */
@RunWith(RobolectricTestRunner.class)
public class AccountSafeTest extends AppTest {

    /**
     * Opens the account-security row of the "my" tab signed in with the given token; the title
     * check fails early if the tap led elsewhere.
     */
    private Activity safe(String token) {
        Activity safe = tap(myTab(app, token).findViewById(R.id.account_safe), AccountSafeIndexActivity.class);
        assertEquals("账号安全", safe.getTitle().toString());
        return safe;
    }

    /**
     * setText puts the text in directly with no key events; any TextWatcher still fires.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The device has WeChat installed. */
    static void installWechat(Application app) {
        // Registering a package under WeChat's name with the shadow package manager is what lets
        // the app's checks for WeChat find it on the device.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature("00")};
        shadowOf(app.getPackageManager()).installPackage(wechat);
    }

    /** What WeChat does after the user agrees: it opens the app's WXEntryActivity with the auth code. */
    static void wechatAnswers(Application app, String code) {
        // The auth reply is serialized with the SDK's own toBundle, so the entry activity parses
        // it as it would a reply from WeChat.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = "wx_login";
        android.os.Bundle b = new android.os.Bundle();
        resp.toBundle(b);
        // The message is addressed to this app's WXEntryActivity; under Robolectric, send records
        // the start instead of running it.
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.token = "com.tencent.mm.openapi.token";
        args.content = "weixin://sendresp?appid=YOUR_WX_APPID";
        args.bundle = b;
        // The queue of started intents is drained first, so the intent read after send is the one
        // this message produced.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the app opened before (the system's permission requests)
        }
        // send reports whether it could start the target activity.
        assertTrue(MMessageActV2.send(app, args));
        Intent answer = shadowOf(app).getNextStartedActivity();
        // WeChat marks its own messages so
        answer.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        Activity entry = AppRun.start(answer).get();
        // The entry activity finishing shows it took the reply and closed itself.
        assertTrue(entry.isFinishing());
    }

    /**
     * Posts a password login and returns only the HTTP status. The values go into the form body
     * unencoded, so callers pass plain letters and digits.
     */
    static int loginAnswer(String mobile, String password) throws Exception {
        HttpURLConnection c = AppStartTest.call("/api/v1/user/login/normal", null);
        c.setDoOutput(true);
        c.getOutputStream().write(("account=" + mobile + "&password=" + password).getBytes("UTF-8"));
        return c.getResponseCode();
    }

    @Test
    public void accountSafeShowsTheAccountAndBindsWechatWithItsAnswer() throws Exception {
        Activity safe = safe(UserTabTest.newUser("13900000301"));
        // The account loads asynchronously, so the test polls until the phone number shows.
        until(() -> "13900000301".equals(text(safe.getWindow().getDecorView(), R.id.phone)));
        assertEquals("未绑定", text(safe.getWindow().getDecorView(), R.id.wechat_name));
        // A new user has no password yet, so only the set-password row is shown.
        assertTrue(safe.findViewById(R.id.setting_pswd_layout).isShown());
        assertFalse(safe.findViewById(R.id.change_pswd_layout).isShown());

        installWechat(app);
        click(safe.findViewById(R.id.bind_wechat_layout));
        wechatAnswers(app, "code301");
        // The expected name is the auth code with a wx_ prefix, which is what the backend binds
        // for code301.
        until(() -> "wx_code301".equals(text(safe.getWindow().getDecorView(), R.id.wechat_name)));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // The server's profile is read with the token the app stored, so the binding is checked on
        // both sides.
        assertEquals("wx_code301", read("/api/v1/user/my", UserTabTest.token(app)).getJSONObject("data").getString("wechat_auth"));
    }

    @Test
    public void setPasswordThenItSignsIn() throws Exception {
        Activity safe = safe(UserTabTest.newUser("13900000302"));
        // The row appears only after the account loads, so the test waits for it before tapping.
        until(() -> safe.findViewById(R.id.setting_pswd_layout).isShown());
        Activity set = tap(safe.findViewById(R.id.setting_pswd_layout), AccountSetPswdActivity.class);
        assertEquals("设置登录密码", set.getTitle().toString());
        type(set, R.id.pswd, "abc12345");
        type(set, R.id.confirm_pswd, "abc12345");
        click(set.findViewById(R.id.save));
        until(set::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // A 200 from a password login with the new password proves the server stored it.
        assertEquals(200, loginAnswer("13900000302", "abc12345"));
    }

    @Test
    public void changePasswordRefusesAMismatchThenSaves() throws Exception {
        String token = UserTabTest.newUser("13900000303");
        // A password is set through the API first, so the screen shows the change row instead of
        // the set row.
        HttpURLConnection c = AppStartTest.call("/api/v1/user/set-pwd", token);
        c.setDoOutput(true);
        c.getOutputStream().write("new_password=old12345&new_password_confirmation=old12345".getBytes("UTF-8"));
        assertEquals(200, c.getResponseCode());
        Activity safe = safe(token);
        until(() -> safe.findViewById(R.id.change_pswd_layout).isShown());
        Activity change = tap(safe.findViewById(R.id.change_pswd_layout), AccountChangePswdActivity.class);
        type(change, R.id.old_pswd, "old12345");
        type(change, R.id.pswd, "new12345");
        type(change, R.id.confirm_pswd, "new12346");
        click(change.findViewById(R.id.save));
        // On a mismatch the screen stays open with its fields, so only the confirmation is retyped
        // below.
        assertEquals("2次密码输入不一致,请重新输入", ShadowToast.getTextOfLatestToast());
        type(change, R.id.confirm_pswd, "new12345");
        click(change.findViewById(R.id.save));
        until(change::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(200, loginAnswer("13900000303", "new12345"));
        // Dividing the status by 100 and multiplying back rounds it down to its hundred, for
        // example 401 or 422 to 400, so any 4xx refusal passes.
        assertEquals(400, loginAnswer("13900000303", "old12345") / 100 * 100);
    }

    @Test
    public void forgottenPasswordIsResetWithTheCodeFromTheLoginScreen() throws Exception {
        UserTabTest.newUser("13900000304");
        // A null token gives the signed-out tab, whose login entry leads to the login screen.
        Activity login = tap(myTab(app, null).findViewById(R.id.login_des), LoginActivity.class);
        // Password-login mode is chosen first; the forget-password link on that screen is tapped
        // next.
        click(login.findViewById(R.id.password_login_btn));
        Activity phone = tap(login.findViewById(R.id.forget_pswd), AccountChangePhoneActivity.class);
        assertEquals("找回密码", phone.getTitle().toString());
        type(phone, R.id.phone, "13900000304");
        type(phone, R.id.code, "5678");
        click(phone.findViewById(R.id.confirm));
        // The screen the code check leads to is read as an Intent and then started by hand.
        Intent step2 = UserTabTest.next(phone);
        assertEquals(AccountSetPswdActivity.class.getName(), step2.getComponent().getClassName());
        Activity set = AppRun.start(step2).get();
        assertEquals("找回密码", set.getTitle().toString());
        type(set, R.id.pswd, "reset123");
        type(set, R.id.confirm_pswd, "reset123");
        click(set.findViewById(R.id.save));
        until(set::isFinishing);
        // Robolectric does not pass results between separately built activities, so the reset
        // screen's result is handed to the phone screen, which then finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
        shadowOf(phone).receiveResult(step2, Activity.RESULT_OK, shadowOf(set).getResultIntent());
        assertTrue(phone.isFinishing());
        assertEquals(200, loginAnswer("13900000304", "reset123"));
    }

    @Test
    public void changePhoneVerifiesTheOldNumberThenBindsTheNewOne() throws Exception {
        Activity safe = safe(UserTabTest.newUser("13900000305"));
        until(() -> "13900000305".equals(text(safe.getWindow().getDecorView(), R.id.phone)));
        Activity verify = tap(safe.findViewById(R.id.change_phone_layout), AccountVerificationActivity.class);
        // The verification screen shows the current number it sends the code to.
        assertEquals("13900000305", text(verify.getWindow().getDecorView(), R.id.phone_textView));
        type(verify, R.id.code, "1357");
        click(verify.findViewById(R.id.next));
        Intent bind = UserTabTest.next(verify);
        Activity phone = AppRun.start(bind).get();
        assertEquals(AccountChangePhoneActivity.class, phone.getClass());
        assertEquals("更换绑定手机号", phone.getTitle().toString());
        type(phone, R.id.phone, "13900000306");
        type(phone, R.id.code, "2468");
        click(phone.findViewById(R.id.confirm));
        until(phone::isFinishing);
        // Whatever result the bind screen set is passed back, so the verify screen's finishing
        // follows from its own handling of that result.
        shadowOf(verify).receiveResult(bind, shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());
        assertTrue(verify.isFinishing());
        // The profile read confirms the server now holds the new number.
        assertEquals("13900000306", read("/api/v1/user/my", UserTabTest.token(app)).getJSONObject("data").getString("mobile"));
    }

    /** What the captcha page answers the screen's last call into it when its service sent a code. */
    static void captchaSent(Activity a) {
        android.webkit.WebView web = a.findViewById(R.id.webview);
        // The last evaluateJavascript callback gets an answer with errcode 0 and a code nested
        // under data.data.code. The test then checks that the screen only says a code was sent.
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("{\"errcode\":0,\"data\":{\"data\":{\"code\":\"1357\"}}}");
    }

    @Test
    public void aCodeAskedForOnThePhoneScreensIsSaidSentNotShown() throws Exception {
        Activity safe = safe(UserTabTest.newUser("13900000307"));
        until(() -> "13900000307".equals(text(safe.getWindow().getDecorView(), R.id.phone)));
        Activity verify = tap(safe.findViewById(R.id.change_phone_layout), AccountVerificationActivity.class);
        // Tapping the code button makes the screen call into its captcha WebView; captchaSent
        // answers that call.
        click(verify.findViewById(R.id.verification_code_btn));
        captchaSent(verify);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // The code button stays disabled once a code has been sent.
        assertFalse(verify.findViewById(R.id.verification_code_btn).isEnabled());

        // The change-phone screen is started with a plain intent, and a new number is typed before
        // the code is asked for.
        Activity phone = AppRun.start(new Intent(app, AccountChangePhoneActivity.class)).get();
        type(phone, R.id.phone, "13900000308");
        click(phone.findViewById(R.id.verification_code_btn));
        captchaSent(phone);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
    }

    /** The password rule of the set-password screen: length, two kinds of characters, no space. */
    @Test
    public void passwordRule() {
        Activity set = AppRun.start(new Intent(app, AccountSetPswdActivity.class)).get();
        // Each pair is an input and the toast expected on save; the confirmation stays empty
        // throughout. The long case is three copies of a1b2c3d4e5 plus x, 31 characters, one past
        // the 30 in the message. "!!12@@34" mixes symbols and digits, so it meets the two-kinds
        // rule without letters.
        String[][] cases = {
            {"", "请输入密码"},
            {"a1b2c", "密码长度需8-30位"},
            {"a1b2c3d4e5a1b2c3d4e5a1b2c3d4e5x", "密码长度需8-30位"},
            {"abcdefgh", "密码需数字，英文和符号至少包含两种"},
            {"12345678", "密码需数字，英文和符号至少包含两种"},
            {"abc 12345", "密码需数字，英文和符号至少包含两种"},
            {"abc123", "请输入确认密码"},
            {"!!12@@34", "请输入确认密码"},
        };
        // The same screen is reused for every case; only the password field changes between saves.
        for (String[] c : cases) {
            type(set, R.id.pswd, c[0]);
            click(set.findViewById(R.id.save));
            // The input is the assertion message, so a failure names the case that broke.
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
        }
        // No case gets past the empty confirmation, so the screen neither leads on nor finishes.
        assertNull(shadowOf(set).getNextStartedActivity());
        assertFalse(set.isFinishing());
    }
}
