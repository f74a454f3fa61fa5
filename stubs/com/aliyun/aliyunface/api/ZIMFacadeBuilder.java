package com.aliyun.aliyunface.api;

import android.content.Context;

/**
 * Stand-in for the Aliyun face verification SDK's entry point (the SDK ships as local native
 * AARs, not through the package registries): creates the facade for a screen.
 */
public class ZIMFacadeBuilder {

    public static ZIMFacade create(Context context) {
        return new ZIMFacade();
    }
}
