package com.aliyun.player.source;

/**
 * Stand-in for the Aliyun Player SDK's STS credentials type (the SDK is not served). It is only
 * the second parameter type of {@code AliListPlayer.moveTo}, which the code calls with null for
 * plain URL sources, so it carries nothing.
 */
public class StsInfo {
}
