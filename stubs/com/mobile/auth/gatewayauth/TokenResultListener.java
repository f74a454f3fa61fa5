package com.mobile.auth.gatewayauth;

/**
 * Stand-in for the Aliyun phone-number auth SDK's result listener (the SDK ships as local AARs,
 * not through the package registries). Both methods receive a {@code TokenRet} as JSON text.
 */
public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
