package com.mobile.auth.gatewayauth.model;

/**
 * Stand-in for the Aliyun phone-number auth SDK's result (the SDK ships as local AARs, not through
 * the package registries): result code, message and, on success, the token. It travels as JSON
 * text, so it has the accessors fastjson needs.
 */
public class TokenRet {

    private String code;
    private String msg;
    private String token;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
