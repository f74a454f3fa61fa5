/*
 * Specializes the shared business web view. It decides which URLs leave the page for app schemes
 * or external viewers, serves bundled scripts and emotion images locally, and picks the user agent
 * and query parameters per domain. It forwards page events to an optional WebViewEventCallback.
 * loadFromNet is the entry point for loading, and urlOvewrite is shared by it, onCreateWindow and
 * shouldOverrideUrlLoading, so all three treat non-http and archive links alike. It also acts as a
 * nested-scrolling child through a NestedScrollingChildHelper.
 */
package net.duohuo.magappx.common.web;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.LogUtil;
import net.duohuo.magappx.API;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.util.RecognitionUtil;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.common.util.UrlUtils;
import net.duohuo.magappx.main.login.UserPreference;
import net.duohuo.webview.AbstractBizWebView;
import net.duohuo.webview.CustomViewCallbackWrapper;
import net.duohuo.webview.FileChooserParamsWrapper;
import net.duohuo.webview.JsResultWrapper;
import net.duohuo.webview.SslErrorHandlerWrapper;
import net.duohuo.webview.ValueCallbackWrapper;
import net.duohuo.webview.WebResourceResponseSon;

import wireless.forum.R;
import wireless.forum.utils.SharedPreferencesUtils;

public class MagBizWebView extends AbstractBizWebView implements NestedScrollingChild {

    private final String key = "mag_custom_font_scale";
    String[] jsResoure = new String[]{"magjs-x.js", "jquery-1.8.0.min.js", "underscore-min.js", "vue-2.1.8.js"};

    private boolean isFirstLoad;
    WebViewEventCallback mWebViewEventCallback;
    RichContentCallback richContentCallback;

    public MagBizWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MagBizWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MagBizWebView(Context context){
        this(context, null);
    }

    public String getBaseUrl(){
        return baseUrl;
    }

    @Override
    protected void onCreateWindow(String url) {
        // A new-window request is not rendered here: links that urlOvewrite does not take over are
        // handed to UrlScheme.toUrl.
        if(!urlOvewrite(url)){
            UrlScheme.toUrl(getContext(), url);
        }
    }

    @Override
    protected void onJsConfirm(String message, final JsResultWrapper jsResultWrapper) {
        Ioc.get(IDialog.class).showDialog(getContext(), "提示", message, new DialogCallBack() {
            @Override
            public void onClick(int i) {
                // Only the positive button confirms; any other button index cancels, so the page's
                // confirm() is answered either way.
                if(i == DialogInterface.BUTTON_POSITIVE){
                    jsResultWrapper.confirm();
                }else{
                    jsResultWrapper.cancel();
                }
            }
        });
    }

    @Override
    public void onResClickRecognit(String code) {
        RecognitionUtil.decode(getContext(), code);
    }

    @Override
    protected void onReceivedSslError(SslErrorHandlerWrapper handler) {
        // Every SSL error cancels the request instead of proceeding.
        handler.cancel();
    }

    @Override
    protected void onJsAlert(String message) {
        Ioc.get(IDialog.class).showToastShort(getContext(), message);
    }

