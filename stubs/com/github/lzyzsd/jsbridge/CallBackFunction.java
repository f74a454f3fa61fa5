package com.github.lzyzsd.jsbridge;

/**
 * Stands in for JsBridge's callback contract (library not served): receives a reply, either the
 * page's answer to a native call or the native answer to a page call.
 */
public interface CallBackFunction {

    void onCallBack(String data);
}
