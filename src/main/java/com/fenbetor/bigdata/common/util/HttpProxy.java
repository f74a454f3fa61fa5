/*
 * Sends HTTP GET and POST requests through Apache Commons HttpClient 3.x and returns either the
 * executed method object or its response body as a string or stream. Every convenience overload
 * ends up in the full sendGet or sendPost. Those build the query string or body, the cookie, the
 * headers, an optional proxy and the timeouts on a new HttpClient for each call, execute the
 * request, and then replace the instance's responseHeaders map with the response headers. Read
 * getResponseHeader after a send, because the next send on the same instance overwrites it.
 */
package com.fenbetor.bigdata.common.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethodBase;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.ByteArrayRequestEntity;
import org.apache.commons.httpclient.methods.FileRequestEntity;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.InputStreamRequestEntity;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;

public class HttpProxy {
    /**
     * Short tokens that sendPost copies as-is into the Accept header; they are not full MIME
     * types.
     */
    public static final String ACCEPT_XML = "xml";
    public static final String ACCEPT_JSON = "json";
    public static final String CONTENTTYPE_FORM = "application/x-www-form-urlencoded";
    public static final String CONTENTTYPE_MULTIPART = "multipart/form-data";
    public static final String CONTENTTYPE_XML = "text/xml";
    public static final String CONTENTTYPE_JSON = "text/json";

    /**
     * Name used in the Cookie header when a cookieValue is given without an explicit cookieName,
     * e.g. cookieValue "abc" produces "JSESSIONID=abc".
     */
    private String COOKIENAME = "JSESSIONID";
    /**
     * Milliseconds applied to both the socket and the connection timeout of every request; the
     * default 0 leaves both waits unbounded.
     */
    private int TIMEOUT = 0;
    /**
     * Headers of the most recent response. The map is replaced only after a request has executed,
     * so a send that throws leaves the previous snapshot in place.
     */
    private Map<String, String> responseHeaders = new HashMap<String, String>();

    public HttpProxy() {
    }

    public HttpProxy(int timeout) {
        TIMEOUT = timeout;
    }

    public HttpProxy(String cookie, int timeout) {
        COOKIENAME = cookie;
        TIMEOUT = timeout;
    }

    public String getCookiename() {
        return COOKIENAME;
    }

    public void  setCookiename(String cookiename) {
        COOKIENAME = cookiename;
    }

    public int getTimeout() {
        return TIMEOUT;
    }

    public void setTimeout(int timeout) {
        TIMEOUT = timeout;
    }

    /**
     * Returns the current map itself; after a later send this field points to a new map, so a
     * reference taken earlier keeps the older headers.
     */
    public Map<String, String> getResponseHeaders() {
        return this.responseHeaders;
    }

    /**
     * Looks up the exact header name as the server sent it; HashMap keys are case-sensitive, and
     * for a repeated header only the last value was kept.
     */
    public String getResponseHeader(String name) {
        if (responseHeaders == null) {
            return null;
        }

        return responseHeaders.get(name);
    }

