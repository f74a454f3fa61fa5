/*
 * A static facade that forwards every call to one shared HttpProxy, so all callers share its
 * timeout and its response-header snapshot. The string, stream and method-object variants map
 * one-to-one onto the proxy's overloads and fill unused arguments with null. Headers from the last
 * call are read through proxy.getResponseHeader, and the proxy's own timeout setting governs
 * requests.
 */
package com.fenbetor.bigdata.common.util;

import java.io.InputStream;
import java.util.Map;

import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;

public class HttpUtil {
    /**
     * Full MIME types, unlike the short accept tokens in HttpProxy. CONTENTTYPE_MULTIPART is the
     * exact string sendPost compares against to build a multipart body.
     */
    public static final String CONTENTTYPE_XML = "application/xml";
    public static final String CONTENTTYPE_JSON = "application/json";
    public static final String CONTENTTYPE_FORM = "application/x-www-form-urlencoded";
    public static final String CONTENTTYPE_MULTIPART = "multipart/form-data";
    public static final String ACCEPT_XML = "application/xml";
    public static final String ACCEPT_JSON = "application/json";
    /**
     * A single instance serves every static call, so concurrent calls replace each other's
     * response-header map; request timeouts come from this instance's setting, which defaults to 0
     * (no limit).
     */
    public static HttpProxy proxy = new HttpProxy();

    public static int TIMEOUT = 0;

    public static String sendHttp(String url, String contentType, String accept, Object data, String charset) throws Exception {
        return proxy.sendHttpAsString(url, contentType, accept, data, null, null, charset, null);
    }

    public static String sendHttp(String url, String contentType, String accept, Object data, String charset, String method) throws Exception {
        return proxy.sendHttpAsString(url, contentType, accept, data, null, null, charset, null, method);
    }

    public static String sendHttp(String url, String contentType, String accept, Map param, String charset) throws Exception {
        // Goes through this class's own sendHttpAsString, which forwards to the proxy with data
        // null.
        return sendHttpAsString(url, contentType, accept, null, param, null, charset, null);
    }

    /**
     * As in HttpProxy, a method other than POST or GET falls back to POST.
     */
    public static String sendHttp(String url, String contentType, String accept, Map param, String charset, String method)
            throws Exception {
        return proxy.sendHttpAsString(url, contentType, accept, null, param, null, charset, null, method);
    }

    public static String sendHttp(String url, String contentType, String accept, Map param, Map<String, String> headers) throws Exception {
        return proxy.sendHttpAsString(url, contentType, accept, null, param, headers, null, null);
    }

    public static String sendHttp(String url, String contentType, String accept, Map param, Map<String, String> headers, String method) throws Exception {
        return proxy.sendHttpAsString(url, contentType, accept, null, param, headers, null, null, method);
    }

    public static String sendHttp(String url, String contentType, String accept, Map param, Map<String, String> headers, String charset, String cookieValue) throws Exception {
        return proxy.sendHttpAsString(url, contentType, accept, null, param, headers, charset, cookieValue);
    }

    public static String sendHttp(String url, String contentType, String accept, Map param, Map<String, String> headers, String charset, String cookieValue, String method) throws Exception {
        return proxy.sendHttpAsString(url, contentType, accept, null, param, headers, charset, cookieValue, method);
    }

    /**
     * Reduced GET without cookie name or proxy.
     */
    private static GetMethod sendGet(String url, Map data, Map<String, String> headers, String charset, String cookieValue)
            throws Exception {
        return proxy.sendGet(url, data, headers, charset, cookieValue, null, null, null);
    }

    /**
     * proxyPort is the proxy port as text and is parsed to an int inside the proxy; proxyhost and
     * proxyPort must both be set for a proxy to be used.
     */
    public static GetMethod sendGet(String url, Map data, Map<String, String> headers, String charset, String cookieValue, String cookiename, String proxyhost, String proxyPort)
            throws Exception {
        return proxy.sendGet(url, data, headers, charset, cookieValue, cookiename, proxyhost, proxyPort);
    }

    /**
     * Returns the executed PostMethod with its body unread; a status other than 200 has already
     * raised an exception by then.
     */
    public static PostMethod sendPost(String url, String contentType, String accept, Object data, Map param, Map<String, String> headers, String charset, String cookieValue)
            throws Exception {
        return proxy.sendPost(url, contentType, accept, data, param, headers, charset, cookieValue, null, null, null);
    }

    public static PostMethod sendPost(String url, String contentType, String accept, Object data, Map param, Map<String, String> headers, String charset, String cookieValue, String cookiename, String proxyhost, String proxyPort)
            throws Exception {
        return proxy.sendPost(url, contentType, accept, data, param, headers, charset, cookieValue, cookiename, proxyhost, proxyPort);
    }

    public static String sendHttpAsString(String url, String contentType, String accept, Object data, Map param, Map<String, String> headers, String charset, String cookieValue)
            throws Exception {
        return proxy.sendHttpAsString(url, contentType, accept, data, param, headers, charset, cookieValue);
    }

    public static String sendHttpAsString(String url, String contentType, String accept, Object data, Map param, Map<String, String> headers, String charset, String cookieValue, String method) throws Exception {
        return proxy.sendHttpAsString(url, contentType, accept, data, param, headers, charset, cookieValue, method);
    }

    /**
     * The returned stream is tied to the open connection of the shared proxy's request and must be
     * read before the connection is discarded.
     */
    public static InputStream sendHttpAsStream(String url, String contentType, String accept, Object data, Map param, Map<String, String> headers, String charset) throws Exception {
        return proxy.sendHttpAsStream(url, contentType, accept, data, param, headers, charset);
    }

    public static InputStream sendHttpAsStream(String url, String contentType, String accept, Object data, Map param, Map<String, String> headers, String charset, String cookieValue) throws Exception {
        return proxy.sendHttpAsStream(url, contentType, accept, data, param, headers, charset, cookieValue);
    }

    /**
     * data is typed String here, so the body is always sent as a string entity when the POST path
     * is taken.
     */
    public static InputStream sendHttpAsStream(String url, String contentType, String accept, String data, Map param, Map<String, String> headers, String charset, String cookieValue, String method)
            throws Exception {
        return proxy.sendHttpAsStream(url, contentType, accept, data, param, headers, charset, cookieValue, method);
    }
}
