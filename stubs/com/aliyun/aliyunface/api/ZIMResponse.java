package com.aliyun.aliyunface.api;

/**
 * Stand-in for the Aliyun face verification SDK's result (the SDK ships as local native AARs, not
 * through the package registries). Code 1000 ({@link ZIMFacade#CODE_PASSED}) means the face step
 * passed, {@link ZIMFacade#CODE_UNAVAILABLE} that there was no verification to run.
 */
public class ZIMResponse {

    public int code;
}
