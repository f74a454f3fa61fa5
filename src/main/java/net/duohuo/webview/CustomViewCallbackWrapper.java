/*
 * Tells the engine that a full-screen custom view (e.g. a video) was closed.
 */
package net.duohuo.webview;

import android.webkit.WebChromeClient;

public class CustomViewCallbackWrapper {
    private final WebChromeClient.CustomViewCallback callback;

    public CustomViewCallbackWrapper(WebChromeClient.CustomViewCallback callback) {
        this.callback = callback;
    }

    public void onCustomViewHidden() {
        callback.onCustomViewHidden();
    }
}
