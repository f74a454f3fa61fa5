/*
 * Stands in for the token model of the gateway vendor's SDK jar (not served): the OAuth
 * client-credentials answer, read from the gateway's JSON by fastjson.
 */
package com.fenbetor.bigdata.client.model;

/**
 * 网关访问令牌
 */
public class Token {

    private String access_token;

    /** 有效期（秒） */
    private long expires_in;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public long getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(long expires_in) {
        this.expires_in = expires_in;
    }
}
