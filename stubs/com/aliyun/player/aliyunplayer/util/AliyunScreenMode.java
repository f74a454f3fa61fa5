package com.aliyun.player.aliyunplayer.util;

/**
 * Stand-in for the screen modes of the Aliyun player UI module (a vendored demo module that is
 * not published): the player view is either in its place in the layout or full screen.
 */
public enum AliyunScreenMode {
    Small, Full
}
