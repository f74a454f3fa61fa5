/*
 * Robolectric tests that open the profile screen by tapping the nickname on the my tab, then drive
 * the avatar, nickname, gender and audit-notice flows. Each edit is checked twice: as text on the
 * profile screen and as the value the server returns from /api/v1/user/my through me(). The
 * profile helper keeps the started screen's controller in the screen field. The nickname and
 * gender tests pause and resume that controller so the profile shows the value saved by an edit
 * screen that has just finished. Three tests create their own account and the audit test logs in a
 * seeded one, so no test edits another's user.
 */
package wireless.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wireless.forum.AccountSafeTest.type;
import static wireless.forum.UserTabTest.click;
import static wireless.forum.UserTabTest.read;
import static wireless.forum.UserTabTest.tap;
import static wireless.forum.AppRun.text;
import static wireless.forum.AppRun.until;
import static wireless.forum.AppRun.popup;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import wireless.forum.user.account.AccountChangeNameActivity;
import wireless.forum.user.account.AccountChangeSexActivity;
import wireless.forum.user.account.UserInfoActivity;

/** The profile screen, nickname, gender and the audit notice, from the "my" tab. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppTest {

    /**
     * Controller of the profile screen, set only by profile(). The edit tests call
     * pause().resume() on it, so profile() must run before them.
     */
    private ActivityController<? extends Activity> screen;

    /**
     * Opens the my tab as the token's user and taps its nickname to start UserInfoActivity. It
     * then waits until the nickname view holds text, so callers read loaded data and not an empty
     * layout.
     */
    private Activity profile(String token) {
        Activity info = tap(UserTabTest.myTab(app, token).findViewById(R.id.nickName), UserInfoActivity.class);
        // Kept so the edit tests can pause and resume this screen, which makes it show the saved
        // values.
        screen = UserTabTest.started;
        assertEquals("个人信息", info.getTitle().toString());
        // The nickname is filled after the screen starts, so waiting for non-empty text keeps
        // later assertions from racing the load.
        until(() -> text(info.getWindow().getDecorView(), R.id.nickName).length() > 0);
        return info;
    }

    /**
     * Reads the current user's record with the token UserTabTest.token finds for the app, so
     * assertions compare the screen with what the server holds.
     */
    private JSONObject me() throws Exception {
        return read("/api/v1/user/my", UserTabTest.token(app)).getJSONObject("data");
    }

    @Test
    public void profileShowsTheAccountAndUploadsAPickedAvatar() throws Exception {
        Activity info = profile(UserTabTest.newUser("13900000501"));
        View root = info.getWindow().getDecorView();
        assertEquals(me().getString("nickname"), text(root, R.id.nickName));
        // A fresh account has no gender or verification yet, so the screen shows its unknown and
        // unverified labels.
        assertEquals("未知", text(root, R.id.gender));
        assertEquals("未认证", text(root, R.id.auth_flag));
        // Kept so the test can show the upload replaced the avatar, not merely that one exists.
        String before = me().getString("display_avatar");

        // Granted up front so tapping the avatar row does not stop at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        click(info.findViewById(R.id.pic_layout));
        RecyclerView choices = popup(R.id.rv).findViewById(R.id.rv);
        // Measured and laid out by hand at 480 by 800 so the list creates its view holders;
        // findViewHolderForAdapterPosition returns null for a list that was never laid out.
        choices.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        choices.layout(0, 0, 480, 800);
        // Two choices in the sheet. Position 1 is the one that starts an ACTION_PICK gallery
        // intent, as the assertion below checks.
        assertEquals(2, choices.getAdapter().getItemCount());
        choices.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent pick = UserTabTest.next(info);
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // the gallery's part: the user picks a picture
        File picture = new File(app.getCacheDir(), "picked.png");
        // An 8 by 8 PNG written to the cache dir gives the pick result a real file that the upload
        // can read.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the file as the pick intent's result, which starts the upload; the success
        // toast marks its end.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        until(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        String after = me().getString("display_avatar");
        assertNotEquals(before, after);
        // The new avatar URL points into the server's uploads path.
        assertTrue(after.contains("/uploads/"));
    }

    @Test
    public void nicknameRefusesAnEmptyOneThenSavesAndTheProfileReloadsIt() throws Exception {
        Activity info = profile(UserTabTest.newUser("13900000502"));
        String old = text(info.getWindow().getDecorView(), R.id.nickName);
        Activity name = tap(info.findViewById(R.id.name_layout), AccountChangeNameActivity.class);
        // The edit screen receives the current nickname in its name extra.
        assertEquals(old, name.getIntent().getStringExtra("name"));
        type(name, R.id.name, "");
        click(name.findViewById(R.id.confirm));
        // An empty nickname is refused with a prompt toast, and the edit screen stays open.
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(name.isFinishing());
        type(name, R.id.name, "新名字502");
        click(name.findViewById(R.id.confirm));
        until(name::isFinishing);
        // Pausing and resuming the profile is how the new nickname reaches the screen after the
        // edit screen finishes.
        screen.pause().resume();
        until(() -> "新名字502".equals(text(info.getWindow().getDecorView(), R.id.nickName)));
        assertEquals("新名字502", me().getString("nickname"));
    }

    @Test
    public void genderIsChosenAndSaved() throws Exception {
        Activity info = profile(UserTabTest.newUser("13900000503"));
        Activity sex = tap(info.findViewById(R.id.gender_layout), AccountChangeSexActivity.class);
        // Choosing the women row shows its check mark before the choice is confirmed.
        click(sex.findViewById(R.id.women_layout));
        assertEquals(View.VISIBLE, sex.findViewById(R.id.women_check).getVisibility());
        click(sex.findViewById(R.id.confirm));
        until(sex::isFinishing);
        screen.pause().resume();
        until(() -> "女".equals(text(info.getWindow().getDecorView(), R.id.gender)));
        // The server stores the choice as 2, and the profile shows that as 女.
        assertEquals(2, me().getIntValue("gender"));
    }

    @Test
    public void auditIconsOpenTheirNotice() throws Exception {
        // This seeded account has a nickname under review and a rejected avatar, so the name-audit
        // and avatar-fail icons show and the plain avatar-audit icon stays gone.
        Activity info = profile(AppStartTest.login("13800000005"));
        until(() -> info.findViewById(R.id.name_audit).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, info.findViewById(R.id.pic_audit_fail).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.pic_audit).getVisibility());
        click(info.findViewById(R.id.name_audit));
        View pop = popup(R.id.content);
        assertNotNull(pop);
        assertEquals("昵称审核中", text(pop, R.id.title));
        // The notice quotes the pending nickname in double quotes.
        assertTrue(text(pop, R.id.content).contains("\"赵敏\""));
        click(pop.findViewById(R.id.close));
        // Gives the closed popup time to go, so popup() below finds the avatar notice and not the
        // nickname one.
        AppRun.run(50);
        click(info.findViewById(R.id.pic_audit_fail));
        assertEquals("头像违规", text(popup(R.id.content), R.id.title));
    }
}
