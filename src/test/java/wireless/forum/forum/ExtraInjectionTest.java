/*
 * Launches the user-home screen twice from a bare Robolectric activity: once by routing an
 * app-scheme link whose query uses snake_case user_id, and once through the typed launcher's
 * userId setter. Each time it rebuilds the screen from the captured intent and reads its userId
 * field.
 */
package wireless.forum.forum;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.magappx.UrlScheme;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wireless.forum.AppRun;
import wireless.forum.CzinfoApplication;

/** A screen's @Extra fields filled by its shipped $$Proxy, from a link's query and from a typed launcher. */
@RunWith(RobolectricTestRunner.class)
public class ExtraInjectionTest {

    @Test
    public void extrasReachTheFieldsUnderCamelAndSnakeCaseNames() {
        AppRun.backend();
        ((CzinfoApplication) RuntimeEnvironment.getApplication()).init();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        UrlScheme.toUrl(host, UrlScheme.appcode + "://userHome?user_id=3");
        // getNextStartedActivity removes the intent it returns, so the second check sees only the
        // launcher's start.
        assertEquals("3", userIdOf(shadowOf(host).getNextStartedActivity()));

        UrlSchemeProxy.userHome(host).userId(5).go();
        assertEquals("5", userIdOf(shadowOf(host).getNextStartedActivity()));
    }

    private static String userIdOf(Intent intent) {
        assertEquals(UserHomeActivity.class.getName(), intent.getComponent().getClassName());
        // Only create() runs, so the field must be set by the end of onCreate. userId is a String,
        // so the int 5 must arrive as the text "5".
        return Robolectric.buildActivity(UserHomeActivity.class, intent).create().get().userId;
    }
}
