package com.github.lzyzsd.jsbridge;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stands in for JsBridge's BridgeUtil (library not served). Holds the page half of the bridge that
 * {@link BridgeWebView} injects when a page has loaded, and reads asset files as text.
 * <p>
 * The page half defines {@code window.WebViewJavascriptBridge} with {@code registerHandler(name,
 * fn)}, {@code callHandler(name, data, callback)}, {@code send(data, callback)} (to the native
 * default handler) and {@code init(defaultHandler)}, then fires the document event
 * {@code WebViewJavascriptBridgeReady}. Messages travel as JSON through the JavaScript interface
 * named {@link #JS_INTERFACE}: {@code {handlerName, data, callbackId}} for calls and
 * {@code {responseId, responseData}} for replies.
 */
public class BridgeUtil {

    static final String JS_INTERFACE = "WebViewJavascriptBridgeNative";

    static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var port=window." + JS_INTERFACE + ",handlers={},callbacks={},seq=0,defaultHandler=null;"
            + "function text(d){return typeof d==='string'?d:JSON.stringify(d);}"
            + "function post(m){port.send(JSON.stringify(m));}"
            + "function callHandler(name,data,cb){var m={data:text(data)};if(name){m.handlerName=name;}"
            + "if(cb){var id='js_cb_'+(++seq);callbacks[id]=cb;m.callbackId=id;}post(m);}"
            + "window.WebViewJavascriptBridge={"
            + "init:function(h){defaultHandler=h;},"
            + "registerHandler:function(n,h){handlers[n]=h;},"
            + "callHandler:callHandler,"
            + "send:function(d,cb){callHandler(null,d,cb);},"
            + "_handleMessageFromNative:function(json){var m=JSON.parse(json);"
            + "if(m.responseId){var cb=callbacks[m.responseId];delete callbacks[m.responseId];if(cb){cb(m.responseData);}return;}"
            + "var respond=m.callbackId?function(d){post({responseId:m.callbackId,responseData:text(d)});}:function(){};"
            + "var h=(m.handlerName&&handlers[m.handlerName])||defaultHandler;if(h){h(m.data,respond);}}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(e);"
            + "})();";

    /** The asset's text in UTF-8, or null when it cannot be read. */
    public static String assetFile2Str(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
