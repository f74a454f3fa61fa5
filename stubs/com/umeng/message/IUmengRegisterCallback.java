package com.umeng.message;

/**
 * Stand-in for Umeng Push's registration callback (the served AAR needs native code and the agoo
 * push runtime, which this device does not have).
 */
public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
