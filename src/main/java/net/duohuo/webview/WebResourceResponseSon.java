/*
 * A locally served response for a web request, independent of the web engine.
 */
package net.duohuo.webview;

import java.io.InputStream;

public class WebResourceResponseSon {
    final String mimeType;
    final String encoding;
    final InputStream data;

    public WebResourceResponseSon(String mimeType, String encoding, InputStream data) {
        this.mimeType = mimeType;
        this.encoding = encoding;
        this.data = data;
    }
}
