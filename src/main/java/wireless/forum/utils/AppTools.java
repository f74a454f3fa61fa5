/*
 * Whether WeChat (package com.tencent.mm) is installed, before a WeChat login is offered.
 */
package wireless.forum.utils;

import android.content.Context;

import net.duohuo.core.util.AppUtil;

public class AppTools {

    static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static boolean isWeixinAvilible(Context context) {
        return AppUtil.isAppInstall(WECHAT_PACKAGE);
    }
}
