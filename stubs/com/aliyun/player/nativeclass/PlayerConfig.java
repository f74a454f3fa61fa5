package com.aliyun.player.nativeclass;

/**
 * Stand-in for the Aliyun Player SDK's player options (the SDK is not served). Only the option
 * the code sets is kept.
 */
public class PlayerConfig {

    /** Whether the last frame is cleared from the view when playback stops. */
    public boolean mClearFrameWhenStop = false;
}
