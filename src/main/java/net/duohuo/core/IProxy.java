/*
 * Contract of the X$$Proxy companion classes: inject fills the target's Ioc services, @Extra
 * fields and touch feedback after its views are bound; injectEvent/unInjectEvent (un)register the
 * target's event handlers.
 */
package net.duohuo.core;

import android.content.Context;

public interface IProxy<T> {
    void inject(Context context, T target);

    void injectEvent(T target);

    void unInjectEvent(T target);
}