    // "cookieValue" is the session cookie value
    public GetMethod sendGet(String url, Map data, Map<String, String> headers, String charset, String cookieValue,
                             String cookieName, String proxy, String proxyPort) throws Exception {

        GetMethod get = new GetMethod(url);
        // Each entry becomes a query parameter through toString on key and value, so values must
        // be non-null.
        if (data != null) {
            NameValuePair[] param = new NameValuePair[data.keySet().size()];
            int i = 0;
            for (Object obj : data.keySet()) {
                Object objvalue = data.get(obj);
                param[i] = new NameValuePair(obj.toString(), objvalue.toString());
                i++;
            }
            get.setQueryString(param);
        }

        // A Cookie header is sent only when cookieValue is set; cookieName then overrides the
        // instance default.
        String cname = COOKIENAME;
        if (cookieValue != null) {
            if (cookieName != null) {
                cname = cookieName;
            }

            get.setRequestHeader("Cookie", cname + "=" + cookieValue);
        }

        // Every non-null caller header is applied; a default content type is set only when the
        // map lacks the exact key "Content-type".
        if (headers != null) {
            for (Object obj : headers.keySet()) {
                if (headers.get(obj) == null) {
                    continue;
                }
                get.setRequestHeader(obj.toString(), headers.get(obj).toString());
            }
        }
        if (headers == null || headers.get("Content-type") == null) {
            // With a null charset argument this yields "text/xml; charset=UTF-8".
            get.setRequestHeader("Content-type", "text/xml; charset=" + (charset == null?"UTF-8":charset));
        }

        HttpClient httpClient = new HttpClient();
        // proxyPort is parsed as an int, so a non-numeric value throws
        // NumberFormatException; both values must be non-null for a proxy to be used.
        if ((proxy != null) && (proxyPort != null)) {
            httpClient.getHostConfiguration().setProxy(proxy, Integer.parseInt(proxyPort));
        }

        httpClient.getParams().setIntParameter("http.socket.timeout", this.TIMEOUT);
        httpClient.getParams().setIntParameter("http.connection.timeout", this.TIMEOUT);
        // Both failure types are wrapped in a plain Exception with a fixed connection-failure
        // message, and the original is kept as the cause.
        try {
            httpClient.executeMethod(get);
        }
        catch (HttpException e) {
            e.printStackTrace();
            throw new Exception("连接超时或信道错误", e);
        }
        catch (IOException e) {
            e.printStackTrace();
            throw new Exception("连接超时或信道错误", e);
        }

        // The map is rebuilt only after executeMethod returns; if a header name repeats, put keeps
        // the last value.
        this.responseHeaders = new HashMap<String, String>();
        Header[] receivedHeaders = get.getResponseHeaders();

        for (int i = 0; i < receivedHeaders.length; i++) {
            String name = receivedHeaders[i].getName();
            String value = receivedHeaders[i].getValue();
            this.responseHeaders.put(name, value);
        }

        // The body has not been read yet; callers consume it through getResponseBodyString or
        // getResponseBodyAsStream.
        return get;
    }


    public PostMethod sendPost(String url, String contentType, String accept, Object data, Map param, Map<String, String> headers,
                               String charset, String cookieValue, String cookieName, String proxy, String proxyPort) throws Exception {

        PostMethod post = new PostMethod(url);

        // The charset starts as given and the content type as contentType; the branch below
        // fills in defaults.
        String cname = COOKIENAME;
        String ctype = contentType;
        if (cookieValue != null) {
            if (cookieName != null) {
                cname = cookieName;
            }
            post.setRequestHeader("Cookie", cname + "=" + cookieValue);
        }

        // When the caller's headers include Content-type, an explicit contentType still wins over
        // it and the charset is left as given, possibly null; only the else branch defaults to
        // UTF-8 and text/xml.
        if (headers != null && headers.get("Content-type") != null) {
            if (contentType == null) {
                ctype = headers.get("Content-type").toString();
            }
            else {
                ctype = contentType;
            }
            // Every non-null caller header is copied, including Content-type; the body branches
            // below may then overwrite Content-type with ctype.
            for (Object obj : headers.keySet()) {
                if (headers.get(obj) == null) {
                    continue;
                }
                post.setRequestHeader(obj.toString(), headers.get(obj).toString());
            }
        }
        else {
            if (charset == null) {
                charset = "UTF-8";
            }

            if (contentType == null) {
                ctype = CONTENTTYPE_XML;
            }
        }

        if (accept != null) {
            post.setRequestHeader("Accept", accept);
        }

        // The body mode depends on which of param and data are non-null. With param only and a
        // non-multipart ctype, the pairs go into the URL query string rather than a form body,
        // and a separate header literally named charset is added.
        if ((param != null) && (data == null) && !ctype.equals(CONTENTTYPE_MULTIPART)) {
            NameValuePair[] nameValueParam = new NameValuePair[param.keySet().size()];
            int i = 0;
            for (Object obj : param.keySet()) {
                Object objvalue = param.get(obj);
                nameValueParam[i] = new NameValuePair(obj.toString(), objvalue.toString());
                i++;
            }
            post.setRequestHeader("Content-type", ctype);
            post.setRequestHeader("charset", charset);
            post.setQueryString(nameValueParam);
        }
        else if ((param == null) && (data != null)) {
            post.setRequestHeader("Content-type", ctype);
            post.setRequestHeader("charset", charset);
            if ((data instanceof String)) {
                post.setRequestEntity(new StringRequestEntity((String)data, ctype, charset));
            }
            else if ((data instanceof InputStream)) {
                post.setRequestEntity(new InputStreamRequestEntity((InputStream)data));
            }
            else if ((data instanceof byte[]))
                post.setRequestEntity(new ByteArrayRequestEntity((byte[])data, ctype));
            else if ((data instanceof File))
                post.setRequestEntity(new FileRequestEntity((File)data, ctype));
        }
        else if ((param != null) && (ctype.equals(CONTENTTYPE_MULTIPART))) {
            // parts is sized for all entries but filled from index 0 only for File and String
            // values; multlen counts the filled slots and other value types are skipped.
            int len = param.keySet().size();
            int multlen = 0;
            Part[] parts = new Part[len];
            for (Object obj : param.keySet()) {
                Object objvalue = param.get(obj);

                if ((objvalue instanceof File)) {
                    File file = (File)objvalue;
                    String fname = file.getName();
                    FilePart partstring = new FilePart(obj.toString(), fname, file, CONTENTTYPE_MULTIPART, charset);
                    parts[multlen] = partstring;
                    multlen++;
                }
                else if ((objvalue instanceof String)) {
                    StringPart partstring = new StringPart(obj.toString(), (String)objvalue, charset);
                    parts[multlen] = partstring;
                    multlen++;
                }

            }

            // An entity is attached only if at least one part was built; otherwise the POST goes
            // out with no body.
            if (len > 0 && multlen > 0) {
                post.removeRequestHeader("Content-type");
                post.setRequestEntity(new MultipartRequestEntity(parts, post.getParams()));
            }
        }

        HttpClient httpClient = new HttpClient();

        if ((proxy != null) && (proxyPort != null)) {
            httpClient.getHostConfiguration().setProxy(proxy, Integer.parseInt(proxyPort));
        }

        httpClient.getParams().setIntParameter("http.socket.timeout", this.TIMEOUT);
        httpClient.getParams().setIntParameter("http.connection.timeout", this.TIMEOUT);
        try {
            int httpcode = httpClient.executeMethod(post);

            // Only 200 counts as success, so 201 or 204 also throw. This exception is caught by
            // the last catch below, which rethrows it with the transfer-error message and keeps
            // "Error HttpCode=404" (for a 404) as the cause.
            if (httpcode != 200) {
                post.releaseConnection();
                String errortxt = "Error HttpCode=" + httpcode;
                throw new Exception(errortxt);
            }

        }
        catch (ConnectException e) {
            throw new ConnectException("连接超时或信道错误");
        }
        catch (HttpException e) {
            throw new Exception("连接超时或信道错误", e);
        }
        catch (IOException e) {
            throw new Exception("连接超时或信道错误", e);

        }
        catch (Exception e) {
            throw new Exception("传输错误", e);
        }

        this.responseHeaders = new HashMap();

        Header[] receivedHeaders = post.getResponseHeaders();
        for (int i = 0; i < receivedHeaders.length; i++) {
            String name = receivedHeaders[i].getName();
            String value = receivedHeaders[i].getValue();
            this.responseHeaders.put(name, value);
        }

        return post;
    }

