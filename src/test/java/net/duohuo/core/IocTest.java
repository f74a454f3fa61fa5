/*
 * Checks how Ioc resolves types. An unbound interface gives null, IDialog has DialogImpl by
 * default, and bind or build registers a class or factory with an optional singleton scope. A
 * concrete class with no binding is built with the application Context and shared through
 * IocContainer. Later bindings for Greeter replace earlier ones, so the steps must run in this
 * order. The second test tracks the current activity through ActivityManager's lifecycle
 * callbacks.
 */
package net.duohuo.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;

import net.duohuo.core.dialog.DialogImpl;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.ActivityManager;
import net.duohuo.core.ioc.Instance;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.ioc.IocContainer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IocTest {

    public interface Greeter {
    }

    public static class Plain implements Greeter {
    }

    /**
     * Its only constructor takes a Context, showing that Ioc fills it with the application.
     */
    public static class WithContext {
        final Context context;

        public WithContext(Context context) {
            this.context = context;
        }
    }

    @Before
    public void setUp() {
        Ioc.initApplication(RuntimeEnvironment.getApplication());
    }

    @Test
    public void scopesAndFallbacks() {
        assertNull(Ioc.get(Greeter.class));
        assertTrue(Ioc.get(IDialog.class) instanceof DialogImpl);

        Ioc.bind(Plain.class).to(Greeter.class).scope(Instance.InstanceScope.SCOPE_SINGLETON);
        assertSame(Ioc.get(Greeter.class), Ioc.get(Greeter.class));

        final int[] built = {0};
        // The factory is not called at binding time; as a singleton it runs once on the first get.
        Ioc.build(context -> {
            built[0]++;
            return new Plain();
        }).to(Greeter.class).scope(Instance.InstanceScope.SCOPE_SINGLETON);
        assertEquals(0, built[0]);
        Greeter first = Ioc.get(Greeter.class);
        assertSame(first, Ioc.get(Greeter.class));
        assertEquals(1, built[0]);

        // With no scope, every get calls the factory again and returns a new object.
        Ioc.build(context -> new Plain()).to(Greeter.class);
        assertNotSame(Ioc.get(Greeter.class), Ioc.get(Greeter.class));

        WithContext unbound = Ioc.get(WithContext.class);
        // An unbound concrete class is built once and then shared through the container.
        assertSame(unbound, IocContainer.getShare().get(WithContext.class));
        assertSame(RuntimeEnvironment.getApplication(), unbound.context);
        // System services such as NotificationManager resolve as well.
        assertTrue(Ioc.get(NotificationManager.class) != null);
    }

    @Test
    public void currentActivityFollowsLifecycle() {
        // Without registering these callbacks, Ioc would not see activities start or end.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(Ioc.get(ActivityManager.class).getActivityLifecycleCallbacks());
        ActivityController<Activity> a = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> b = Robolectric.buildActivity(Activity.class).setup();
        // The most recently set-up activity is current; destroying it falls back to the earlier
        // one, and to null once none is left.
        assertSame(b.get(), Ioc.getCurrentActivity());
        b.pause().stop().destroy();
        assertSame(a.get(), Ioc.getCurrentActivity());
        a.pause().stop().destroy();
        assertNull(Ioc.getCurrentActivity());
    }
}
