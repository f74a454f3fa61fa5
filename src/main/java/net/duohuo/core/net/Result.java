/*
 * A parsed server answer. Two body styles are read: the "mag" style
 * {success, code, msg, data, list, ...} and the REST style {data: {...} or [...], meta: {pagination}}
 * (also double-wrapped as {data: {data: [...], meta}}). success() is true for a 2xx answer whose
 * JSON body does not say success:false; msg() is "msg" or else "message"; getList() is the first
 * array found at data, data.data, list or data.list. isCache() marks an answer served from the
 * cache before the network one.
 */
package net.duohuo.core.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import okhttp3.Response;

public class Result {

    /** The whole body; empty when the body is not a JSON object. */
    public JSONObject jo;

    /** The network answer (its body already read); null for a cached answer. */
    public Response response;

    private final int httpCode;
    private final String plain;
    private final boolean cache;
    /** Whether the body is a JSON object. */
    private final boolean json;

    Result(Response response, int httpCode, String plain, boolean cache) {
        this.response = response;
        this.httpCode = httpCode;
        this.plain = plain;
        this.cache = cache;
        JSONObject parsed = null;
        try {
            Object value = JSON.parse(plain);
            if (value instanceof JSONObject) {
                parsed = (JSONObject) value;
            }
        } catch (RuntimeException e) {
            // not JSON: plain() still has the text
        }
        this.jo = parsed != null ? parsed : new JSONObject();
        this.json = parsed != null;
    }

    public boolean success() {
        if (httpCode < 200 || httpCode >= 300 || !json) {
            return false;
        }
        return !jo.containsKey("success") || Boolean.TRUE.equals(jo.getBoolean("success"));
    }

    public JSONObject json() {
        return jo;
    }

    public String plain() {
        return plain;
    }

    public boolean isCache() {
        return cache;
    }

    public String msg() {
        String msg = jo.getString("msg");
        if (msg == null || msg.length() == 0) {
            msg = jo.getString("message");
        }
        return msg == null ? "" : msg;
    }

    public String code() {
        return jo.getString("code");
    }

    public Object get(String key) {
        return jo.get(key);
    }

    /** The "data" object, or null when data is missing or not an object. */
    public JSONObject getData() {
        Object data = jo.get("data");
        return data instanceof JSONObject ? (JSONObject) data : null;
    }

    /** The "data" object as a bean, or null when there is none. */
    public <T> T getData(Class<T> type) {
        JSONObject data = getData();
        return data == null ? null : data.toJavaObject(type);
    }

    /** The REST answer's "data" object. */
    public JSONObject getRData() {
        return getData();
    }

    /** The REST answer's "data" array, or null when data is not an array. */
    public JSONArray getRDataArray() {
        Object data = jo.get("data");
        return data instanceof JSONArray ? (JSONArray) data : null;
    }

    public JSONArray getList() {
        Object data = jo.get("data");
        if (data instanceof JSONArray) {
            return (JSONArray) data;
        }
        JSONObject dataObject = data instanceof JSONObject ? (JSONObject) data : null;
        if (dataObject != null && dataObject.get("data") instanceof JSONArray) {
            return dataObject.getJSONArray("data");
        }
        if (jo.get("list") instanceof JSONArray) {
            return jo.getJSONArray("list");
        }
        if (dataObject != null && dataObject.get("list") instanceof JSONArray) {
            return dataObject.getJSONArray("list");
        }
        return null;
    }

    public <T> List<T> getList(Class<T> type) {
        JSONArray list = getList();
        return list == null ? null : list.toJavaList(type);
    }
}
