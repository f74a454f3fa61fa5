package wireless.forum;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import backend.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs the app as a user would under Robolectric: the backend stand-in in-process with
 * {@code api.server} pointing at it, the main looper driven in step with real time so that the
 * app's worker threads, network answers and delayed posts all arrive.
 */
public final class AppRun {

    private static BackendServer server;

    private AppRun() {
    }

    /** Starts the backend stand-in once per JVM, unless api.server already names a server. */
    public static synchronized void backend() {
        if (server == null && System.getProperty("api.server") == null) {
            server = BackendServer.start(0);
            System.setProperty("api.server", server.url());
        }
    }

    /** Lets the app run for the given time: main looper messages, clock and worker threads. */
    public static void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the app until the given activity starts another screen; null after timeoutMillis. */
    public static Intent nextStarted(Activity activity, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                // what the click posted (ButterKnife re-enables clicks by a post) runs too
                shadowOf(Looper.getMainLooper()).idle();
                return next;
            }
            run(50);
        }
        return null;
    }

    /** Starts the screen an Intent names, the way the system would. */
    public static ActivityController<? extends Activity> start(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
            run(100);
            return c;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
