/*
 * The engine's callback for a file chooser's result (Uri[] or, on old engines, Uri).
 */
package net.duohuo.webview;

import android.webkit.ValueCallback;

public class ValueCallbackWrapper<T> {
    private final ValueCallback<T> callback;

    public ValueCallbackWrapper(ValueCallback<T> callback) {
        this.callback = callback;
    }

    public void onReceiveValue(T value) {
        callback.onReceiveValue(value);
    }
}
