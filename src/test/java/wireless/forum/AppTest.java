package wireless.forum;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;

/**
 * A test of the app run from its launcher: this test's Application with the backend stand-in as
 * seeded ({@link AppStartTest#freshApp}); what the test left queued on the main looper (ButterKnife
 * re-enables clicks through a post) runs after it.
 */
public abstract class AppTest {

    Application app;

    @Before
    public void setUp() throws Exception {
        app = AppStartTest.freshApp();
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
