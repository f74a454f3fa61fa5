/*
 * The business web view, on the platform WebView: it enables JavaScript, DOM storage and
 * new-window requests, remembers the engine's own user agent in defaultUserAgent, and turns the
 * engine's client callbacks into the plain hooks below, with the engine objects behind the
 * *Wrapper types. Subclasses decide what each event does. Hook mapping:
 * - a new window (window.open / target=_blank) is not opened: its URL goes to onCreateWindow;
 * - confirm() goes to onJsConfirm, which must answer the JsResultWrapper; alert() goes to onJsAlert
 *   and is answered at once;
 * - shouldOverrideUrlLoading(url, isPop): isPop is true for a navigation the user started (a tap,
 *   not a redirect); returning true keeps the engine from loading it;
 * - shouldInterceptRequest may serve a request locally (called off the main thread);
 * - a long press on an image passes the image's URL to onResClickRecognit;
 * - a page's location request is granted for that request (not remembered), then
 *   onGeolocationPermissionsShowPrompt is called;
 * - errors are reported for the main page only.
 */
package net.duohuo.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public abstract class AbstractBizWebView extends WebView {

    /** Scheme, host and path of the page last loaded through the subclass. */
    protected String baseUrl;
    /** The engine's user agent before any change, to which subclasses append their own part. */
    protected String defaultUserAgent;

    public AbstractBizWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public AbstractBizWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setup() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);
        defaultUserAgent = settings.getUserAgentString();
        setWebViewClient(new BizClient());
        setWebChromeClient(new BizChromeClient());
        setOnLongClickListener(v -> {
            HitTestResult hit = getHitTestResult();
            if (hit != null && (hit.getType() == HitTestResult.IMAGE_TYPE || hit.getType() == HitTestResult.SRC_IMAGE_ANCHOR_TYPE)
                    && hit.getExtra() != null) {
                onResClickRecognit(hit.getExtra());
                return true;
            }
            return false;
        });
    }

    public void setUserAgentString(String userAgent) {
        getSettings().setUserAgentString(userAgent);
    }

    protected abstract void onCreateWindow(String url);

    protected abstract void onJsConfirm(String message, JsResultWrapper jsResultWrapper);

    public abstract void onResClickRecognit(String code);

    protected abstract void onReceivedSslError(SslErrorHandlerWrapper handler);

    protected abstract void onJsAlert(String message);

    protected abstract WebResourceResponseSon shouldInterceptRequest(String url);

    protected abstract boolean shouldOverrideUrlLoading(String url, boolean isPop);

    protected abstract void onShowFileChooser(ValueCallbackWrapper<Uri[]> filePathCallback, FileChooserParamsWrapper fileChooserParams);

    protected abstract void openFileChooser(ValueCallbackWrapper<Uri> uploadMsg, String acceptType, String capture);

    protected abstract void onReceivedTitle(String title);

    protected abstract void onHideCustomView();

    protected abstract void onShowCustomView(View view, CustomViewCallbackWrapper customViewCallbackWrapper);

    protected abstract void onProgressChanged(int newProgress);

    protected abstract void onGeolocationPermissionsShowPrompt();

    protected abstract void onReceivedError(int errorCode, String description, String failingUrl);

    protected abstract void onPageFinished();

    protected abstract void onPageStarted(String url);

    private class BizClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            boolean redirect = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && request.isRedirect();
            return AbstractBizWebView.this.shouldOverrideUrlLoading(request.getUrl().toString(), request.hasGesture() && !redirect);
        }

        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            HitTestResult hit = view.getHitTestResult();
            boolean isPop = hit != null && hit.getType() != HitTestResult.UNKNOWN_TYPE;
            return AbstractBizWebView.this.shouldOverrideUrlLoading(url, isPop);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            WebResourceResponseSon local = AbstractBizWebView.this.shouldInterceptRequest(request.getUrl().toString());
            return local == null ? null : new WebResourceResponse(local.mimeType, local.encoding, local.data);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            AbstractBizWebView.this.onReceivedSslError(new SslErrorHandlerWrapper(handler));
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            AbstractBizWebView.this.onReceivedError(errorCode, description, failingUrl);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            AbstractBizWebView.this.onPageStarted(url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            AbstractBizWebView.this.onPageFinished();
        }
    }

    private class BizChromeClient extends WebChromeClient {
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // The new window's first navigation carries its URL; it is caught there and never loaded.
            WebView catcher = new WebView(getContext());
            catcher.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView window, WebResourceRequest request) {
                    AbstractBizWebView.this.onCreateWindow(request.getUrl().toString());
                    window.destroy();
                    return true;
                }

                @Override
                @SuppressWarnings("deprecation")
                public boolean shouldOverrideUrlLoading(WebView window, String url) {
                    AbstractBizWebView.this.onCreateWindow(url);
                    window.destroy();
                    return true;
                }
            });
            ((WebViewTransport) resultMsg.obj).setWebView(catcher);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            AbstractBizWebView.this.onJsAlert(message);
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            AbstractBizWebView.this.onJsConfirm(message, new JsResultWrapper(result));
            return true;
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            AbstractBizWebView.this.onShowFileChooser(new ValueCallbackWrapper<>(filePathCallback), new FileChooserParamsWrapper(fileChooserParams));
            return true;
        }

        /** The file chooser callback of engines older than Android 5 (not an override: hidden API). */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            AbstractBizWebView.this.openFileChooser(new ValueCallbackWrapper<>(uploadMsg), acceptType, capture);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            AbstractBizWebView.this.onReceivedTitle(title);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            AbstractBizWebView.this.onShowCustomView(view, new CustomViewCallbackWrapper(callback));
        }

        @Override
        public void onHideCustomView() {
            AbstractBizWebView.this.onHideCustomView();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            AbstractBizWebView.this.onProgressChanged(newProgress);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            callback.invoke(origin, true, false);
            AbstractBizWebView.this.onGeolocationPermissionsShowPrompt();
        }
    }
}
