/*
 * Receives events of the name it is registered under, always on the main thread. Overrides call
 * super.doInUI last; the base handles nothing and returns false.
 */
package net.duohuo.core.eventbus;

public abstract class OnEventListener {
    public boolean doInUI(Event event) {
        return false;
    }
}