    /**
     * Sends a POST without a session cookie or proxy; the returned stream reads from the live
     * connection, which is not released here.
     */
    public InputStream sendHttpAsStream(String url, String contentType, String accept, Object data, Map param, Map<String, String> headers, String charset)
            throws Exception {
        PostMethod post = sendPost(url, contentType, accept, data, param, headers, charset, null, null, null, null);
        return post.getResponseBodyAsStream();
    }

    public PostMethod sendPost(String url, String contentType, String accept, Object data, Map param, Map<String, String> headers, String charset, String cookieValue) throws Exception
    {
        return sendPost(url, contentType, accept, data, param, headers, charset, cookieValue, null, null, null);
    }

    public String sendHttpAsString(String url, String contentType, String accept, Object data, Map param, Map<String, String> headers, String charset, String cookieValue)
            throws Exception {
        PostMethod post = sendPost(url, contentType, accept, data, param, headers, charset, cookieValue);
        return getResponseBodyString(post);
    }

    /**
     * The method name is matched case-insensitively, and any value other than POST or GET falls
     * back to POST; a null method throws. On GET, param becomes the query string, while data,
     * contentType and accept are not used.
     */
    public String sendHttpAsString(String url, String contentType, String accept, Object data, Map param, Map<String, String> headers, String charset, String cookieValue, String method)
            throws Exception {
        String result = "";
        PostMethod post;

        if (method.toUpperCase().equals("POST")) {
            post = sendPost(url, contentType, accept, data, param, headers, charset, cookieValue);
            result = getResponseBodyString(post);
        }
        else if (method.toUpperCase().equals("GET")) {
            GetMethod get = sendGet(url, param, headers, charset, cookieValue);
            result = getResponseBodyString(get);
        }
        else {
            post = sendPost(url, contentType, accept, data, param, headers, charset, cookieValue);
            result = getResponseBodyString(post);
        }

        return result;
    }

