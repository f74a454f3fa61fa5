package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.model.TokenRet;

/**
 * Stand-in for the Aliyun phone-number (one-tap) auth SDK (it ships as local AARs, not through
 * the package registries, and needs a carrier gateway this device does not have). Like the SDK it
 * is one helper per app whose listener is the last one given; a token request answers on the
 * main thread through onTokenFailed that the service is unavailable, and no auth page is ever
 * shown.
 */
public class PhoneNumberAuthHelper {

    /** Result code of this stand-in: one-tap auth is not available on this device. */
    public static final String CODE_UNAVAILABLE = "600011";

    private static PhoneNumberAuthHelper instance;

    private final PnsReporter reporter = new PnsReporter();
    private TokenResultListener listener;
    private String authSDKInfo;

    private PhoneNumberAuthHelper() {
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    /** The app's secret for the SDK. */
    public void setAuthSDKInfo(String info) {
        this.authSDKInfo = info;
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    public void getLoginToken(Context context, int timeoutMs) {
        final TokenResultListener target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    TokenRet ret = new TokenRet();
                    ret.setCode(CODE_UNAVAILABLE);
                    ret.setMsg("本机号码一键登录不可用");
                    target.onTokenFailed(JSON.toJSONString(ret));
                }
            }
        });
    }

    /** Closes the auth page; this stand-in never opens one. */
    public void quitLoginPage() {
    }
}
