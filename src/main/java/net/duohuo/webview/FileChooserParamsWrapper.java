/*
 * What the page's file input asks for, independent of the web engine.
 */
package net.duohuo.webview;

import android.webkit.WebChromeClient;

public class FileChooserParamsWrapper {
    final WebChromeClient.FileChooserParams params;

    public FileChooserParamsWrapper(WebChromeClient.FileChooserParams params) {
        this.params = params;
    }
}
