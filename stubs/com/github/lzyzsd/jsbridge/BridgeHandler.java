package com.github.lzyzsd.jsbridge;

/**
 * Stands in for JsBridge's handler contract (library not served): handles one message from the
 * page; {@code function} sends the reply back to the page's callback.
 */
public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
