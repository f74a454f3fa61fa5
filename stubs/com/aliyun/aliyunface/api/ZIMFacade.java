package com.aliyun.aliyunface.api;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the Aliyun face verification SDK (it ships as local AARs with native face
 * detection, not through the package registries, and this device has no such service). The
 * device description for the server is given as the SDK gives it, a JSON text. verify stands for
 * the device's camera step: for a certify id the server issued it answers on the main thread that
 * the face was taken ({@link #CODE_PASSED}); the server's check then gives the result. Without a
 * certify id there is nothing to verify, and it answers that the service is unavailable.
 */
public class ZIMFacade {

    /** Answer code of this stand-in when there is no verification to run (no certify id). */
    public static final int CODE_UNAVAILABLE = 1001;
    /** Answer code of the SDK when the face step passed. */
    public static final int CODE_PASSED = 1000;

    ZIMFacade() {
    }

    /** Installs the SDK's runtime; there is none to install here. */
    public static void install(Context context) {
    }

    /** Description of this device and app, sent to the server to start a verification. */
    public static String getMetaInfos(Context context) {
        JSONObject meta = new JSONObject();
        meta.put("deviceType", "android");
        meta.put("deviceModel", Build.MODEL);
        meta.put("osVersion", Build.VERSION.RELEASE);
        meta.put("appName", context.getPackageName());
        return meta.toJSONString();
    }

    public void verify(final String certifyId, boolean useMsgBox, final ZIMCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ZIMResponse response = new ZIMResponse();
                response.code = certifyId == null || certifyId.isEmpty() ? CODE_UNAVAILABLE : CODE_PASSED;
                callback.response(response);
            }
        });
    }
}
