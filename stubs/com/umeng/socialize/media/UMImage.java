package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for Umeng Share's image (Umeng Share is not served by the package registries): a
 * picture given as a drawable resource or as a URL.
 */
public class UMImage {

    private final int resId;
    private final String url;

    public UMImage(Context context, int resId) {
        this.resId = resId;
        this.url = null;
    }

    public UMImage(Context context, String url) {
        this.resId = 0;
        this.url = url;
    }
}
