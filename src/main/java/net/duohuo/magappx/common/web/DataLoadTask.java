/*
 * Renders the HTML returned by a JSON page request into the web view. On success the data field is
 * loaded, otherwise the raw body. Both use the final request URL, minus html_response_json=1, as
 * base and history URL. A parsing failure blanks the view and shows the error page. onError does
 * the same on the UI thread through ErrorRunnable, which requires the view's context to be an
 * Activity.
 */
package net.duohuo.magappx.common.web;

import android.app.Activity;

import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magappx.common.util.UrlUtils;

class DataLoadTask extends Task<Result> {

    final MagBizWebView webView;
    final String finalUrl;

    DataLoadTask(MagBizWebView webView, String finalUrl){
        this.webView = webView;
        this.finalUrl = finalUrl;
    }

    @Override
    public void onResult(Result r) {
        String realUrl = r.response.request().url().toString();
        try{
            if(r.success()){
                webView.loadDataWithBaseURL(UrlUtils.deleteGetUrlParameter(realUrl, "html_response_json=1"), r.jo.getString("data"), "text/html", "utf-8", UrlUtils.deleteGetUrlParameter(realUrl, "html_response_json=1"));
            }else{
                webView.loadDataWithBaseURL(UrlUtils.deleteGetUrlParameter(realUrl, "html_response_json=1"), r.plain(), "text/html", "utf-8", UrlUtils.deleteGetUrlParameter(realUrl, "html_response_json=1"));
            }
        }catch (Exception e){
            webView.loadDataWithBaseURL("about:blank", "", "text/html", "utf-8", UrlUtils.deleteGetUrlParameter(realUrl, "html_response_json=1"));
            if(webView.mWebViewEventCallback != null){
                webView.mWebViewEventCallback.onShowErrorPage();
            }
        }
    }

    @Override
    public void onError() {
        super.onError();
        ((Activity)webView.getContext()).runOnUiThread(new ErrorRunnable(this));
    }
}
