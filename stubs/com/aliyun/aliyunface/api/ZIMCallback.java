package com.aliyun.aliyunface.api;

/**
 * Stand-in for the Aliyun face verification SDK's result callback (the SDK ships as local native
 * AARs, not through the package registries). Returns whether the result was handled.
 */
public interface ZIMCallback {
    boolean response(ZIMResponse response);
}
