/*
 * The answer to a page's confirm() dialog, independent of the web engine.
 */
package net.duohuo.webview;

import android.webkit.JsResult;

public class JsResultWrapper {
    private final JsResult result;

    public JsResultWrapper(JsResult result) {
        this.result = result;
    }

    public void confirm() {
        result.confirm();
    }

    public void cancel() {
        result.cancel();
    }
}
