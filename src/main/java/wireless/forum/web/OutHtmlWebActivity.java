/*
 * Shows a web page in a BridgeWebView under a native navigation bar and connects the page's
 * scripts to native features. initView reads the intent extras, configures the WebView, registers
 * the "clientFunction" bridge handler and the "__core" JavaScript interface, loads the url, and
 * then calls initTab to style the bar from the "data" JSON. Page requests for the token, login,
 * photo upload or video upload open native screens. Their results come back through takeSuccess or
 * onActivityResult, which push "receivePic" or "receiveVideo" messages to the page's "webFunction"
 * handler. share either uses share_config from dataJo or fetches it from the server once through
 * getShareParams, which stores the reply in dataJo and calls share again. Fields such as
 * mFilePathCallback, picTemp and isNeedRefresh carry state from each request to the callback that
 * completes it.
 */
package wireless.forum.web;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gaof.premission.PermissionManager;
import com.gaof.premission.annotation.IPermission;
import com.gaof.premission.dialog.AppSettingDialog;
import com.gaof.premission.listener.PermissionCallback;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeUtil;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.jph.takephoto.model.TResult;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Base64;
import java.util.List;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.LogUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.common.util.PermissionChecker;
import net.duohuo.magappx.common.util.UrlUtils;
import net.duohuo.magappx.main.login.UserApi;

import wireless.forum.CzinfoApplication;
import wireless.forum.R;
import wireless.forum.base.BaseTakePhotoActivity;
import wireless.forum.base.comp.NavigatorBar;
import wireless.forum.bean.PopListBean;
import wireless.forum.czinfo.presenter.impl.ISimpleCallBackView;
import wireless.forum.present.VideoUploadPresenter;
import wireless.forum.user.account.UserInfoActivity;
import wireless.forum.user.face.AuthenticationInfoActivity;
import wireless.forum.user.login.LoginActivity;
import wireless.forum.utils.AndroidBug5497Workaround;
import wireless.forum.utils.CZUtil;
import wireless.forum.utils.JumpUtil;
import wireless.forum.utils.SHA1;
import wireless.forum.utils.SharedPreferencesUtils;
import wireless.forum.utils.TakePhotoUtils;
import wireless.forum.views.pop.CollectListener;
import wireless.forum.views.pop.SelectListPopWindow;

/**
 * 打开的html
 */
public class OutHtmlWebActivity extends BaseTakePhotoActivity implements PermissionCallback {
    /**
     * Static, so every instance sees the value the most recent onCreate read from the "is_night"
     * preference.
     */
    public static boolean mCurrentNightMode;

    public BridgeWebView webview;
    /**
     * Absolute path of the file that actionCamera asks the camera app to write; onActivityResult
     * reads it back for file_chooser_camera results.
     */
    String picTemp;
    /**
     * Pending answer for the page's file chooser. It is set in onShowFileChooser and is answered
     * with URIs or null by actionCamera or onActivityResult, which then clear it so the next
     * chooser request starts fresh.
     */
    private ValueCallback<Uri[]> mFilePathCallback;

    /**
     * The window's decor view, so a fullscreen video view added here covers the navigation bar as
     * well as the page.
     */
    private FrameLayout mFrameLayout;

    /**
     * Start time taken in onCreate; onCreate and onProgressChanged log the elapsed whole seconds
     * measured from it.
     */
    long currTime;

    ImageView closeI;

    ImageView icon_navi_backI;

    ImageView moreI;

    View contentV;

    /**
     * Bar style and share settings. They come from the "data" extra and are later replaced by a
     * "jsShareData" bridge call or by the reply in getShareParams. initTab and share treat null as
     * the default case.
     */
    JSONObject dataJo;

    JSONObject infoData;

    /**
     * The page title captured when loading reaches 100%; share falls back to a fixed text when it
     * is empty.
     */
    String webTitle;
    View rect_view;
    View rect_viewV;
    View navi_barV;
    TextView navi_back_textT;
    View lineI;
    View navi_backV;
    /**
     * Becomes false at the end of the first onResume.
     */
    boolean isFirst = true;

    /**
     * From the "type" extra, defaulting to 0; only 0 shows the right-hand action area (rect_view).
     */
    int titleType = 0;

    private SelectListPopWindow mTakePhotoPop;

    /**
     * Request code for the general picker result, whose URIs are read with
     * FileChooserParams.parseResult.
     */
    private final static int file_chooser_camera_up_android5 = 0x1007;
    /**
     * Request code for a direct camera capture, whose result is the file at picTemp rather than
     * data in the Intent.
     */
    private final static int file_chooser_camera = 0x1006;
    String url;
    /**
     * Set from the "params" of a "goBack" bridge call after hash normalisation.
     */
    String redictUrl;

    //是否需要刷新
    boolean isNeedRefresh = false;

    boolean hasSelect = false;