    @Override
    protected WebResourceResponseSon shouldInterceptRequest(String url) {
        // The three library scripts are matched by file-name suffix on any host and served from
        // raw resources. magjs-x.js and every other script reach the emotion check below, fail its
        // prefix test and get null.
        if(url.endsWith(".js")){
            if(url.endsWith("vue-2.1.8.js")){
                return new WebResourceResponseSon("application/x-javascript", "UTF-8", getContext().getResources().openRawResource(R.raw.vue));
            }else if(url.endsWith("underscore-min.js")){
                return new WebResourceResponseSon("application/x-javascript", "UTF-8", getContext().getResources().openRawResource(R.raw.underscore));
            }else if(url.endsWith("jquery-1.8.0.min.js")){
                return new WebResourceResponseSon("application/x-javascript", "UTF-8", getContext().getResources().openRawResource(R.raw.jquery));
            }
        }
        try {
            if(url.startsWith("https://circle.forum.example/public/emotion")){
                Uri url_true = Uri.parse(url);
                List<String> segments = url_true.getPathSegments();
                // Only paths of exactly three segments count. For .../public/emotion/smile.png the
                // segments are public, emotion and smile.png, and the name becomes smile.
                if(segments.size()==3){
                    String name = segments.get(2).replace(".png", "");
                    // The name must be a value of articl_face_map. It is then resolved by
                    // reflection to the R.drawable field of the same name; a missing field throws
                    // and lands in the catch.
                    if(TextFaceUtil.articl_face_map.containsValue(name)){
                        // emotion images are served from bundled drawables looked up by name
                        Field field = R.drawable.class.getDeclaredField(name);
                        int id = field.getInt(null);
                        return new WebResourceResponseSon("image/png", "UTF-8", getContext().getResources().openRawResource(id));
                    }
                }

            }

        } catch (Exception e) {
            // A lookup failure yields null, the same as an unmatched URL, so no local response is
            // supplied.
            return null;
        }

        return null;
    }

    @Override
    protected boolean shouldOverrideUrlLoading(String url, boolean isPop) {
        if(url.startsWith("re-callback://")){
            if(richContentCallback != null){
                String p = URLDecoder.decode(url.replaceFirst("re-callback://", ""));
                richContentCallback.reCallback(p);
            }
            return true;
        }else if(url.startsWith("re-")){
            return true;
        }
        if(urlOvewrite(url)){
            return true;
        }
        // Pop navigations are reloaded in this view with the current page as Referer and
        // html_response_json=1 removed. Returning false leaves ordinary links to the view's
        // default loading.
        if(isPop){
            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("Referer", getUrl());
            loadUrl(UrlUtils.deleteGetUrlParameter(url, "html_response_json=1"), extraHeaders);
            return true;
        }
        return false;
    }

    @Override
    protected void onShowFileChooser(ValueCallbackWrapper<Uri[]> filePathCallback, FileChooserParamsWrapper fileChooserParams) {
        if(mWebViewEventCallback != null){
            mWebViewEventCallback.onShowFileChooser(filePathCallback, fileChooserParams);
        }
    }

    @Override
    protected void openFileChooser(ValueCallbackWrapper<Uri> uploadMsg, String acceptType, String capture) {
        if(mWebViewEventCallback != null){
            mWebViewEventCallback.openFileChooser(uploadMsg, acceptType, capture);
        }
    }

    @Override
    protected void onReceivedTitle(String title) {
        if(mWebViewEventCallback == null){
            return;
        }
        // Empty titles and titles that are a data:text/html URL are not forwarded.
        if(!TextUtils.isEmpty(title) && !title.startsWith("data:text/html")){
            mWebViewEventCallback.onReceivedTitle(title);
        }

    }

    @Override
    protected void onHideCustomView() {
        if(mWebViewEventCallback != null){
            mWebViewEventCallback.onHideCustomView();
        }
    }

    @Override
    protected void onShowCustomView(View view, CustomViewCallbackWrapper customViewCallbackWrapper) {
        if(mWebViewEventCallback != null){
            mWebViewEventCallback.onShowCustomView(view, customViewCallbackWrapper);
        }
    }

    @Override
    protected void onProgressChanged(int newProgress) {
        // On every progress tick the is_night preference is written into the page's localStorage
        // as zww_theme_style: "1" when true and "0" otherwise. This way the value is present at
        // any stage of loading.
        int themeStyle = (boolean)SharedPreferencesUtils.get(Ioc.getApplicationContext(),"is_night",false) ? 1 : 0;
        loadUrl("javascript:window.localStorage.setItem('zww_theme_style','" + themeStyle+ "');");
        if(mWebViewEventCallback != null){
            mWebViewEventCallback.onProgressChanged(newProgress);
        }
    }

