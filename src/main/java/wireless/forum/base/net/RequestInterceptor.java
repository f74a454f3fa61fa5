/*
 * The NetInterceptor the application binds: puts the app's common request headers
 * (CzinfoApplication.getRequestHeaders: login token, device ids, push token, nonce, timestamp...)
 * on every Net request before it is sent.
 */
package wireless.forum.base.net;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.net.Net;
import net.duohuo.core.net.NetInterceptor;

import java.util.Map;

import wireless.forum.CzinfoApplication;

public class RequestInterceptor implements NetInterceptor {

    @Override
    public void intercept(Net net) {
        JSONObject headers = CzinfoApplication.getRequestHeaders();
        for (Map.Entry<String, Object> header : headers.entrySet()) {
            net.header(header.getKey(), header.getValue() == null ? "" : String.valueOf(header.getValue()));
        }
    }
}