    /**
     * Builds the window, sizes the status bar spacer, binds views and hands off to initView, which
     * does the WebView setup.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currTime = System.currentTimeMillis();
        mCurrentNightMode = (boolean) SharedPreferencesUtils.get(this, "is_night", false);

        NavigatorBar.init(this);
        // A translucent status bar lets the layout draw beneath it; the blank_for_statue view
        // below then reserves that strip.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_outhtml_web);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View blank_for_statue = findViewById(R.id.blank_for_statue);
            try {
                ViewGroup.LayoutParams layoutParams = blank_for_statue.getLayoutParams();
                int statusHeight = IUtil.getStatusHeight();
                // The measured status bar height is applied only when it lies strictly between
                // 18dp and 50dp; otherwise the layout's own height stays. On a density of 3 that
                // range is 54px to 150px, so a 72px bar is applied and a 0px reading is ignored.
                if (statusHeight < IUtil.dip2px(this, 50) && statusHeight > IUtil.dip2px(this, 18)) {
                    layoutParams.height = statusHeight;
                    blank_for_statue.setLayoutParams(layoutParams);
                }
            } catch (Exception e) {
            }
            // The try block above swallows any failure, including a missing view, so the view is
            // null-checked again before it is coloured.
            if (blank_for_statue != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    blank_for_statue.setBackgroundColor(getResources().getColor(R.color.white));
                } else {
                    blank_for_statue.setBackgroundColor(getResources().getColor(R.color.navigator_bg));
                }
            }
        }
        // Called after setContentView, because it works on the content that was just set.
        AndroidBug5497Workaround.assistActivity(this);
        ButterKnife.bind(this);
        initView();
        // Prints the whole seconds spent in onCreate; integer division makes anything under one
        // second print as 0.
        System.out.println("加载"+ (System.currentTimeMillis() - currTime) / 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads once after the user returns from login or an image pick, then clears the flag so
        // that later resumes do not reload.
        if (isNeedRefresh) {
            webview.reload();
            isNeedRefresh = false;
        }
        webview.onResume();
        isFirst = false;
    }

    JSONObject redirectJo;
    /**
     * Reads the extras and wires the WebView. Views are looked up here before initTab runs,
     * because initTab restyles them.
     */
    public void initView() {
        titleType = this.getIntent().getIntExtra("type",0);
        url = this.getIntent().getStringExtra("url");
        // dataJo drives initTab and share; a null result means no custom bar and a generated share
        // card.
        dataJo= JSONObject.parseObject(this.getIntent().getStringExtra("data"));
        // Kept for share, which sends it to the share-config endpoint when no share_config is
        // available yet.
        redirectJo= SafeJsonUtil.parseJSONObject(this.getIntent().getStringExtra("redirectJo"));

        mFrameLayout = (FrameLayout) this.getWindow().getDecorView();
        // 配置webview
        webview = (BridgeWebView) findViewById(R.id.webview);
        // Without a webview in the layout nothing else is configured, including the bar views and
        // the page load.
        if (webview == null) {
            return;
        }
        WebSettings webSetting = webview.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Compatibility mode lets a secure page load some insecure sub-resources instead of
            // blocking all of them.
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Remote WebView debugging is switched on only when the app is built debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webSetting.setSavePassword(false);
        webSetting.setAllowFileAccess(false);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);

        /* 支持缩放 */
        webSetting.setSupportZoom(true);
        // 设置出现缩放工具
        webSetting.setBuiltInZoomControls(true);
        //扩大比例的缩放
        webSetting.setUseWideViewPort(true);
        //自适应屏幕
        webSetting.setLoadWithOverviewMode(true);
        String userAgentString = webSetting.getUserAgentString();
        // Appends a fixed marker to the default user agent so that pages can check for it in
        // requests and scripts.
        userAgentString = userAgentString + " kanchangzhou";
        webSetting.setUserAgentString(userAgentString);

        InsideWebChromeClient myWebChromeClient = new InsideWebChromeClient();
        webview.setWebChromeClient(myWebChromeClient);
        LogUtil.i("zmhczh",webSetting.getUserAgentString());

