/*
 * The bridge between a TbsWebActivity and its page, added to the page as MagAndroidClient.
 * Page to app: setShareInfo (what the page wants shared, read back with getShareInfo; cleared
 * when a new page starts),
 * scanQR, picUpload and commentBar (each answered later through jsCallBack under its own name).
 * App to page: jsCallBack(name, value) calls the page's mag.jsCallBack(name, value) on the main
 * thread (the bridge methods run on a thread of the web view).
 */
package net.duohuo.magappx.common.web;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.zxing.activity.CaptureActivity;

public class WebObj {

    /** The request code TbsWebActivity answers with jsCallBack("scanQR", scanned text). */
    static final int CODE_QRCODE = 4100;

    final TbsWebActivity activity;
    private volatile JSONObject shareInfo;

    public WebObj(TbsWebActivity activity) {
        this.activity = activity;
    }

    /** Calls mag.jsCallBack(name, value) in the page. */
    public void jsCallBack(String name, String value) {
        final String js = "javascript:mag.jsCallBack(" + jsString(name) + "," + jsString(value == null ? "" : value) + ");";
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.webView.loadUrl(js);
            }
        });
    }

    /**
     * A JavaScript string literal of s: JSON with every non-ASCII character escaped, and "%" too,
     * because a javascript: URL may be percent-decoded before it runs.
     */
    static String jsString(String s) {
        return JSON.toJSONString(s, SerializerFeature.BrowserCompatible).replace("%", "\\u0025");
    }

    public void clearShareInfo() {
        shareInfo = null;
    }

    /** What the current page asked to be shared (a JSON object), or null. */
    public JSONObject getShareInfo() {
        return shareInfo;
    }

    @JavascriptInterface
    public void setShareInfo(String json) {
        shareInfo = JSON.parseObject(json);
    }

    /** Opens the scanner; the result comes back as jsCallBack("scanQR", text), "" when cancelled. */
    @JavascriptInterface
    public void scanQR() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.startActivityForResult(new Intent(activity, CaptureActivity.class), CODE_QRCODE);
            }
        });
    }

    /** Lets the user pick up to max pictures and uploads them; see PicUpload. */
    @JavascriptInterface
    public void picUpload(final int max) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.picUpload().pick(max);
            }
        });
    }

    /** Shows the comment bar at the bottom of the screen; see CommentBar. */
    @JavascriptInterface
    public void commentBar() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.commentBar();
            }
        });
    }
}
