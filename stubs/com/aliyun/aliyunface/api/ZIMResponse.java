package com.aliyun.aliyunface.api;

/**
 * Stand-in for the Aliyun face verification SDK's result (the SDK ships as local native AARs, not
 * through the package registries). Code 1000 means the face check passed; this stand-in only
 * ever answers {@link ZIMFacade#CODE_UNAVAILABLE}.
 */
public class ZIMResponse {

    public int code;
}
