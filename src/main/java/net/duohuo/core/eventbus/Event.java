/*
 * One fired event: its name and the parameters given to EventBus.fireEvent, in order.
 */
package net.duohuo.core.eventbus;

public class Event {
    public final String name;
    public Object[] params;

    public Event(String name, Object[] params) {
        this.name = name;
        this.params = params;
    }

    public Object[] getParams() {
        return params;
    }
}
