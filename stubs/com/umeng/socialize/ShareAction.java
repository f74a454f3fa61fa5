package com.umeng.socialize;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Stand-in for Umeng Share's share action (Umeng Share is not served by the package registries,
 * and this device has no share service or platform apps). It collects the page, platform and
 * listener as the real one does; share() then answers on the main thread as the device does:
 * onStart, then onResult when the platform's app is installed (it takes the page), else onError.
 */
public class ShareAction {

    private final Activity activity;
    private UMWeb web;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        final SHARE_MEDIA target = platform;
        final UMShareListener listener = callback;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(target);
                if (installed(target)) {
                    listener.onResult(target);
                } else {
                    listener.onError(target, new Throwable("share to " + target + " is not available on this device"));
                }
            }
        });
    }

    /** Whether the app that takes shares to the platform is on the device. */
    private boolean installed(SHARE_MEDIA target) {
        String app = target == SHARE_MEDIA.SINA ? "com.sina.weibo"
                : target == SHARE_MEDIA.QQ || target == SHARE_MEDIA.QZONE ? "com.tencent.mobileqq" : "com.tencent.mm";
        try {
            activity.getPackageManager().getPackageInfo(app, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
