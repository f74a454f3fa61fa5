package com.aliyun.player.aliyunplayer.theme;

/**
 * Stand-in for the colour themes of the Aliyun player UI module (a vendored demo module that is
 * not published; its player SDK cannot load here). Only the theme the code picks is listed.
 */
public enum Theme {
    Red
}
