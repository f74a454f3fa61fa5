package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng Share's platform list (Umeng Share is not served by the package
 * registries). Only the platforms the code shares to are listed.
 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, SINA, QQ, QZONE
}