        // Extends the library's client, which handles its bridge URLs; the overrides add script
        // injection and external schemes.
        BridgeWebViewClient bridgeWebViewClient = new BridgeWebViewClient(webview) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Injects the bridge script from assets at every page start, so that each new page
                // can call registerHandler handlers; the evaluation result is ignored.
                view.evaluateJavascript(BridgeUtil.assetFile2Str(OutHtmlWebActivity.this, "jsbridge.min.js"), new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links open the dialer with the number filled in rather than placing a call,
                // and returning true stops the WebView from trying to load them.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                }else if(url.startsWith("alipays://")){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                    return true;
                }else if(url.startsWith("weixin://")){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                    return true;
                } else {
                    // All other URLs, including the bridge's own, go to BridgeWebViewClient's
                    // handling.
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        };
        webview.setWebViewClient(bridgeWebViewClient);
        // Exposes AndroidJs to page script as window.__core; only methods annotated
        // @JavascriptInterface can be called.
        webview.addJavascriptInterface(new AndroidJs(this), "__core");
        // The page calls this with JSON holding a "type" and an optional "params"; each branch
        // below handles one type, and unknown types are ignored without a reply.
        webview.registerHandler("clientFunction", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Works out ownPage from the host of the page currently loaded, not from the
                // original url, so navigating to another site changes the answer.
                JSONObject jsonData = JSON.parseObject(data);
                String type =  SafeJsonUtil.getString(jsonData,"type");
                // only a page on a domain of the site's domainWhite gets the user's token; any other is answered as if logged out
                boolean ownPage = UrlUtils.isWhiteDomain(Ioc.get(SiteConfig.class).domainWhite, UrlUtils.getHost(webview.getUrl()));
                if ("token".equals(type)) {
                    String token = (String) SharedPreferencesUtils.get(CzinfoApplication.mContext, "token", "");
                    if (TextUtils.isEmpty(token) || !ownPage) {
                        function.onCallBack("");
                    } else {
                        // Replies with the stored token prefixed with "Bearer ", for example "abc"
                        // gives "Bearer abc"; the reply is an empty string when there is no token
                        // or the page is not ownPage.
                        function.onCallBack("Bearer " + token);
                    }
                } else if ("close".equals(type)) {
                    finish();
                } else if ("login".equals(type)) {
                    // Setting this before login starts makes onResume reload the page once the
                    // login screen closes, so the page picks up the new session.
                    isNeedRefresh = true;
                    Intent intent = new Intent(OutHtmlWebActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else if ("headersData".equals(type)) {
                    JSONObject headers = CzinfoApplication.getRequestHeaders();
                    if (!ownPage) {
                        // Other sites still receive the app's request headers, but with
                        // Authorization overwritten to a bare "Bearer ".
                        headers.put("Authorization", "Bearer ");
                    }
                    function.onCallBack(headers.toJSONString());
                } else if ("style".equals(type)) {
                    // Answers "1" when the night-mode preference is set and "0" otherwise.
                    function.onCallBack( (boolean) SharedPreferencesUtils.get(OutHtmlWebActivity.this, "is_night", false)?"1":"0");
                } else if ("certification".equals(type)) {
                    Intent intent = new Intent(OutHtmlWebActivity.this, AuthenticationInfoActivity.class);
                    startActivity(intent);
                }else if ("goBack".equals(type)) {
                    webview.clearHistory();
                    String params = SafeJsonUtil.getString(jsonData,"params");
                    // Rewrites a plain hash route into a "#/" route: "page#list" becomes
                    // "page#/list", while text that already contains "#/" or has no "#" is kept as
                    // it is.
                    if(!params.contains("#/") && params.contains("#")){
                        params = params.replace("#","#/");
                    }
                    redictUrl = params;
                }else if ("jsShareData".equals(type)) {
                    JSONObject shareJo = SafeJsonUtil.getJSONObject(jsonData,"params");
                    // Replaces the whole of dataJo; share uses it directly only if the new object
                    // has a "share_config" key.
                    dataJo = shareJo;
                }else if ("openWebView".equals(type)) {
                    String id = SafeJsonUtil.getString(jsonData,"params");
                    Intent intent = new Intent(OutHtmlWebActivity.this, NormalWebActivity.class);
                    // Builds a detail page address from the id sent by the page and opens it in
                    // NormalWebActivity with the id also passed as articleId.
                    String url = "https://h5.portal.example/czH5/#detail/kczDetail?id="+id;
                    intent.putExtra("url",url);
                    intent.putExtra("isInfoDetail",true);
                    intent.putExtra("articleId",id);
                    intent.putExtra("type",0);
                    startActivity(intent);
                }else if ("redirectable".equals(type)) {
                    // The params string is parsed as JSON and passed to JumpUtil.go; this local
                    // variable hides the redirectJo field.
                    JSONObject redirectJo = JSONObject.parseObject(SafeJsonUtil.getString(jsonData,"params"));
                    JumpUtil.go(OutHtmlWebActivity.this,redirectJo,null);
                }else if ("uploadPic".equals(type)) {
                    // Cleared here; takeSuccess sets it again once an image has been chosen.
                    isNeedRefresh = false;
                    showTakePhotoPop();
                }else if ("uploadVideo".equals(type)) {
                    // The chosen video comes back in onActivityResult under IMAGE_REQUEST_CODE.
                    chooseVideo();
                }
            }
        });

        rect_view = findViewById(R.id.rect_view);

        // 只有 type 为 0 时显示右上角操作区
        rect_view.setVisibility(titleType == 0 ? View.VISIBLE : View.GONE);

