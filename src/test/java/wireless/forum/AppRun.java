package wireless.forum;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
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

    /**
     * Starts the backend stand-in once per JVM, unless api.server already names a server; each
     * later call puts its state back as seeded, so that every test starts from the seed.
     */
    public static synchronized void backend() {
        if (server == null && System.getProperty("api.server") == null) {
            server = BackendServer.start(0);
            System.setProperty("api.server", server.url());
        } else if (server != null) {
            try {
                server.reset();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The services services() created last, by class. */
    static final Map<Class<?>, Service> created = new HashMap<>();

    /**
     * Does the system's part for the app's bound services: each service the manifest declares is
     * created (onCreate) and bound (onBind), and a bindService for it hands that binder to the
     * connection. Once per test, after the app has started.
     */
    public static void services() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            for (ServiceInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services) {
                Intent intent = new Intent().setClassName(app, info.name);
                Service service = Robolectric.buildService(Class.forName(info.name).asSubclass(Service.class), intent).create().get();
                created.put(service.getClass(), service);
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, info.name), service.onBind(intent));
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new AssertionError(e);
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

    /** Runs the app until the condition holds (fails after 10 s). */
    public static void until(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            run(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The content of the shown popup window holding the view, or null. */
    public static View popup(int id) {
        for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (v.getClass().getName().contains("PopupDecorView") && v.findViewById(id) != null) {
                return v;
            }
        }
        return null;
    }

    /** The text of the text view with this id under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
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