    @Override
    protected void onGeolocationPermissionsShowPrompt() {

    }

    @Override
    protected void onReceivedError(int errorCode, String description, String failingUrl) {
        if(mWebViewEventCallback != null){
            // Error code, description and URL are dropped; the callback only learns that the error
            // page should show.
            mWebViewEventCallback.onShowErrorPage();
        }
    }

    @Override
    protected void onPageFinished() {
        if(mWebViewEventCallback != null){
            mWebViewEventCallback.onPageFinished();
        }
    }

    @Override
    protected void onPageStarted(String url) {
        if(mWebViewEventCallback != null){
            mWebViewEventCallback.onPageStarted(url);
        }
    }



    public void loadFromNet(String url){
        // Empty URLs are ignored. URLs that urlOvewrite handles never reach the view or trigger
        // the loading callbacks.
        if(TextUtils.isEmpty(url)){
            return;
        }
        if(urlOvewrite(url)){
            return;
        }
        isFirstLoad = false;
        if(mWebViewEventCallback != null){
            // The progress bar is skipped when the URL carries mag_hide_progress=1, but the
            // loading indicator is always requested.
            if(!url.contains("mag_hide_progress=1")){
                mWebViewEventCallback.onShowProgress();
            }
            mWebViewEventCallback.onShowLoading();
        }
        // baseUrl is taken from the URL as requested, before any branch adds parameters.
        this.baseUrl = UrlUtils.getBaseUrl(url);
        SiteConfig siteConfig = Ioc.get(SiteConfig.class);
        // Three cases decide the user agent. An IP host or a host in domainWhite gets the
        // logged-in user's token plus a themecolor parameter. A host in domainCooperation gets a
        // union token fetched first. Any other host gets an empty token. Referer is always the URL
        // shown before this load starts.
        if (UrlUtils.isHostIP(url) || UrlUtils.isWhiteDomain(siteConfig.domainWhite, UrlUtils.getHost(url))) {
            UserPreference preference = Ioc.get(UserPreference.class);
            setUserAgentString(defaultUserAgent + " " + API.getUserAgent(preference.token));
            url = UrlUtils.addGetUrlParameter(url,"themecolor=" +getContext().getString(R.string.link));
            Map<String, String> cus = new HashMap<>();
            cus.put("Referer", getUrl());
            url.startsWith("https://circle.forum.example/");
            loadUrl(url, cus);
        } else if (UrlUtils.isWhiteDomain(siteConfig.domainCooperation, UrlUtils.getHost(url))) {
            // The cooperation page is loaded only inside the token callback, after the request
            // returns. The token comes from the data field of the JSON response.
            Net http = Net.url("https://circle.forum.example/mag/cloud/cloud/getUnionToken");
            http.showProgress(false);
            final String finalUrl = url;
            final String themedUrl = finalUrl + (finalUrl.contains("?") ? "&" : "?") + "themecolor=" +getContext().getString(R.string.link);
            http.get(new Task<Result>() {
                @Override
                public void onResult(Result r) {
                    String token = r.json().getString("data");
                    setUserAgentString(defaultUserAgent + " " + API.getUserAgent(token));
                    Map<String, String> cus = new HashMap<>();
                    cus.put("Referer", getUrl());
                    loadUrl(themedUrl, cus);
                }
            });

        }else{
            setUserAgentString(defaultUserAgent + " " + API.getUserAgent(""));
            Map<String, String> cus = new HashMap<>();
            cus.put("Referer", getUrl());
            loadUrl(url, cus);
        }
    }

    public boolean urlOvewrite(final String url) {
        // Anything not starting with http (which covers https) is treated as an app scheme and
        // handed to UrlScheme. Returning true tells every caller that the URL was consumed.
        if(!url.startsWith("http") && !url.startsWith("https")){
            UrlScheme.toUrl(getContext(), url);
            return true;
        }
        // .zip, .rar or .apk anywhere in the URL, not only at its end, sends it to an external
        // ACTION_VIEW activity.
        if(url.contains(".zip") || url.contains(".rar") || url.contains(".apk")){
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            getContext().startActivity(intent);
            return true;
        }
        return false;
    }


