/*
 * Shows one web page, taken from the url extra of the launching intent, in a portrait-only
 * activity with a navigation bar. onCreate sets up a see-through status bar, then the layout,
 * navigation bar and view binding, sizes a status-bar spacer, and configures the WebView in
 * initWebView before loading. Titles reported by the page pass through setTitle, which
 * percent-decodes them and forwards them to the navigation bar.
 */
package wireless.forum;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import net.duohuo.core.ProxyTool;
import net.duohuo.core.util.FileUtil;
import net.duohuo.core.util.IUtil;

import wireless.forum.base.comp.NavigatorBar;

public class OriginWebViewAcitivity extends Activity {
    protected WebView webView;
    @BindView(R.id.navi_back_text)
    TextView textBack;
    @BindView(R.id.navi_close_text)
    View naviCloseText;//关闭按钮
    @BindView(R.id.navi_title)
    TextView naviTitle;//标题
    @BindView(R.id.icon_navi_back)
    ImageView iconNaviBack;//返回按钮
    @BindView(R.id.agree)
    View agreeV;//协议按钮
    NavigatorBar navigatorBar;


    /**
     * Checked in onCreate to decide whether NavigatorBar.init runs; when false, getNavigator
     * returns null and setTitle only sets the window title.
     */
    boolean hasNavigatorBar = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制为竖屏
        IUtil.init(this);
        // On API 19–20 the status bar is made translucent. From 21 that flag is cleared again and
        // the layout draws under a tinted bar. From 23 the bar becomes fully clear with dark
        // icons, and these system UI flags replace the earlier ones.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//透明状态栏
        }


        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);//全透明状态栏

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);// 需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.setStatusBarColor(Color.parseColor("#22000000"));//设置状态栏颜色
        }
        // android 6.0及以上的版本适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.parseColor("#00000000"));
        }
        setContentView(R.layout.activity_origin_webview);

        if (hasNavigatorBar) {
            navigatorBar = NavigatorBar.init(this);
        }
        ButterKnife.bind(this);
        ProxyTool.inject(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The optional blank_for_statue view fills the status bar's height; setLayoutParams is
            // called only when that height lies strictly between 18dp and 50dp (e.g. 72px at
            // density 3 is 24dp and passes). Any exception is ignored, and the view is still
            // shown.
            View statusV = findViewById(R.id.blank_for_statue);
            if (statusV != null) {
                try {
                    ViewGroup.LayoutParams layoutParams = statusV.getLayoutParams();
                    int statusHeight = IUtil.getStatusHeight();
                    if (statusHeight < IUtil.dip2px(this, 50) && statusHeight > IUtil.dip2px(this, 18)) {
                        layoutParams.height = statusHeight;
                        statusV.setLayoutParams(layoutParams);
                    }
                } catch (Exception e) {

                }
                statusV.setVisibility(View.VISIBLE);

                // White from API 23, behind the dark status icons; a dim tint below that, under
                // the light icons.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    statusV.setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    statusV.setBackgroundColor(Color.parseColor("#22000000"));
                }
            }
        }
        webView = (WebView) findViewById(R.id.webView);
        // initWebView must run before loadUrl so the first page already gets the client, the
        // settings and the title handling.
        initWebView();//初始化webView
        webView.loadUrl(getIntent().getStringExtra("url"));

    }


    public void initWebView() {
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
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

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // The external webview directory serves as both the database path and the geolocation
        // database path.
        String dir = FileUtil.getExternalFilesDir("webview").getPath();
        webSettings.setDatabasePath(dir);

        FileUtil.getExternalFilesDir("webview").getPath();
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setSupportMultipleWindows(false);
        //缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(dir);
        webView.requestFocus();//设置能获取焦点

        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (title.startsWith("http")) {
                    return;
                }
                if (view.getUrl().equals("http://" + title) || view.getUrl().equals("https://" + title)) {
                    return;
                }
                setTitle(title);
            }

        };
        webView.setWebChromeClient(webChromeClient);
    }

    @Override
    public void setTitle(CharSequence title) {
        if (title == null) {
            title = "";
        }
        title = title.toString().replaceAll("%(?![0-9a-fA-F]{2})", "%25");
        try {
            title = URLDecoder.decode(title.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        super.setTitle(title);

        if (getNavigator() != null) {
            getNavigator().setTitle(title);
        }
    }

    public NavigatorBar getNavigator() {
        return navigatorBar;
    }

}
