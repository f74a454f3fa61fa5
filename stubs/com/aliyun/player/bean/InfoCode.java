package com.aliyun.player.bean;

/**
 * Stand-in for the Aliyun Player SDK's info codes (the SDK is not served). The simulated player
 * reports its play position with {@link #CurrentPosition}.
 */
public enum InfoCode {
    CurrentPosition
}
