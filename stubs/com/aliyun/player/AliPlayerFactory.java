package com.aliyun.player;

import android.content.Context;

/**
 * Stand-in for the Aliyun Player SDK's factory (the SDK is not served and its engine is native):
 * hands out the simulated players of this package.
 */
public class AliPlayerFactory {

    public static AliPlayer createAliPlayer(Context context) {
        return new AliPlayer(context);
    }

    public static AliListPlayer createAliListPlayer(Context context) {
        return new AliListPlayer(context);
    }
}