    public void setWebViewEventCallback(WebViewEventCallback mWebViewEventCallback) {
        this.mWebViewEventCallback = mWebViewEventCallback;
    }

    public static interface WebViewEventCallback{
        void onShowFileChooser(ValueCallbackWrapper<Uri[]> filePathCallback, FileChooserParamsWrapper fileChooserParams);
        void openFileChooser(ValueCallbackWrapper<Uri> uploadMsg, String acceptType, String capture);
        void onReceivedTitle(String title);
        void onHideCustomView();
        void onShowCustomView(View view, CustomViewCallbackWrapper customViewCallbackWrapper);
        void onProgressChanged(int newProgress);
        void onShowErrorPage();
        void onShowLoading();
        void onPageFinished();
        void onPageStarted(String url);
        void onShowProgress();
    }

    public static interface RichContentCallback{
        void reCallback(String param);
    }


    /**
     * When false, onTouchEvent skips all nested-scroll handling; isNestedScrolling toggles it.
     */
    private boolean isNestedScroll = true;
    private final int[] mScrollOffset = new int[2];
    private final int[] mScrollConsumed = new int[2];
    private int mNestedYOffset = 0;
    private int mLastMotionY;

    public void isNestedScrolling(boolean isNestedScroll){
        this.isNestedScroll = isNestedScroll;
    }

    /**
     * Records whether the current gesture has started, so a move arriving without a seen down can
     * start it instead.
     */
    boolean hasDown = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isNestedScroll) {
            return super.onTouchEvent(event);
        }

        MotionEvent ev = MotionEvent.obtain(event);

        final int action = MotionEventCompat.getActionMasked(event);
        if (action == MotionEvent.ACTION_DOWN) {
            mNestedYOffset = 0;
        }
        ev.offsetLocation(0, mNestedYOffset);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                LogUtil.i("touch","down");
                mNestedYOffset = 0;
                hasDown = true;
                mLastMotionY = (int) event.getY();
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with no seen down starts the gesture at this position and is consumed.
                if(!hasDown){
                    hasDown = true;
                    mLastMotionY = (int) event.getY();
                    startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                    mNestedYOffset = 0;
                    return true;
                }
                final int y = (int) event.getY();
                // mLastMotionY holds the previous event's position, so dy is the drag since that
                // event: moving from 500 to 470 gives dy=30, an upward drag.
                int dy = mLastMotionY - y;
                mLastMotionY = y;

                // If the parent consumes any of the pre-scroll, the move is not passed to the web
                // view, so the parent scrolls instead of the page.
                if (ViewCompat.dispatchNestedPreScroll(this, 0, dy, mScrollConsumed, mScrollOffset)) {
                    mLastMotionY -= mScrollOffset[1];
                    return true;

                }
                break;
            // Cancel falls through to the up case, so both end the gesture and stop the nested
            // scroll.
            case MotionEvent.ACTION_CANCEL:
                hasDown = false;
            case MotionEvent.ACTION_UP:

                hasDown = false;
                stopNestedScroll();
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        mScrollingChildHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return mScrollingChildHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return mScrollingChildHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        mScrollingChildHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return mScrollingChildHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
                                        int[] offsetInWindow) {
        return mScrollingChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
                offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return mScrollingChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return mScrollingChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return mScrollingChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    /**
     * Created in init, which both inflating constructors call; the context-only constructor
     * reaches it through this(context, null). Every NestedScrollingChild method delegates to this
     * helper.
     */
    private NestedScrollingChildHelper mScrollingChildHelper;
    private void init() {
        mScrollingChildHelper = new NestedScrollingChildHelper(this);
    }

    public void setRichContentCallback(RichContentCallback richContentCallback) {
        this.richContentCallback = richContentCallback;
    }
}
