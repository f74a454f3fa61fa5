package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for JsBridge's BridgeWebView (library not served): a WebView through which native code
 * and the page call each other's named handlers and answer through callbacks. The page half (see
 * {@link BridgeUtil}) is injected after each page load; it sends through a JavaScript interface,
 * and native messages reach it through evaluateJavascript. Native calls made while a page is
 * loading wait and are delivered once the page half is in place. Page messages naming no
 * registered handler go to the default handler. Handlers run on the main thread.
 */
public class BridgeWebView extends WebView {

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private final List<String> waitingMessages = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BridgeHandler defaultHandler = new DefaultHandler();
    private boolean pageReady;
    private long callbackSeq;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new PagePort(), BridgeUtil.JS_INTERFACE);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    /** Calls the page's handler {@code handlerName}; its reply goes to {@code callBack} if given. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        message.put("handlerName", handlerName);
        message.put("data", data);
        if (callBack != null) {
            String callbackId = "java_cb_" + (++callbackSeq);
            responseCallbacks.put(callbackId, callBack);
            message.put("callbackId", callbackId);
        }
        deliver(message.toJSONString());
    }

    void onBridgePageStarted() {
        pageReady = false;
    }

    void onBridgePageFinished() {
        evaluateJavascript(BridgeUtil.BRIDGE_JS, null);
        pageReady = true;
        List<String> messages = new ArrayList<>(waitingMessages);
        waitingMessages.clear();
        for (String message : messages) {
            deliver(message);
        }
    }

    private void deliver(final String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(message);
                }
            });
            return;
        }
        if (!pageReady) {
            waitingMessages.add(message);
            return;
        }
        evaluateJavascript("WebViewJavascriptBridge._handleMessageFromNative(" + JSON.toJSONString(message) + ");", null);
    }

    private void receive(String json) {
        JSONObject message = JSON.parseObject(json);
        String responseId = message.getString("responseId");
        if (responseId != null) {
            CallBackFunction callBack = responseCallbacks.remove(responseId);
            if (callBack != null) {
                callBack.onCallBack(message.getString("responseData"));
            }
            return;
        }
        final String callbackId = message.getString("callbackId");
        CallBackFunction reply = new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                if (callbackId == null) {
                    return;
                }
                JSONObject response = new JSONObject();
                response.put("responseId", callbackId);
                response.put("responseData", data);
                deliver(response.toJSONString());
            }
        };
        String handlerName = message.getString("handlerName");
        BridgeHandler handler = handlerName == null ? null : handlers.get(handlerName);
        if (handler == null) {
            handler = defaultHandler;
        }
        if (handler != null) {
            handler.handler(message.getString("data"), reply);
        }
    }

    /** The object the page half sends through; the WebView calls it on a background thread. */
    private class PagePort {

        @JavascriptInterface
        public void send(final String json) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    receive(json);
                }
            });
        }
    }
}
