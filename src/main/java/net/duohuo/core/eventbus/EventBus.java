/*
 * Process-wide named events (one instance from Ioc). Listeners are kept per event name and tag;
 * registering the same name and tag again replaces the earlier listener, so screens can register
 * in every onResume. fireEvent delivers to the listeners registered at that moment, in
 * registration order, on the main thread: at once when called there, otherwise posted to it.
 */
package net.duohuo.core.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EventBus {

    private final Map<String, LinkedHashMap<String, OnEventListener>> listeners = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public synchronized void registerListener(String name, String tag, OnEventListener listener) {
        LinkedHashMap<String, OnEventListener> byTag = listeners.get(name);
        if (byTag == null) {
            byTag = new LinkedHashMap<>();
            listeners.put(name, byTag);
        }
        byTag.remove(tag);
        byTag.put(tag, listener);
    }

    public synchronized void unregisterListener(String name, String tag) {
        LinkedHashMap<String, OnEventListener> byTag = listeners.get(name);
        if (byTag != null) {
            byTag.remove(tag);
        }
    }

    public void fireEvent(String name, Object... params) {
        final List<OnEventListener> targets;
        synchronized (this) {
            LinkedHashMap<String, OnEventListener> byTag = listeners.get(name);
            if (byTag == null || byTag.isEmpty()) {
                return;
            }
            targets = new ArrayList<>(byTag.values());
        }
        final Event event = new Event(name, params);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(targets, event);
        } else {
            mainHandler.post(() -> deliver(targets, event));
        }
    }

    private static void deliver(List<OnEventListener> targets, Event event) {
        for (OnEventListener listener : targets) {
            listener.doInUI(event);
        }
    }
}
