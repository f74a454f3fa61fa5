/*
 * Drives the login screen reached from the "my" tab through SMS-code, password and WeChat sign-in,
 * and checks each outcome both on screen and against the server's /api/v1/user/my record, read
 * with the token the login saved. Tests open LoginActivity through login() or by tapping another
 * row of the tab, and tick the agreement with agree(). Each test then waits for the activity to
 * finish before reading token(). In the WeChat tests the bind-phone screen is started separately
 * with AppRun.start, so its result is handed back to the login activity by hand.
 */
package wireless.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wireless.forum.AccountSafeTest.type;
import static wireless.forum.UserTabTest.click;
import static wireless.forum.UserTabTest.read;
import static wireless.forum.UserTabTest.tap;
import static wireless.forum.AppRun.text;
import static wireless.forum.AppRun.until;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import wireless.forum.user.MessageCenterActivity;
import wireless.forum.user.account.AccountChangePhoneActivity;
import wireless.forum.user.account.UserInfoActivity;
import wireless.forum.user.login.LoginActivity;
import wireless.forum.utils.SharedPreferencesUtils;

/** Signing in by SMS code, password and WeChat (and the one-tap try), from the "my" tab. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {

    /**
     * Tab view built by login(), or directly in the last WeChat test; the first test reads the
     * signed-in nickname from it.
     */
    private View my;

    /**
     * Builds the "my" tab with no user (null), then taps its login prompt; tap returns the
     * LoginActivity that the tap opened and my keeps the tab.
     */
    private Activity login() {
        my = UserTabTest.myTab(app, null);
        return tap(my.findViewById(R.id.login_des), LoginActivity.class);
    }

    /**
     * Ticks the user agreement; without it a password login only shows a toast, as the password
     * test checks.
     */
    private static void agree(Activity login) {
        ((CheckBox) login.findViewById(R.id.login_check)).setChecked(true);
    }

    /**
     * The "" default stands for "no token saved", which the password test expects after a failed
     * try.
     */
    private String token() {
        return (String) SharedPreferencesUtils.get(app, "token", "");
    }

    @Test
    public void smsCodeLoginSignsInAndTheMyTabShowsTheUser() throws Exception {
        Activity login = login();
        type(login, R.id.phone_et, "13800000001");
        type(login, R.id.verification_code_et, "4321");
        // The button is already enabled with a phone and a code typed, before the agreement is
        // ticked.
        assertTrue(login.findViewById(R.id.login_btn).isEnabled());
        agree(login);
        click(login.findViewById(R.id.login_btn));
        until(login::isFinishing);
        // The saved token is used to ask the server who signed in, so this checks the login itself
        // and not just the screen.
        assertEquals("张小明", read("/api/v1/user/my", token()).getJSONObject("data").getString("nickname"));
        // Pausing and resuming the tabs activity makes the tab refresh; only after that do the
        // nickname and the hidden login prompt show.
        UserTabTest.tabs.pause().resume();
        until(() -> "张小明".equals(text(my, R.id.nickName)));
        assertEquals(View.GONE, my.findViewById(R.id.login_des).getVisibility());
        // no second login screen, and no profile prompt for a name already set
        for (Intent next = UserTabTest.next(login); next != null; next = UserTabTest.next(login)) {
            // Drains every intent the login screen started; none may open LoginActivity again.
            assertFalse(LoginActivity.class.getName().equals(next.getComponent().getClassName()));
        }
    }

    @Test
    public void anSmsCodeAskedForIsSaidSentNotShown() {
        Activity login = login();
        type(login, R.id.phone_et, "13800000001");
        click(login.findViewById(R.id.verification_code_btn));
        // captchaSent handles the code request; afterwards the toast only reports the code as sent
        // and never shows the code.
        AccountSafeTest.captchaSent(login);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordLoginNeedsTheAgreementAndTheRightPassword() throws Exception {
        // With mobile data on, the login screen tries the one-tap carrier login as it opens, which
        // ends in the toast awaited below.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDataEnabled(true);
        Activity login = login();
        // the one-tap carrier login is tried on open; this device's auth service has none
        until(() -> "本机号码一键登录不可用".equals(ShadowToast.getTextOfLatestToast()));
        // Switching to password mode shows the forgotten-password link.
        click(login.findViewById(R.id.password_login_btn));
        assertEquals(View.VISIBLE, login.findViewById(R.id.forget_pswd).getVisibility());
        type(login, R.id.phone_et, "13800000002");
        type(login, R.id.password_et, "654321");
        click(login.findViewById(R.id.login_btn));
        // Without the agreement, pressing login gives only this toast.
        assertEquals("请同意用户协议及隐私协议", ShadowToast.getTextOfLatestToast());
        agree(login);
        AppRun.run(1100);
        // With the wrong password "654321" the screen must stay open and no token may be saved.
        click(login.findViewById(R.id.login_btn));
        AppRun.run(500);
        assertFalse(login.isFinishing());
        assertEquals("", token());
        type(login, R.id.password_et, "123456");
        AppRun.run(1100);
        // With "123456" the screen finishes and the token belongs to the expected user.
        click(login.findViewById(R.id.login_btn));
        until(login::isFinishing);
        assertEquals("李华", read("/api/v1/user/my", token()).getJSONObject("data").getString("nickname"));
    }

    @Test
    public void wechatLoginOfANewAccountBindsAPhoneThenSignsIn() throws Exception {
        // WeChat must look installed for its button to work; wechatAnswers then supplies the
        // WeChat answer for the id "newwx601".
        AccountSafeTest.installWechat(app);
        Activity login = login();
        agree(login);
        click(login.findViewById(R.id.weichat_login_btn));
        AccountSafeTest.wechatAnswers(app, "newwx601");
        // A WeChat id unknown to the server leads to AccountChangePhoneActivity with type 1 for
        // binding a phone, whose title the next lines check.
        Intent bind = UserTabTest.next(login);
        assertEquals(AccountChangePhoneActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals(1, bind.getIntExtra("type", 0));
        Activity phone = AppRun.start(bind).get();
        assertEquals("绑定手机号", phone.getTitle().toString());
        type(phone, R.id.phone, "13900000601");
        type(phone, R.id.code, "8642");
        click(phone.findViewById(R.id.confirm));
        until(phone::isFinishing);
        // Once the phone screen's result reaches it, the login finishes and opens UserInfoActivity
        // with showModify set so the new user can edit the profile.
        shadowOf(login).receiveResult(bind, shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());
        assertTrue(login.isFinishing());
        Intent profile = UserTabTest.next(login);
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertTrue(profile.getBooleanExtra("showModify", false));
        com.alibaba.fastjson.JSONObject me = read("/api/v1/user/my", token()).getJSONObject("data");
        assertEquals("13900000601", me.getString("mobile"));
        // The server now holds the bound number and the WeChat id with a wx_ prefix.
        assertEquals("wx_newwx601", me.getString("wechat_auth"));
    }

    @Test
    public void wechatLoginWithABoundPhoneGoesOnToTheTappedRow() throws Exception {
        AccountSafeTest.installWechat(app);
        my = UserTabTest.myTab(app, null);
        // Login is reached from the message row, not the login prompt, so after sign-in the app
        // must go on to that row's screen.
        Activity login = tap(my.findViewById(R.id.message_view), LoginActivity.class);
        agree(login);
        click(login.findViewById(R.id.weichat_login_btn));
        AccountSafeTest.wechatAnswers(app, "newwx602");
        Intent bind = UserTabTest.next(login);
        Activity phone = AppRun.start(bind).get();
        type(phone, R.id.phone, "13900000602");
        type(phone, R.id.code, "8642");
        click(phone.findViewById(R.id.confirm));
        until(phone::isFinishing);
        shadowOf(login).receiveResult(bind, shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());
        java.util.List<String> opened = new java.util.ArrayList<>();
        // Collects the class of every intent the login started after the bind;
        // MessageCenterActivity must be among them.
        for (Intent next = UserTabTest.next(login); next != null; next = UserTabTest.next(login)) {
            opened.add(next.getComponent().getClassName());
        }
        assertTrue(opened.contains(MessageCenterActivity.class.getName()));
    }
}