        closeI = (ImageView) findViewById(R.id.close);
        closeI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        moreI = (ImageView) findViewById(R.id.more);
        moreI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share();
            }
        });

        navi_barV = findViewById(R.id.navi_bar);

        icon_navi_backI = (ImageView) findViewById(R.id.icon_navi_back);

        navi_backV = findViewById(R.id.navi_back);
        navi_backV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back steps through the page history first and closes the screen only when there
                // is nothing left.
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    finish();
                }
            }
        });
        lineI = findViewById(R.id.line);
        navi_back_textT = (TextView) findViewById(R.id.navi_back_text);

        // This is the same view as rect_view; initTab changes its background.
        rect_viewV = findViewById(R.id.rect_view);

        // The page container, whose top constraint initTab moves when the bar is transparent.
        contentV = findViewById(R.id.mFrameLayout);

        LogUtil.i("zmhzjy",url);
        // Loading starts before initTab, so styling the bar does not hold up the request.
        webview.loadUrl(url);

        initTab();
    }

    /**
     * Stays true until share has asked the server for share settings. After that share always
     * takes the local branch, even if the request failed.
     */
    boolean isNeedNet = true;
    private void initTab() {
        // Without data the status spacer and the navigation bar are both plain white.
        if (dataJo == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                View blank_for_statue = findViewById(R.id.blank_for_statue);
                try {
                    ViewGroup.LayoutParams layoutParams = blank_for_statue.getLayoutParams();
                    int statusHeight = IUtil.getStatusHeight();
                    if (statusHeight < IUtil.dip2px(this, 50) && statusHeight > IUtil.dip2px(this, 18)) {
                        layoutParams.height = statusHeight;
                        blank_for_statue.setLayoutParams(layoutParams);
                    }
                } catch (Exception e) {
                }
                if (blank_for_statue != null) {
                    blank_for_statue.setVisibility(View.VISIBLE);
                    blank_for_statue.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
            }

            navi_barV.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }else  {
            // An empty top_color is treated as "NONE". For example, "NONE" gives white,
            // "TRANSPARENT" gives a transparent bar, and a value such as "#FF3300" is parsed with
            // Color.parseColor.
            String top_color = SafeJsonUtil.getString(dataJo,"top_color");
            if(TextUtils.isEmpty(top_color)){
                top_color = "NONE";
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                View blank_for_statue = findViewById(R.id.blank_for_statue);
                try {
                    ViewGroup.LayoutParams layoutParams = blank_for_statue.getLayoutParams();
                    int statusHeight = IUtil.getStatusHeight();
                    if (statusHeight < IUtil.dip2px(this, 50) && statusHeight > IUtil.dip2px(this, 18)) {
                        layoutParams.height = statusHeight;
                        blank_for_statue.setLayoutParams(layoutParams);
                    }
                } catch (Exception e) {
                }
                if (blank_for_statue != null) {
                    blank_for_statue.setVisibility(View.VISIBLE);
                    if ("NONE".equals(top_color)) {
                        blank_for_statue.setBackgroundColor(Color.parseColor("#ffffff"));
                    } else if ("TRANSPARENT".equals(top_color)) {
                        // A "TRANSPARENT" bar still gets the white resource colour on the status
                        // spacer.
                        blank_for_statue.setBackgroundColor(getResources().getColor(R.color.white));
                    } else {
                        blank_for_statue.setBackgroundColor(Color.parseColor(top_color));
                    }
                }
            }

            if ("NONE".equals(top_color)) {
                navi_barV.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else if ("TRANSPARENT".equals(top_color)){
                navi_barV.setBackgroundColor(Color.parseColor("#00000000"));
                // With a transparent bar the page container is attached to the bottom of the
                // status spacer, so the page runs up under the navigation bar.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) contentV.getLayoutParams();
                layoutParams.topToBottom = R.id.blank_for_statue;
                contentV.setLayoutParams(layoutParams);
            } else {
                navi_barV.setBackgroundColor(Color.parseColor(top_color));
            }
            String top_font_color = SafeJsonUtil.getString(dataJo,"top_font_color");
            // Only the exact value "white" selects the first icon set with #D6D6D8 title text; any
            // other value, or none, selects the second set with #313131 text.
            if("white".equals(top_font_color)){
                moreI.setImageResource(R.drawable.icon_service_more_dark);
                closeI.setImageResource(R.drawable.icon_service_close_dark);
                icon_navi_backI.setImageResource(R.drawable.icon_service_more_back);
                lineI.setBackgroundColor(Color.parseColor("#EEEEEE"));
                navi_back_textT.setTextColor(Color.parseColor("#D6D6D8"));
                rect_viewV.setBackground(getDrawable(R.drawable.bg_web_action));
            }else {
                moreI.setImageResource(R.drawable.icon_tab_more);
                closeI.setImageResource(R.drawable.icon_tab_close);
                icon_navi_backI.setImageResource(R.drawable.icon_service_more_back_dark);
                lineI.setBackgroundColor(Color.parseColor("#EEEEEE"));
                navi_back_textT.setTextColor(Color.parseColor("#313131"));
                rect_viewV.setBackground(getDrawable(R.drawable.bg_web_action_dark));
            }
            navi_back_textT.setText(SafeJsonUtil.getString(dataJo,"title"));
            // show_bottom defaults to 2, and the title text is shown only when it equals 2.
            int showBottom = SafeJsonUtil.getInteger(dataJo,"show_bottom",2);
            navi_back_textT.setVisibility(showBottom == 2 ? View.VISIBLE : View.GONE);
        }
    }
    /**
     * Takes one of three paths. With a share_config in dataJo, missing fields are filled and that
     * config is shared. Once the server has been asked and dataJo is null, a config is generated
     * from url and webTitle. Otherwise the settings are requested from the server. For example, on
     * the first tap with no share_config, the request is sent. A successful reply sets dataJo and
     * calls share again, which now takes one of the first two paths. If the request fails, the
     * next tap goes straight to a local path.
     */
    public void share(){
        boolean shareConfig = dataJo != null && dataJo.containsKey("share_config");
        if(shareConfig || !isNeedNet){
            if(dataJo == null){
                if(TextUtils.isEmpty(webTitle)){
                    webTitle = "常州号外链";
                }

                // This local object hides the field, so dataJo stays null and the generated config
                // is used for this share only.
                JSONObject dataJo = new JSONObject();
                JSONObject shareJo = new JSONObject();
                shareJo.put("share_link", url);
                shareJo.put("title",webTitle);
                shareJo.put("summary","点击查看详情");
                shareJo.put("share_img","");
                dataJo.put("share_config", shareJo);
                // The generated card has an empty image and offers channels 3 to 8.
                CZUtil.share(dataJo, 0, OutHtmlWebActivity.this, 6, new CollectListener() {
                    @Override
                    public void collect(JSONObject data) {

                    }
                }, new int[]{3,4,5,6,7,8});
            }else {
                JSONObject share_config = SafeJsonUtil.getJSONObject(dataJo,"share_config");
                if (TextUtils.isEmpty(webTitle)) {
                    webTitle = "常州号";
                }
                // Only empty fields are filled, and share_config belongs to dataJo, so filled
                // values persist for later shares.
                if (TextUtils.isEmpty(SafeJsonUtil.getString(share_config, "title"))) {
                    share_config.put("title", webTitle);
                }
                if (TextUtils.isEmpty(SafeJsonUtil.getString(share_config, "share_link"))) {
                    share_config.put("share_link", url);
                }
                if (TextUtils.isEmpty(SafeJsonUtil.getString(share_config, "summary"))) {
                    share_config.put("summary",  "点击查看详情");
                }
                // The page-provided config offers channels 4 to 8 and also adds the feedback
                // entry.
                CZUtil.share(dataJo, 0, this, 6, new CollectListener() {
                    @Override
                    public void collect(JSONObject data) {
                    }
                }, new int[]{4, 5, 6, 7, 8}).addFeedback();
            }
        }else {
            // Without a "redirectData" key the current url is sent as redirect_url so that the
            // server can identify the page.
            if(!redirectJo.containsKey("redirectData")){
                redirectJo.put("redirect_url",url);
            }
            getShareParams(redirectJo.toJSONString());
            // Cleared as soon as the request is sent, before its reply arrives.
            isNeedNet = false;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape goes fullscreen and portrait leaves it; onShowCustomView and onHideCustomView
        // change the orientation for video playback.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE: //横屏时全屏显示
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT: //竖屏时退出全屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
        }

    }

    /**
     * Tracks the page title at load end, swaps in the page's fullscreen video view, and answers
     * the page's file inputs through the camera or a picker.
     */
    private class InsideWebChromeClient extends WebChromeClient {
        /**
         * The fullscreen view currently shown, or null; it doubles as the flag that one is already
         * on screen.
         */
        private View mCustomView;
        private CustomViewCallback mCustomViewCallback;



        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The title is read only at 100%, when it is final; share uses it as a fallback card
            // title.
            if (newProgress == 100) {
                webTitle = view.getTitle();
                long time = System.currentTimeMillis() - currTime;
                System.out.println("网页加载"+ (time) / 1000);
            }
        }

        // 播放网络视频时全屏会被调用的方法
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // 已有全屏视图时，直接结束新的请求
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            // The video view is added to the decor view while the page and the navigation bar are
            // hidden, and the screen is then turned to landscape.
            mCustomView = view;
            mFrameLayout.addView(mCustomView);
            mCustomViewCallback = callback;
            webview.setVisibility(View.GONE);
            findViewById(R.id.navigator_bar).setVisibility(View.GONE);
            OutHtmlWebActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        // 视频播放退出全屏会被调用的
        public void onHideCustomView() {
            // The page and the bar are restored before the null check, so they come back even when
            // no custom view is being tracked.
            findViewById(R.id.navigator_bar).setVisibility(View.VISIBLE);
            webview.setVisibility(View.VISIBLE);
            if (mCustomView == null) {
                return;
            } else {
                // Hide the custom view.
                mCustomView.setVisibility(View.GONE);

                // Remove the custom view from its container.
                mFrameLayout.removeView(mCustomView);
                // Tells the WebView the fullscreen view is gone; clearing mCustomView lets the
                // next onShowCustomView be accepted.
                mCustomViewCallback.onCustomViewHidden();

                mCustomView = null;

                // Releases the forced landscape so the screen follows its default orientation
                // again.
                OutHtmlWebActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
            super.onHideCustomView();
        }

        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            if (Build.VERSION.SDK_INT >= 21) {
                final Intent intent = fileChooserParams.createIntent();
                if (intent.resolveActivity(getPackageManager()) == null) {
                    intent.setType("*/*");
                }
                if (intent.resolveActivity(getPackageManager()) != null) {
                    mFilePathCallback = filePathCallback;
                    String type = intent.getType();
                    boolean isTrue = fileChooserParams.isCaptureEnabled();
                    if (isTrue) {
                        if (type.indexOf("image") != -1) {
                            // 拍照
                            actionCamera("image");
                        } else if (type.indexOf("video") != -1) {
                            // 录像
                            actionCamera("video");
                        } else {
                            // The picker's result is converted with FileChooserParams.parseResult
                            // in onActivityResult.
                            startActivityForResult(intent, file_chooser_camera_up_android5);
                        }
                    } else {
                        startActivityForResult(intent, file_chooser_camera_up_android5);
                    }
                }
            }
            return true;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webview != null) {
            // Passing true also deletes the WebView's disk cache files, not just the memory cache.
            webview.clearCache(true);
        }

    }

    /**
     * Takes a photo or video for the page's file input. Without camera permission the pending
     * chooser is answered with null at once, so the page is not left waiting, and no permission
     * request is made here.
     */
    private void actionCamera(String flag) {
        PermissionChecker permissionChecker = new PermissionChecker(this);
        if (!permissionChecker.hasCameraPermission(this)) {
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(null);
            }
            mFilePathCallback = null;
            return;
        }
        //权限通过，调起系统相机
        File directory = new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "take_photo");
        if (!directory.exists()) {
            directory.mkdirs();
        }

        // The name is the current time in milliseconds, for example "<millis>.mp4" for video and
        // "<millis>.jpg" otherwise.
        String fileName = flag.equals("video") ? System.currentTimeMillis() + ".mp4" : System.currentTimeMillis() + ".jpg";
        File file = new File(directory, "" + fileName);
        // The authority string has to match the FileProvider declared by the app, otherwise
        // getUriForFile throws.
        Uri cameraUri = FileProvider.getUriForFile(OutHtmlWebActivity.this, "wireless.forum.fileprovider", file);
        picTemp = file.getAbsolutePath();

        Intent intent = flag.equals("video") ? new Intent(MediaStore.ACTION_VIDEO_CAPTURE) : new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // Write access to the content URI is granted to every app that can handle the capture
        // intent, because FileProvider URIs carry no access by default.
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            grantUriPermission(packageName, cameraUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(intent, file_chooser_camera);
    }


    /**
     * Posts the redirect JSON with a progress indicator shown. On success the reply data becomes
     * dataJo and share runs again. On failure nothing changes and no retry is made, because share
     * has already cleared isNeedNet.
     */
    private void getShareParams(String data) {
        Net net = new Net();
        net.setUrl("https://api.portal.example/api/v1/share-config/config");
        net.showProgress(true);
        net.param("redirectable", data);
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    JSONObject data = result.getRData();
                    dataJo = data;
                    share();
                }
            }
        });
    }
    /**
     * 10010 is the same code passed to requestPermissions below. The permission set depends on the
     * Android version: media read permissions on Android 13 and later, external storage read and
     * write before that.
     */
    @IPermission(10010)
    private void showTakePhotoPop() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (PermissionManager.hasPermission(this,
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO)) {
                // The popup is built once and reused. Entry id "0" starts a camera capture and any
                // other id picks from the gallery; both results arrive in takeSuccess.
                if (mTakePhotoPop == null) {
                    mTakePhotoPop = new SelectListPopWindow(this);
                    mTakePhotoPop.setCallBack(new SelectListPopWindow.ICallBack() {
                        @Override
                        public void onClick(PopListBean popListBean) {
                            if ("0".equals(popListBean.getId())) {
                                // From Android 13 the capture target URI comes from
                                // UserInfoActivity, while the older branch uses TakePhotoUtils.
                                getTakePhoto().onPickFromCapture(UserInfoActivity.getTempUri((OutHtmlWebActivity.this)));
                            } else {
                                getTakePhoto().onPickFromGallery();
                            }
                        }
                    });
                    mTakePhotoPop.setData(new String[]{"拍照", "相册"});
                }
                mTakePhotoPop.show();

            } else {

                PermissionManager.requestPermissions(this, "需要开启相关权限", 10010,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO);

            }
        } else {
            if (PermissionManager.hasPermission(this,
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (mTakePhotoPop == null) {
                    mTakePhotoPop = new SelectListPopWindow(this);
                    mTakePhotoPop.setCallBack(new SelectListPopWindow.ICallBack() {
                        @Override
                        public void onClick(PopListBean popListBean) {
                            if ("0".equals(popListBean.getId())) {
                                getTakePhoto().onPickFromCapture(TakePhotoUtils.getPhotoUri((OutHtmlWebActivity.this)));
                            } else {
                                getTakePhoto().onPickFromGallery();
                            }
                        }
                    });
                    mTakePhotoPop.setData(new String[]{"拍照", "相册"});
                }
                mTakePhotoPop.show();

            } else {

                PermissionManager.requestPermissions(this, "需要开启相关权限", 10010,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to PermissionManager, which reports back through onPermissionGranted
        // or onPermissionDenied on this activity.
        PermissionManager.onRequestPermissionResult(requestCode, permissions, grantResults, this);

    }

    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> perms) {
        // The settings dialog appears only when at least one permission was permanently denied;
        // any other denial is silent.
        if (PermissionManager.somePermissionPermanentlyDenied(OutHtmlWebActivity.this, perms)) {
            new AppSettingDialog.Builder(OutHtmlWebActivity.this)
                    .setTitle("权限申请")
                    .setRationale("需要请求")
                    .setNegativeButton("取消")
                    .setPositiveButton("设置")
                    .setCancelListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })

                    .build()
                    .show();
        }
    }

    /**
     * Uploads the chosen image and sends the page {"type":"receivePic","params":...} through
     * webFunction, where params is the reply data as a JSON string, not a nested object.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        if (result != null && result.getImage() != null) {
            showProgress("上传中...");
            Net net = new Net();
            net.setUrl("https://api.portal.example/api/v1/image/upload");
            net.param("file", new File(result.getImage().getPath()));
            net.upload(new Task() {
                @Override
                public void onResult(Object returnData) {
                    Result result1 = (Result) returnData;
                    // A missing, failed or empty reply only hides the progress indicator; the page
                    // is not told.
                    if (result1 == null || !result1.success() || result1.getRData() == null) {
                        hideProgress();
                        return;
                    }
                    JSONObject outJo  = new JSONObject();
                    JSONObject dataJs = result1.getRData();
                    outJo.put("type","receivePic");
                    outJo.put("params",dataJs.toJSONString());
                    webview.callHandler("webFunction",outJo.toJSONString(),null);
                    hideProgress();
                }
            });
        }

        // Set whether or not an image was returned, so the next onResume reloads the page.
        isNeedRefresh = true;
    }

    /**
     * Used for picking a video, not an image; onActivityResult matches on it.
     */
    private static final int IMAGE_REQUEST_CODE = 100001;

    /**
     * Opens the system picker limited to videos in external media.
     */
    private void chooseVideo() {
//        打开视频列表选择
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
        startActivityForResult(intent,IMAGE_REQUEST_CODE);
    }
    /**
     * Uploads through VideoUploadPresenter and forwards the reply to the page as "receiveVideo",
     * with params converted to text through string concatenation. Errors are ignored.
     */
    private void uploadVideo(File file) {
        new VideoUploadPresenter(this, new ISimpleCallBackView() {
            @Override
            public void success(Object data) {

                JSONObject outJo  = new JSONObject();
                outJo.put("type","receiveVideo");
                outJo.put("params",data+"");
                webview.callHandler("webFunction",outJo.toJSONString(),null);
            }

            @Override
            public void error(String msg) {
            }
        }).request(file, "53");
    }

    /**
     * Copies a content URI into the cache directory as "<millis>.mp4" in 8 KB chunks; both streams
     * are closed by try-with-resources. Any exception returns null, and the caller then skips the
     * upload.
     */
    private File copyToCache(Uri uri) {
        File file = new File(getCacheDir(), System.currentTimeMillis() + ".mp4");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passed on first so the sharing library receives results from share screens started by
        // CZUtil.share.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Looks up the file path of the picked video through the DATA column. When the provider
        // gives no path, the content is copied to the cache first.
        if (resultCode == RESULT_OK && requestCode == IMAGE_REQUEST_CODE) {
                Uri selectedImage = data.getData();
                String[] filePathColumns = {MediaStore.Images.Media.DATA};
                Cursor c = getContentResolver().query(selectedImage, filePathColumns, null, null, null);
                c.moveToFirst();
                int columnIndex = c.getColumnIndex(filePathColumns[0]);
                String picturePath = c.getString(columnIndex);
                c.close();
                File file = picturePath != null ? new File(picturePath) : copyToCache(selectedImage);
                if (file != null) {
                    uploadVideo(file);
                }
        }
        // A cancelled or failed result answers a pending chooser with null and clears the
        // callback. For any request code it returns here, so the success branches below run only
        // for RESULT_OK.
        if (resultCode != RESULT_OK) {
            if (requestCode == file_chooser_camera || requestCode == file_chooser_camera_up_android5) {
                if (mFilePathCallback != null) {
                    try {
                        mFilePathCallback.onReceiveValue(null);
                    } catch (Exception e) {
                    }
                }
            }
            mFilePathCallback = null;
            return;
        }

        if (requestCode == file_chooser_camera_up_android5 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // parseResult turns the returned Intent into the URI array the WebView expects.
            Uri[] result = WebChromeClient.FileChooserParams.parseResult(resultCode, data);
            if (this.mFilePathCallback != null) {
                this.mFilePathCallback.onReceiveValue(result);
            }
            mFilePathCallback = null;
        }

        if (requestCode == file_chooser_camera) {

            // The camera wrote to picTemp, so the page is given a file URI for that path instead
            // of data from the Intent.
            Uri imgUri = Uri.fromFile(new File(picTemp));

            if (imgUri != null) {
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(new Uri[]{imgUri});
                }
            }
            mFilePathCallback = null;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key steps through the page history before it closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Receives raw messages from page script through window.__core. A "login" request runs the
     * app's login flow and reloads the page; any other request gets a fixed, signed reply.
     */
    public class AndroidJs {
        private Context mContext;

        public AndroidJs(Context pContext) {
            mContext = pContext;
        }

        /**
         * 用来 JS 调用的 API。
         */
        @JavascriptInterface
        public void _sendMessage(String jsonMessage) {
            // JavascriptInterface methods run on a WebView background thread, so the work is
            // posted to the UI thread before it touches the WebView.
            webview.post(new Runnable() {
                @Override
                public void run() {
                    // The message is nested: the outer JSON carries a "jsonMessage" string, which
                    // is itself JSON holding apiName.
                    JSONObject jsonObject = SafeJsonUtil.parseJSONObject(jsonMessage);
                    String jsonData = SafeJsonUtil.getString(jsonObject,"jsonMessage");
                    JSONObject jsonMessage = SafeJsonUtil.parseJSONObject(jsonData);
                    String apiName = SafeJsonUtil.getString(jsonMessage,"apiName");
                    if ("login".equals(apiName)) {
                        // After login a token is fetched and the original url is reloaded with
                        // "token=<value>" added. Cancelling reloads the original url unchanged.
                        UserApi.afterLogin(OutHtmlWebActivity.this, new UserApi.LoginCallBack() {
                            @Override
                            public void onLogin() {
                                Net.url("https://api.portal.example/api/v1/live/guangdianyun/token")
                                        .get(new Task<Result>() {
                                            @Override
                                            public void onResult(Result result) {
                                               // The token is read from the "data.data" path of the
                                               // reply JSON.
                                               String token =  SafeJsonUtil.getString(result.json(),"data.data");
                                                webview.loadUrl(UrlUtils.addGetUrlParameter(url,"token="+token));
                                            }
                                        });
                            }

                            @Override
                            public void onLoginCanceled() {
                                webview.loadUrl(url);
                            }
                        });
                        return;
                    }
                    // Builds the reply
                    // {"msgType":"callback","callbackId":"1001","eventName":"","params":{"errCode":0,"errMsg":"loginRequest"}}.
                    JSONObject jsonParams1 = new JSONObject();
                    jsonParams1.put("errCode",0);
                    jsonParams1.put("errMsg","loginRequest");
                    JSONObject jsonParams = new JSONObject();
                    jsonParams.put("msgType","callback");
                    jsonParams.put("callbackId","1001");
                    jsonParams.put("eventName","");
                    jsonParams.put("params",jsonParams1);
                    String jsonMessageStr = jsonParams.toJSONString();
                    Log.e("jsonMessageStr",jsonMessageStr);
                    Base64.Encoder encoder = Base64.getEncoder();
                    // Starts empty so an encoding failure still yields a valid, empty Base64
                    // string; Java guarantees UTF-8, so the catch is not reached in practice.
                    byte[] bytes = new byte[0];
                    try {
                        bytes = jsonMessageStr.getBytes("UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // The UTF-8 bytes of the reply are Base64 encoded, which leaves no quotes to
                    // break the single-quoted script literal below.
                    String encodedText = encoder.encodeToString(bytes);
                    // 消息体带上签名后交给页面中的 JSBridge 处理
                    String jsonStr = "{\"jsonMessage\":\""+encodedText+"\",\"shaKey\":\""+SHA1.encode(encodedText+"SIGN_SALT_PLACEHOLDER")+"\"}";
                    Log.e("jsonStr",jsonStr);
                    webview.evaluateJavascript("javascript: window.JSBridge.handleMessage('"+jsonStr+"')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            Log.e("返回",s);
                        }
                    });
                }
            });

        }
    }
}
