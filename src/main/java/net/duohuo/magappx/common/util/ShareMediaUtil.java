/*
 * Share platforms: which ones are served by the social share SDK (as opposed to in-app targets).
 */
package net.duohuo.magappx.common.util;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareMediaUtil {

    public static boolean isUmengMedia(SHARE_MEDIA media) {
        return media == SHARE_MEDIA.WEIXIN || media == SHARE_MEDIA.WEIXIN_CIRCLE
                || media == SHARE_MEDIA.QQ || media == SHARE_MEDIA.QZONE || media == SHARE_MEDIA.SINA;
    }
}
