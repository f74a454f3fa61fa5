/*
 * Exercises real-name verification from the "my" tab against the test server. status opens the
 * verification info screen and waits for the nickname, me reads the current user's record, and
 * post sends a form body with a token. The first test spends both attempts through the UI and then
 * tries an unbind with none left. The second verifies through the API directly and then unbinds
 * through the UI. Attempts left are read from the screen's count text, while face_verify_times and
 * face_verified_confirmed are read from the server.
 */
package wireless.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static wireless.forum.AccountSafeTest.type;
import static wireless.forum.UserTabTest.click;
import static wireless.forum.UserTabTest.read;
import static wireless.forum.UserTabTest.tap;
import static wireless.forum.AppRun.text;
import static wireless.forum.AppRun.until;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import java.net.HttpURLConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import wireless.forum.user.face.AuthActivity;
import wireless.forum.user.face.AuthenticationInfoActivity;

/** The real-name status, unbind and face verification, from the "my" tab. */
@RunWith(RobolectricTestRunner.class)
public class FaceVerifyTest extends AppTest {

    private Activity status(String token) {
        // tap clicks the certification row and returns the AuthenticationInfoActivity it started.
        Activity info = tap(UserTabTest.myTab(app, token).findViewById(R.id.certification_layout), AuthenticationInfoActivity.class);
        until(() -> text(info.getWindow().getDecorView(), R.id.nickName).length() > 0);
        return info;
    }

    private JSONObject me() throws Exception {
        return read("/api/v1/user/my", UserTabTest.token(app)).getJSONObject("data");
    }

    private static JSONObject post(String path, String token, String body) throws Exception {
        HttpURLConnection c = AppStartTest.call(path, token);
        // setDoOutput must be set before the body is written and turns the request into a POST;
        // the body's values are sent as UTF-8 bytes without URL encoding.
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes("UTF-8"));
        return AppStartTest.answer(c);
    }

    @Test
    public void eachCheckUsesAnAttemptAndWithNoneLeftTheCheckIsRefused() throws Exception {
        Activity info = status(UserTabTest.newUser("13900000401"));
        // The static controller is read right after status, so it refers to the info screen and
        // can be paused and resumed later.
        ActivityController<? extends Activity> screen = UserTabTest.started;
        View page = info.getWindow().getDecorView();
        assertEquals("普通用户", text(page, R.id.auth_flg));
        assertEquals("未认证 >", text(page, R.id.auth_des));
        // A new user starts with 2 attempts.
        assertEquals("当前剩余认证次数：2", text(page, R.id.count));
        Activity auth = tap(info.findViewById(R.id.auth_des), AuthActivity.class);
        type(auth, R.id.name, "张小明");
        type(auth, R.id.code, "110101199203150000");
        auth.findViewById(R.id.confirm).performClick();
        // The first name and id pair uses up one attempt (face_verify_times 1) but does not
        // confirm; the auth screen stays open.
        until(() -> {
            try {
                return me().getIntValue("face_verify_times") == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        AppRun.run(200);
        assertFalse(auth.isFinishing());
        assertEquals(0, me().getIntValue("face_verified_confirmed"));

        // With the second id number the check passes, the auth screen finishes and the account is
        // confirmed.
        type(auth, R.id.code, "110101199203154321");
        auth.findViewById(R.id.confirm).performClick();
        until(auth::isFinishing);
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, me().getIntValue("face_verified_confirmed"));
        // Pausing and resuming the info screen makes it load the status again; the 2 attempts are
        // now spent, so the count shows 0.
        screen.pause().resume();
        until(() -> "已认证".equals(text(page, R.id.auth_flg)));
        assertEquals("张**", text(page, R.id.name));
        assertEquals("当前剩余认证次数：0", text(page, R.id.count));

        // none left: the unbind's face check is refused and the real name stays
        click(info.findViewById(R.id.unbind));
        // After a fixed 500 ms the screen is still open and the server still reports the account
        // as confirmed.
        AppRun.run(500);
        assertFalse(info.isFinishing());
        assertEquals(1, me().getIntValue("face_verified_confirmed"));
    }

    @Test
    public void unbindTakesTheFaceAgainAndClearsTheRealName() throws Exception {
        String token = UserTabTest.newUser("13900000402");
        // init returns a certify_id and check confirms it, spending one of the two attempts, so
        // the screen shows 1 left.
        String certify = post("/api/v1/user/face-verify/init", token, "true_name=李华&identity_number=110101199001011234")
                .getJSONObject("data").getString("certify_id");
        post("/api/v1/user/face-verify/check", token, "certifyId=" + certify);
        Activity info = status(token);
        assertEquals("已认证", text(info.getWindow().getDecorView(), R.id.auth_flg));
        assertEquals("李*", text(info.getWindow().getDecorView(), R.id.name));
        assertEquals("当前剩余认证次数：1", text(info.getWindow().getDecorView(), R.id.count));
        click(info.findViewById(R.id.unbind));
        until(info::isFinishing);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        JSONObject me = me();
        assertEquals(0, me.getIntValue("face_verified_confirmed"));
        // After the unbind the true name is no longer the masked 李*.
        assertNotEquals("李*", me.getString("true_name"));
    }
}
