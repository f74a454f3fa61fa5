/*
 * The decision on a page's SSL error, independent of the web engine.
 */
package net.duohuo.webview;

import android.webkit.SslErrorHandler;

public class SslErrorHandlerWrapper {
    private final SslErrorHandler handler;

    public SslErrorHandlerWrapper(SslErrorHandler handler) {
        this.handler = handler;
    }

    public void cancel() {
        handler.cancel();
    }
}
