/*
 * Stands in for the client class of the gateway vendor's SDK jar, which no package registry
 * serves. It fetches a client-credentials token and posts resource calls to the gateway through
 * HttpUtil. The setting gateway.server (system property, e.g. http://127.0.0.1:8090) replaces the
 * scheme, host and port of every call's address, keeping path and query, so that the calls reach a
 * gateway on this machine instead of the address IConstant names.
 */
package com.fenbetor.bigdata.client;

import com.fenbetor.bigdata.client.exception.ResourceException;
import com.fenbetor.bigdata.client.model.Token;
import com.fenbetor.bigdata.common.RequestEntity;
import com.fenbetor.bigdata.common.ResponseEntity;
import com.fenbetor.bigdata.common.util.JsonUtil;
import com.fenbetor.bigdata.common.util.HttpUtil;

import java.net.URLEncoder;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 网关资源管理
 */
public class ResourceManager {

    /** 网关地址设置（系统属性），设置后替换每次调用地址的协议、主机和端口 */
    public static final String SERVER_PROPERTY = "gateway.server";

    /**
     * 客户端凭证方式获取token
     * @param tokenUrl 认证地址
     * @return 网关签发的token，失败时抛出ResourceException
     */
    public Token getTokenByClientCredit(String tokenUrl, String clientId, String clientSecret) {
        try {
            String form = "grant_type=client_credentials&client_id=" + URLEncoder.encode(clientId, "UTF-8")
                    + "&client_secret=" + URLEncoder.encode(clientSecret, "UTF-8");
            String resultJson = HttpUtil.sendHttp(serverUrl(tokenUrl), HttpUtil.CONTENTTYPE_FORM, HttpUtil.ACCEPT_JSON,
                    (Object) form, "UTF-8");
            return JsonUtil.toObject(resultJson, Token.class);
        } catch (Exception ex) {
            throw new ResourceException(ex);
        }
    }

    /**
     * 请求资源路由（不指定数据类型）
     * @return ResponseEntity 返回数据
     */
    public ResponseEntity getResource(String resUrl, String accessToken, String resId, Map params) {
        try {
            String url = resUrl + "?access_token=" + accessToken + "&resourceId=" + resId;
            RequestEntity req = new RequestEntity();
            req.setParams(params);
            String resultJson = HttpUtil.sendHttp(serverUrl(url), HttpUtil.CONTENTTYPE_JSON, HttpUtil.ACCEPT_JSON,
                    JsonUtil.toJson(req), "UTF-8");
            return JsonUtil.toObject(resultJson, ResponseEntity.class);
        } catch (Exception ex) {
            throw new ResourceException(ex);
        }
    }

    /**
     * The address a call goes to: unchanged without the gateway.server setting, otherwise the
     * setting followed by the path and query of url.
     */
    protected static String serverUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        int authority = url.indexOf("://");
        if (StringUtils.isBlank(server) || authority < 0) {
            return url;
        }
        String rest = url.substring(authority + 3);
        int pathStart = StringUtils.indexOfAny(rest, "/?#");
        return StringUtils.removeEnd(server.trim(), "/") + (pathStart < 0 ? "" : rest.substring(pathStart));
    }
}
