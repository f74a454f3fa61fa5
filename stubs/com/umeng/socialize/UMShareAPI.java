package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for Umeng Share's API object (Umeng Share is not served by the package registries).
 * Activities pass their results to it so that a share or sign-in waiting in another app can
 * finish; on this device no such flow is ever started (see {@link ShareAction}), so no result is
 * awaited.
 */
public class UMShareAPI {

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
