/*
 * A non-cancelable dialog that asks the user to accept the agreement before continuing. onCreate
 * inflates the layout, binds the views, configures the WebView and then styles the agreement text;
 * initView depends on that order because it uses the bound views. Clickable ranges in the text
 * open pages in HtmlWebActivity, while links followed inside the WebView open
 * OriginWebViewAcitivity. The buttons either accept and call the callback, just close the dialog,
 * or finish the host activity.
 */
package wireless.forum.views.pop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.duohuo.core.util.FileUtil;

import wireless.forum.OriginWebViewAcitivity;
import wireless.forum.R;
import wireless.forum.web.HtmlWebActivity;

public class AgreementPop extends AlertDialog {

    @BindView(R.id.layout)
    View layout;
    @BindView(R.id.content)
    TextView contentT;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * Optional; when it is null, pressing agree only dismisses the dialog.
     */
    public AgreeCallback agreeCallback;
    /**
     * The host activity, kept so WebView links can start activities from it and so it can be
     * finished when the user declines.
     */
    Activity activity;
    public AgreementPop(Activity context ) {
        super(context);
        // Not cancelable, so the back press and outside touches do not dismiss the dialog; the
        // user has to use one of the buttons.
        setCancelable(false);
        // A transparent window background, so only the layout's own drawing shows around the
        // content.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_agreement);
        ButterKnife.bind(this);
        initWebView();
        initView();
    }

    /**
     * This WebViewClient is replaced further down, so only the later one, which overrides URL
     * loading, takes effect.
     */
    public void initWebView() {
        webView.setWebViewClient(new WebViewClient());
        if (Build.VERSION.SDK_INT >= 19) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }

        WebSettings webSettings = webView.getSettings();
        try {
            webSettings.setPluginState(WebSettings.PluginState.ON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        int targetVersion = Build.VERSION.SDK_INT;//获取Android版本号
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true); // 设置WebView属性，能够执行Javascript脚本 JS
        //设置自适应屏幕，两者合用
        webSettings.setLoadWithOverviewMode(true); //缩放至屏幕的大小
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);  //设置适应Html5
        webSettings.setDatabaseEnabled(true);
        // The same external directory backs both the web database path and the geolocation
        // database path.
        String databasePath = FileUtil.getExternalFilesDir("webview").getPath(); // 获取文件地址
        webSettings.setDatabasePath(databasePath);
        FileUtil.getExternalFilesDir("webview").getPath();
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportMultipleWindows(false); //是否允许多窗口，如果设置为true，则WebChromeClient必须实现回调方法onCreateWindow(...)函数。
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); //默认使用缓存
        webSettings.setGeolocationEnabled(true); //启用地理定位
        webSettings.setGeolocationDatabasePath(databasePath); //设置定位的数据库路径
        webView.requestFocus();

        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        };
        webView.setWebChromeClient(webChromeClient);
        // Every URL the page tries to navigate to is handed to OriginWebViewAcitivity under the
        // "url" extra. Returning true keeps the WebView itself on the current page.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent(activity, OriginWebViewAcitivity.class);
                intent.putExtra("url", url);
                activity.startActivity(intent);
                return true;
            }
        });

    }
    public void initView(){
        webView.loadUrl("https://app.example/singlePage?key=kindly_reminder");
        // Starts from the text the layout already set, so the span offsets below are character
        // positions in that text and must be changed if the text changes.
        SpannableStringBuilder ssb = new SpannableStringBuilder(contentT.getText());
        // Offsets 14 to 22 and 23 to 29 get the link colour and, further down, click handlers. End
        // offsets are exclusive, so 14 to 22 covers eight characters.
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#1890FF")), 14, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#1890FF")), 23, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // These three ranges are only recoloured and are not clickable.
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#CC000000")), 180, 186, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#CC000000")), 232, 237, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#CC000000")), 241, 246, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, the ClickableSpan handlers would never receive taps.
        contentT.setMovementMethod(LinkMovementMethod.getInstance());
        ssb.setSpan(new TextClick2(), 14, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new TextClick(), 23, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentT.setText(ssb);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the base handling, a page that has history steps back one entry in the WebView.
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }
    /**
     * The three buttons share this handler. Agree dismisses before calling back, so the callback
     * runs while the dialog is already closing.
     */
    @OnClick({R.id.agree, R.id.un_agree, R.id.close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.agree:
                dismiss();
                if (agreeCallback != null) {
                    agreeCallback.callback();
                }
                break;
            case R.id.close:
                dismiss();
                break;
            case R.id.un_agree:
                // Declining closes the whole host activity, not just the dialog.
                activity.finish();
                break;
        }
    }

    public void setAgreeCallback(AgreeCallback agreeCallback) {
        this.agreeCallback = agreeCallback;
    }

    public interface AgreeCallback {
        void callback();
    }

    /**
     * A tap on the range 14 to 22 opens the page with pageKey user_agreement.
     */
    private class TextClick2 extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(getContext(), HtmlWebActivity.class);
            intent.putExtra("pageKey", "user_agreement");
            getContext().startActivity(intent);
        }


        /**
         * Left empty, so the text keeps the colour from its ForegroundColorSpan and gets no
         * default link colour or underline.
         */
        @Override
        public void updateDrawState(TextPaint ds) {

        }
    }
    /**
     * A tap on the range 23 to 29 opens the page with pageKey privacy_agreement.
     */
    private class TextClick extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(getContext(), HtmlWebActivity.class);
            intent.putExtra("pageKey", "privacy_agreement");
            getContext().startActivity(intent);
        }


        @Override
        public void updateDrawState(TextPaint ds) {

        }
    }
}