    public InputStream sendHttpAsStream(String url, String contentType, String accept, Object data, Map param, Map<String, String> headers, String charset, String cookieValue)
            throws Exception {
        PostMethod post = sendPost(url, contentType, accept, data, param, headers, charset, cookieValue);
        return post.getResponseBodyAsStream();
    }

    /**
     * Same dispatch as the string variant, but returns the unread body stream of whichever method
     * ran.
     */
    public InputStream sendHttpAsStream(String url, String contentType, String accept, String data, Map param, Map<String, String> headers, String charset, String cookieValue, String method)
            throws Exception {
        PostMethod post;
        GetMethod get;
        if (method.toUpperCase().equals("POST")) {
            post = sendPost(url, contentType, accept, data, param, headers, charset, cookieValue);
            return post.getResponseBodyAsStream();
        }
        if (method.toUpperCase().equals("GET")) {
            get = sendGet(url, param, headers, charset, cookieValue);
            return get.getResponseBodyAsStream();
        }

        post = sendPost(url, contentType, accept, data, param, headers, charset, cookieValue);
        return post.getResponseBodyAsStream();
    }

    /**
     * Decodes the whole response body with the charset HttpClient reports for the response, and
     * falls back to UTF-8 if it reports none.
     */
    private String getResponseBodyString(HttpMethodBase connmethod) throws Exception {
        String resstring = null;
        String charset = connmethod.getResponseCharSet();

        if (charset == null) {
            charset = "UTF-8";
        }

        InputStream in = connmethod.getResponseBodyAsStream();
        // Returns null when there is no body stream. The stream is closed only after a complete
        // read; an exception thrown by read leaves it open.
        if (in != null) {
            ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
            byte[] buff = new byte[1024];
            int rc = 0;
            // read returns -1 at end of stream, which ends the loop; a 2500-byte body arrives as
            // chunks of 1024, 1024 and 452 bytes.
            while ((rc = in.read(buff)) > 0) {
                swapStream.write(buff, 0, rc);
            }
            resstring = new String(swapStream.toByteArray(), charset);
            in.close();
        }

        return resstring;
    }

    /**
     * POST with param only (data null), so the pairs travel in the query string unless ctype is
     * multipart.
     */
    public String sendHttp(String url, String contentType, String accept, Map param, Map<String, String> headers) throws Exception {
        return sendHttpAsString(url, contentType, accept, null, param, headers, null, null);
    }

    public String sendHttp(String url, String contentType, String accept, Map param, Map<String, String> headers, String charset, String cookieValue) throws Exception {
        return sendHttpAsString(url, contentType, accept, null, param, headers, charset, cookieValue);
    }

    public String sendHttp(String url, String contentType, String accept, Map param, Map<String, String> headers, String charset, String cookieValue, String method) throws Exception {
        return sendHttpAsString(url, contentType, accept, null, param, headers, charset, cookieValue, method);
    }

    public String sendHttp(String url, String contentType, String accept, Map param, Map<String, String> headers, String method) throws Exception {
        return sendHttpAsString(url, contentType, accept, null, param, headers, null, null, method);
    }

    public String sendHttp(String url, String contentType, String accept, Map param, String charset) throws Exception {
        return sendHttpAsString(url, contentType, accept, null, param, null, charset, null);
    }

    /**
     * When the argument's static type is Map, Java picks the Map param overload below, because Map
     * is more specific than Object; only other types land here as a raw body.
     */
    public String sendHttp(String url, String contentType, String accept, Object data, String charset, String method) throws Exception {
        return sendHttpAsString(url, contentType, accept, data, null, null, charset, null, method);
    }

    public String sendHttp(String url, String contentType, String accept, Map param, String charset, String method) throws Exception {
        return sendHttpAsString(url, contentType, accept, null, param, null, charset, null, method);
    }

    /**
     * As in the method-taking variant, a value whose static type is Map resolves to the Map
     * overload instead, so this one always sends data as the body.
     */
    public String sendHttp(String url, String contentType, String accept, Object data, String charset) throws Exception {
        return sendHttpAsString(url, contentType, accept, data, null, null, charset, null);
    }

    /**
     * No cookie name and no proxy; cookieValue alone still produces a cookie using the instance
     * default name.
     */
    public GetMethod sendGet(String url, Map data, Map<String, String> headers, String charset, String cookieValue)
            throws Exception {
        return sendGet(url, data, headers, charset, cookieValue, null, null, null);
    }
}
