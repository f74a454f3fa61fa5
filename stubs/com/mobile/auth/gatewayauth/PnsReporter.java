package com.mobile.auth.gatewayauth;

/**
 * Stand-in for the Aliyun phone-number auth SDK's log reporter (the SDK ships as local AARs, not
 * through the package registries).
 */
public class PnsReporter {

    private boolean loggerEnable = true;

    public void setLoggerEnable(boolean enable) {
        this.loggerEnable = enable;
    }
}
