/*
 * Checks EventBus delivery. Listeners are kept per event name and tag, and registering the same
 * name and tag again replaces the earlier listener. fireEvent runs doInUI on the main thread, so
 * an event fired from a worker thread arrives only once the main looper runs.
 */
package net.duohuo.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// The manifest's CzinfoApplication does not compile yet, so a plain Application stands in.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EventBusTest {

    /**
     * Logs who received the event, its first parameter and whether doInUI ran on the main looper.
     */
    private static OnEventListener recorder(final List<String> log, final String who) {
        return new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                log.add(who + ":" + event.getParams()[0] + ":" + (Looper.myLooper() == Looper.getMainLooper()));
                return super.doInUI(event);
            }
        };
    }

    @Test
    public void deliversPerTagReplacesAndUnregisters() throws Exception {
        EventBus bus = new EventBus();
        List<String> log = new ArrayList<>();
        bus.registerListener("loginSuccess", "A", recorder(log, "old"));
        // Same name and tag as "old", which never shows up in the log, so this replaces it.
        bus.registerListener("loginSuccess", "A", recorder(log, "A"));
        bus.registerListener("loginSuccess", "B", recorder(log, "B"));
        // Registered under another event name, so it never hears loginSuccess.
        bus.registerListener("loginOut", "A", recorder(log, "out"));

        bus.fireEvent("loginSuccess", 1);
        assertEquals("[A:1:true, B:1:true]", log.toString());

        bus.unregisterListener("loginSuccess", "A");
        log.clear();
        Thread worker = new Thread(() -> bus.fireEvent("loginSuccess", 2));
        worker.start();
        worker.join();
        // Nothing is delivered on the worker thread itself.
        assertEquals("[]", log.toString());
        shadowOf(Looper.getMainLooper()).idle();
        // Idling the main looper delivers the queued event, and only to B, since A was
        // unregistered.
        assertEquals("[B:2:true]", log.toString());
    }
}
