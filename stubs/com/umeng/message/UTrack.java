package com.umeng.message;

/**
 * Stand-in for Umeng Push's alias tracking types (the served AAR needs native code and the agoo
 * push runtime, which this device does not have). Only the result callback is used.
 */
public class UTrack {

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
