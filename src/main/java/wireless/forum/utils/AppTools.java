/*
 * Whether WeChat (package com.tencent.mm) is installed, before a WeChat login is offered.
 */
package wireless.forum.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppTools {

    static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static boolean isWeixinAvilible(Context context) {
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
