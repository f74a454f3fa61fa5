/*
 * Hosts a web page in a bridge-enabled WebView and links it to native features: the page sends
 * JSON messages shaped like {type, params} to the "clientFunction" handler, and native code
 * answers through the callback or pushes events to the page's "webFunction" handler. In detail
 * mode, a bottom toolbar for comment, collect, share and scroll-to-top appears, and its state
 * comes from data the page reports. That data is kept in infoData, isCollect and canComment, which
 * the toolbar clicks and the share popups then read. An image upload runs uploadPic, then the
 * permission check, the picker popup, takeSuccess, the upload and finally a "receivePic" event to
 * the page. A video upload runs chooseVideo, then onActivityResult, uploadVideo and a
 * "receiveVideo" event.
 */
package wireless.forum.web;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.gaof.premission.PermissionManager;
import com.gaof.premission.annotation.IPermission;
import com.gaof.premission.dialog.AppSettingDialog;
import com.gaof.premission.listener.PermissionCallback;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.jph.takephoto.model.TResult;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.List;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.util.UrlUtils;

import wireless.forum.CzinfoApplication;
import wireless.forum.R;
import wireless.forum.base.BaseTakePhotoActivity;
import wireless.forum.bean.PopListBean;
import wireless.forum.bean.ShareBean;
import wireless.forum.czinfo.details.FollowDetailsActivity;
import wireless.forum.czinfo.presenter.impl.ISimpleCallBackView;
import wireless.forum.czinfo.share.CzSharePop;
import wireless.forum.czinfo.share.IShareCallBack;
import wireless.forum.present.CollectPresenter;
import wireless.forum.present.VideoUploadPresenter;
import wireless.forum.signin.IntegralSignInActivity;
import wireless.forum.user.account.UserInfoActivity;
import wireless.forum.user.login.LoginActivity;
import wireless.forum.utils.AndroidBug5497Workaround;
import wireless.forum.utils.AppUtils;
import wireless.forum.utils.CZUtil;
import wireless.forum.utils.JumpUtil;
import wireless.forum.utils.ShareUtils;
import wireless.forum.utils.SharedPreferencesUtils;
import wireless.forum.utils.TakePhotoUtils;
import wireless.forum.views.pop.CollectListener;
import wireless.forum.views.pop.CommentPop;
import wireless.forum.views.pop.SelectListPopWindow;

/**
 * Implements PermissionCallback so that PermissionManager can report the result of the camera and
 * storage request made in showTakePhotoPop back to this activity.
 */
public class NormalWebActivity extends BaseTakePhotoActivity implements PermissionCallback {

    /**
     * Found and configured in initView. The other methods use it without a null check, so initView
     * must have assigned it before onResume runs.
     */
    public BridgeWebView webview;

    /**
     * Comes from the launching intent's "url" extra. onCreate calls url.contains on it, so the
     * intent must supply this extra.
     */
    String url;

    @BindView(R.id.zw)
    ImageView zw;
    @BindView(R.id.count)
    TextView countT;
    @BindView(R.id.share_i)
    ImageView shareI;
    @BindView(R.id.collect_i)
    ImageView collectI;
    @BindView(R.id.toolbar)
    LinearLayout toolbar;
    @BindView(R.id.content_layout)
    View padding_view;

    /**
     * When true, the bottom toolbar is shown and the content gets a 49dp bottom padding so the
     * toolbar does not cover the page.
     */
    boolean isInfoDetail = false;
    boolean isAudioPlay = false;

    /**
     * Set from the "type" extra. A value of 0 selects the first family of keys (is_faved,
     * comments_count), the kczDetail URL, report type 1 and collectPresent.request. Any other
     * value selects reader_status.collect_status, comment_count, the entry URL, report type 7 and
     * requestCzInfo.
     */
    int activityType = 0;

    /**
     * Null until the page sends an "infoData" message. The share, redirectable and collect paths
     * read it, and the collect-success callbacks write back into it.
     */
    JSONObject infoData;

    /**
     * Taken from the intent and passed to the comment popup and the collect requests. The
     * "openWebView" message sets it to the page's params when it opens a new detail screen.
     */
    String articleId;

    @BindView(R.id.gifView)
    ImageView gifView;

    /**
     * Tracks the collect state locally. It is first set from infoData, then flipped on each
     * successful collect request or collect callback, and it drives the collect icon.
     */
    boolean isCollect = false;

    /**
     * Reported by the page through "isOnTop". While it is false, the count badge is hidden and a
     * different icon is shown.
     */
    boolean isOnTop = true;

    int can_comment;

    /**
     * The first onResume loads the URL. Every later onResume reloads the page instead, unless
     * isNeedRefresh is false.
     */
    boolean isFirst = true;
    /**
     * Stays true until the page's infoData says otherwise, so the comment button works before the
     * page has reported anything.
     */
    boolean canComment = true;

    /**
     * Cleared while the photo picker is open so that coming back from the camera or gallery does
     * not reload the page and drop its state. takeSuccess sets it again.
     */
    boolean isNeedRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("url");
        setContentView(R.layout.activity_nomal_web);
        AndroidBug5497Workaround.assistActivity(this);//设置全屏后 webview点击输入框输入法不遮挡的问题
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind because the WebChromeClient callbacks set up here use the
        // bound gifView.
        initView();
        isInfoDetail = getIntent().getBooleanExtra("isInfoDetail", false);
        isAudioPlay = getIntent().getBooleanExtra("isAudioPlay", false);

        if (isInfoDetail) {
            padding_view.setPadding(0, 0, 0, AppUtils.dp2px(mActivity, 49));
        }

        activityType = getIntent().getIntExtra("type",0);

        articleId = getIntent().getStringExtra("articleId");

        toolbar.setVisibility(isInfoDetail ? View.VISIBLE : View.GONE);

        // For any URL containing "grade", the page is laid out behind the status bar and the bar
        // is given a fixed red color.
        if (url.contains("grade")) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.parseColor("#f04040"));
        }

        // The loading view's background must be an AnimationDrawable. It animates until page
        // progress reaches 100, and onDestroy stops it.
        AnimationDrawable animationDrawable = (AnimationDrawable) gifView.getBackground();
        animationDrawable.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: the first resume loads the URL. Returning from LoginActivity reloads the page
        // so it can fetch the new token. Returning from the photo picker skips the reload because
        // isNeedRefresh is false.
        if (isFirst) {
            setUrl(url);
        } else if (isNeedRefresh){
            webview.reload();
        }
        // The text zoom is applied again on every resume so that a font-size change made elsewhere
        // in the app takes effect when the user comes back.
        webview.getSettings().setTextZoom(CZUtil.getTextZoom());
        isFirst = false;
    }

    public void initView() {

        webview = findViewById(R.id.webview);
        webview.setBackgroundColor(getResources().getColor(R.color.transparent));
        webview.setBackgroundColor(getResources().getColor(R.color.white));
        if (webview == null) {
            return;
        }
        WebSettings settings = webview.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Compatibility mode lets an https page load some http subresources instead of
            // blocking all of them.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setSavePassword(false);//禁止保存密码
        settings.setAllowFileAccess(false);
        settings.setDomStorageEnabled(true);//兼容H5本地存储
        // Needed for onCreateWindow below to be called when the page opens a new window.
        settings.setSupportMultipleWindows(true);//让JavaScript可以打开窗口
        // Handles bridge messages that name no registered handler.
        webview.setDefaultHandler(new DefaultHandler());
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    gifView.setVisibility(View.GONE);
                }
            }
            // When the page asks for a new window, a hidden throwaway WebView is handed back
            // through the transport message. Its first navigation is caught and sent to
            // UrlScheme.toUrl, so the link is routed by the app and the popup itself is never
            // shown.
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // 创建WebView
                WebView webview = new WebView(view.getContext());
                // 设置WebView的属性
                webview.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // 新窗口的链接交给UrlScheme处理
                        UrlScheme.toUrl(NormalWebActivity.this, url);

                        return true;
                    }
                });
                // 设置WebView的传输对象
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(webview);
                // 发送WebViewTransport消息
                resultMsg.sendToTarget();
                // Returning true tells the WebView that a window was created, and
                // resultMsg.sendToTarget delivers it.
                return true;
            }
        });
        // Subclassing BridgeWebViewClient rather than replacing it keeps the bridge working,
        // because the super call at the end still sees every URL that is not a phone or app-scheme
        // link.
        webview.setWebViewClient(new BridgeWebViewClient(webview) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                if (url.startsWith("alipays://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                if (url.startsWith("weixin://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        webview.registerHandler("clientFunction", new BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction function) {
                // The data must be a JSON object whose "type" selects the branch. Unknown types
                // fall through with no reply.
                JSONObject jo = JSONObject.parseObject(data);
                String type = SafeJsonUtil.getString(jo, "type");
                // only a page on a domain of the site's domainWhite gets the user's token; any other is answered as if logged out
                boolean ownPage = UrlUtils.isWhiteDomain(Ioc.get(SiteConfig.class).domainWhite, UrlUtils.getHost(webview.getUrl()));
                // Example: a stored token "abc" on an own-domain page gets the reply "Bearer abc".
                // An empty token or another domain gets "".
                if ("token".equals(type)) {
                    String token = (String) SharedPreferencesUtils.get(CzinfoApplication.mContext, "token", "");
                    if (TextUtils.isEmpty(token) || !ownPage) {
                        function.onCallBack("");
                    } else {
                        function.onCallBack("Bearer " + token);
                    }
                } else if ("openWebView".equals(type)) {
                    // Opens a new instance of this activity in detail mode, carrying the same
                    // activityType. Example: params "123" with activityType 0 gives the kczDetail
                    // URL ending in "?id=123", with articleId "123".
                    String params = SafeJsonUtil.getString(jo, "params");
                    String url;
                    Intent intent = new Intent(NormalWebActivity.this,NormalWebActivity.class);
                    if (activityType == 0){
                        url = "https://app.portal.example/czH5/#detail/kczDetail?id=" + params;
                    }else {
                        url = "https://app.portal.example/czH5/#detail/entry?id=" + params;
                    }
                    intent.putExtra("url" , url);
                    intent.putExtra("isInfoDetail" , true);
                    intent.putExtra("articleId" , params);
                    intent.putExtra("type" , activityType);
                    startActivity(intent);
                } else if ("infoData".equals(type)) {
                    String params = SafeJsonUtil.getString(jo, "params");
                    // The page sends this after it loads. It sets the collect icon, the comment
                    // count and whether commenting is allowed.
                    infoData = JSONObject.parseObject(params);
                    if (activityType == 0) {
                        isCollect = SafeJsonUtil.getInteger(infoData, "is_faved") == 1;
                        countT.setText(SafeJsonUtil.getString(infoData, "comments_count"));
                        // The two modes read can_comment the opposite way. With activityType 0, a
                        // value of 1 disables comments. With any other type, a value of 1 enables
                        // them.
                        canComment = SafeJsonUtil.getInteger(infoData, "can_comment") != 1;
                    }else {
                        JSONObject reader_status = SafeJsonUtil.getJSONObject(infoData,"reader_status");
                        isCollect = SafeJsonUtil.getInteger(reader_status, "collect_status") == 1;
                        countT.setText(SafeJsonUtil.getString(infoData, "comment_count"));
                        canComment = SafeJsonUtil.getInteger(infoData, "can_comment") == 1;
                    }
                    // The badge is shown only when commenting is allowed, and otherwise it is
                    // hidden.
                    if (canComment) {//设置角标
                        CZUtil.setCountView(countT);
                    } else {
                        countT.setVisibility(View.GONE);
                    }
                    collectI.setImageResource(isCollect ? R.drawable.icon_collect_f : R.drawable.icon_collect_n);

                } else if ("close".equals(type)) {
                    finish();
                } else if ("isOnTop".equals(type)) {
                    // The badge is visible only when the page is at the top and commenting is
                    // allowed. In every other case it is hidden.
                    isOnTop = SafeJsonUtil.getBoolean(jo, "params");
                    zw.setImageResource(isOnTop ? R.drawable.icon_info_comment : R.drawable.icon_zw);
                    if (canComment) {
                        if (isOnTop) {
                            CZUtil.setCountView(countT);
                        } else {
                            countT.setVisibility(View.GONE);
                        }
                    } else {
                        countT.setVisibility(View.GONE);
                    }

                } else if ("login".equals(type)) {
                    Intent intent = new Intent(NormalWebActivity.this, LoginActivity.class);
                    startActivity(intent);

                } else if ("goIntegral".equals(type)){
                    Intent intent = new Intent(NormalWebActivity.this, IntegralSignInActivity.class);
                    startActivity(intent);
                } else if ("redirectable".equals(type)) {
                    String params = SafeJsonUtil.getString(jo, "params");
                    // Params are parsed as a JSON jump target. When the page has already sent
                    // infoData, its share_config goes along, and otherwise the jump gets null.
                    JSONObject url = JSONObject.parseObject(params);
                    JSONObject share = null;
                    if (infoData != null) {
                        share = SafeJsonUtil.getJSONObject(infoData, "share_config");
                    }
                    JumpUtil.go(NormalWebActivity.this, url, share);
                } else if ("style".equals(type)) {
                    // Replies "1" when the is_night preference is set and "0" otherwise, so the
                    // page can match the app's theme.
                    boolean isNight = (boolean) SharedPreferencesUtils.get(getActivity(), "is_night", false);
                    function.onCallBack(isNight ? "1" : "0");
                } else if ("uploadPic".equals(type)) {//上传图片
                    // Clears isNeedRefresh before any permission prompt or picker opens, so the
                    // resume that follows leaves the page as it is.
                    isNeedRefresh = false;
                    showTakePhotoPop();
                } else if ("moreAction".equals(type)){
                    share();
                } else if ("uploadVideo".equals(type)) {
                    chooseVideo();
                } else if ("headersData".equals(type)){
                    // Replies with the app's request headers as JSON. On a page outside the
                    // white-listed domains, Authorization is overwritten with "Bearer " and no
                    // token.
                    JSONObject headers = CzinfoApplication.getRequestHeaders();
                    if (!ownPage) {
                        headers.put("Authorization", "Bearer ");
                    }
                    function.onCallBack(headers.toJSONString());
                } else if ("czDetail".equals(type)){
                    String hash_id = SafeJsonUtil.getString(jo, "params");
                    Intent intent = new Intent(mActivity, FollowDetailsActivity.class);
                    intent.putExtra("hash_id" , hash_id);
                    startActivity(intent);
                }else if ("shareCardWx".equals(type)){//分享卡片至微信
                    String base64 = SafeJsonUtil.getString(jo, "params");

                    // Params are expected as "header,payload", the way a data URL is written, and
                    // only the part after the first comma is base64-decoded. A string without a
                    // comma throws an ArrayIndexOutOfBoundsException here.
                    byte[] bytes = Base64.decode(base64.split(",")[1], Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    ShareUtils.shareImage(NormalWebActivity.this , bitmap , SHARE_MEDIA.WEIXIN);
                }else if ("downloadPic".equals(type)){
                    String base64 = SafeJsonUtil.getString(jo, "params");
                    byte[] bytes = Base64.decode(base64.split(",")[1], Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    TakePhotoUtils.saveBitmapToAlbum(mActivity , bitmap);
                    // The toast is shown right after saveBitmapToAlbum returns, without checking a
                    // result.
                    showToast("保存成功");
                } else if ("htmlShare".equals(type)) {
                    // The share content comes from the page's params. The article id, title and
                    // report type are read from top-level keys (id for type 0, hash_id otherwise),
                    // and infoData is passed in as the popup's data.
                    JSONObject params = SafeJsonUtil.getJSONObject(jo, "params");
                    String share_link = SafeJsonUtil.getString(params, "share_link");
                    String title = SafeJsonUtil.getString(params, "title");
                    String summary = SafeJsonUtil.getString(params, "summary");
                    String share_img = SafeJsonUtil.getString(params, "share_img");
                    final ShareBean mShareBean = new ShareBean(share_link, title, summary, share_img);
                    mShareBean.setSuccessUrl(SafeJsonUtil.getString(params, "succ_callback"));

                    CzSharePop czSharePop = new CzSharePop(mActivity);
                    czSharePop.setJo(infoData);
                    czSharePop.setReportType(activityType == 0 ? 1 : 7);
                    if (activityType == 0) {
                        czSharePop.setArticleId(SafeJsonUtil.getString(jo, "id"));
                    }else {
                        czSharePop.setArticleId(SafeJsonUtil.getString(jo, "hash_id"));
                    }
                    czSharePop.setTitle(SafeJsonUtil.getString(jo, "title"));
                    // Only the share callback acts: it shares the page-supplied ShareBean to the
                    // chosen media. The collect, like and refresh callbacks do nothing.
                    czSharePop.setCallBack(new IShareCallBack() {
                        @Override
                        public void collect(boolean isCollect) {
                        }

                        @Override
                        public void like(boolean isLike) {

                        }

                        @Override
                        public void share(SHARE_MEDIA share_media) {
                            ShareUtils.shareWeb(mActivity, mShareBean, share_media);
                        }

                        @Override
                        public void refresh() {
                        }
                    });
                    czSharePop.removeItem(3 , 6 , 7);
                    czSharePop.show();
                } else if ("share".equals(type)){
                    // Builds the share from infoData's share_config and maps params to a target:
                    // "weixin" to WEIXIN, "pengyouquan" to WEIXIN_CIRCLE and "weibo" to SINA. Any
                    // other value returns without sharing or replying.
                    String params = SafeJsonUtil.getString(jo, "params");
                    JSONObject info = null;
                    if (activityType == 0){
                        info = SafeJsonUtil.getJSONObject(infoData, "share_config");
                    }else {
                        info = SafeJsonUtil.getJSONObject(infoData, "share_config");
                    }
                    String share_link = SafeJsonUtil.getString(info, "share_link");
                    String title = SafeJsonUtil.getString(info, "title");
                    String summary = SafeJsonUtil.getString(info, "summary");
                    String share_img = SafeJsonUtil.getString(info, "share_img");
                    final ShareBean mShareBean = new ShareBean(share_link, title, summary, share_img);
                    mShareBean.setSuccessUrl(SafeJsonUtil.getString(info, "succ_callback"));

                    SHARE_MEDIA share_media = null;
                    if ("weixin".equals(params)){
                        share_media = SHARE_MEDIA.WEIXIN;
                    }else if ("pengyouquan".equals(params)){
                        share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                    }else if ("weibo".equals(params)){
                        share_media = SHARE_MEDIA.SINA;
                    }
                    if (share_media == null){
                        return;
                    }
                    ShareUtils.shareWeb(mActivity, mShareBean, share_media);
                }
            }
        });
    }

    /**
     * Loads the URL into the WebView. onResume calls it only on the first resume.
     */
    public void setUrl(String url) {
        webview.loadUrl(url);
    }

    @OnClick({R.id.collect_i, R.id.share_i, R.id.zw, R.id.comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.comment://评论
                // Uses the canComment value from the page's latest infoData message, or true if
                // none has arrived yet.
                if (!canComment) {
                    showToast("暂不支持评论");
                    return;
                }
                CommentPop commentPop = new CommentPop(this, activityType, articleId ,  true);

                commentPop.setCallBack(new CommentPop.ICallBack() {
                    @Override
                    public void onSuccess() {//评论成功后刷新webview
                        JSONObject jo = new JSONObject();
                        jo.put("type", "refreshComment");
                        webview.callHandler("webFunction", jo.toJSONString(), null);
                        countT.setText((Integer.parseInt(countT.getText().toString()) + 1) + "");
                    }
                });
                commentPop.show();
                break;
            case R.id.collect_i://收藏
                // Success flips isCollect and writes the new value (1 or 0) back into infoData, so
                // later share popups see the current state. Error leaves everything unchanged.
                CollectPresenter collectPresent = new CollectPresenter(new ISimpleCallBackView<JSONObject>() {
                    @Override
                    public void success(JSONObject jsonObject) {
                        isCollect = !isCollect;
                        collectI.setImageResource(isCollect ? R.drawable.icon_collect_f : R.drawable.icon_collect_n);
                        if (infoData == null) {
                            return;
                        }
                        if (activityType == 0) {
                            infoData.put("is_faved", isCollect ? 1 : 0);
                        }else {
                            JSONObject reader_status = SafeJsonUtil.getJSONObject(infoData,"reader_status");
                            reader_status.put("collect_status" , isCollect ? 1 : 0);
                        }
                    }

                    @Override
                    public void error(String msg) {
                    }
                });
                // Type 0 sends the current state with the request. Other types send only the
                // article id to requestCzInfo.
                if (activityType == 0) {
                    collectPresent.request(articleId, isCollect);
                }else {
                    collectPresent.requestCzInfo(articleId);
                }
                break;
            case R.id.share_i://分享
                share();
                break;
            case R.id.zw://找位置
                // Asks the page to scroll back to the top.
                JSONObject jo = new JSONObject();
                jo.put("type", "goTop");
                webview.callHandler("webFunction", jo.toJSONString(), null);
                break;
        }
    }

    /**
     * 分享
     */
    public void share() {
        // Opens the app's share popup with infoData and report type 1 or 7. Its collect callback
        // replaces infoData with the returned object and flips isCollect the same way the toolbar
        // button does.
        CZUtil.share(infoData, activityType, mActivity, activityType == 0 ? 1 : 7,  new CollectListener() {
            @Override
            public void collect(JSONObject info) {
                infoData = info;
                isCollect = !isCollect;
                collectI.setImageResource(isCollect ? R.drawable.icon_collect_f : R.drawable.icon_collect_n);
            }
        }, new int[]{6, 7});
    }


    /**
     * Created on first use and reused after that, so its callback and items are set only once.
     */
    private SelectListPopWindow mTakePhotoPop;

    /**
     * The request code for the video picker started in chooseVideo and checked in
     * onActivityResult.
     */
    private final int IMAGE_REQUEST_CODE = 100001;

    /**
     * 10010 is the same request code passed to requestPermissions below.
     */
    @IPermission(10010)
    private void showTakePhotoPop() {
        // On Android 13 and later, the READ_MEDIA_* permissions and UserInfoActivity.getTempUri
        // are used. Earlier versions use external storage permissions and
        // TakePhotoUtils.getPhotoUri. The popup itself is the same in both.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (PermissionManager.hasPermission(this, Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)) {
                if (mTakePhotoPop == null) {
                    mTakePhotoPop = new SelectListPopWindow(mActivity);
                    mTakePhotoPop.setCallBack(new SelectListPopWindow.ICallBack() {
                        @Override
                        public void onClick(PopListBean item) {
                            // An item with id "0" captures a photo to the temp URI, and any other
                            // item opens the gallery. Both paths end in takeSuccess.
                            if ("0".equals(item.getId())) {
                                Uri imageUri = UserInfoActivity.getTempUri(mActivity);
                                getTakePhoto().onPickFromCapture(imageUri);
                            } else {
                                getTakePhoto().onPickFromGallery();
                            }
                        }
                    });
                    String[] photos = new String[]{"拍照", "相册"};
                    mTakePhotoPop.setData(photos);
                }
                mTakePhotoPop.show();
                return;
            } else {
                // Without all three permissions, only the request is made and the popup is not
                // shown in this call.
                PermissionManager.requestPermissions(this, "需要开启相关权限", 10010, Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
                return;
            }
        }
        if (PermissionManager.hasPermission(this, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (mTakePhotoPop == null) {
                mTakePhotoPop = new SelectListPopWindow(mActivity);
                mTakePhotoPop.setCallBack(new SelectListPopWindow.ICallBack() {
                    @Override
                    public void onClick(PopListBean item) {
                        if ("0".equals(item.getId())) {
                            Uri imageUri = TakePhotoUtils.getPhotoUri(mActivity);
                            getTakePhoto().onPickFromCapture(imageUri);
                        } else {
                            getTakePhoto().onPickFromGallery();
                        }
                    }
                });
                String[] photos = new String[]{"拍照", "相册"};
                mTakePhotoPop.setData(photos);
            }
            mTakePhotoPop.show();
        } else {
            PermissionManager.requestPermissions(this, "需要开启相关权限", 10010, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to PermissionManager with this activity as its PermissionCallback.
        PermissionManager.onRequestPermissionResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> perms) {
        // Only permanently denied permissions lead to the settings dialog. An ordinary denial does
        // nothing.
        if (PermissionManager.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingDialog.Builder(this)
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

    @Override
    public void takeSuccess(TResult result) {//选取图片成功后上传
        super.takeSuccess(result);

        if (result != null && result.getImage() != null) {
            // The progress dialog is hidden only in onResult.
            showProgress("上传中...");

            Net imageNet = new Net();
            imageNet.setUrl("https://api.portal.example/api/v1/image/upload");
            imageNet.param("file", new File(result.getImage().getPath()));
            imageNet.upload(new Task() {
                @Override
                public void onResult(Object o) {
                    Result result1 = (Result) o;
                    JSONObject rData = result1.getRData();
                    JSONObject jo = new JSONObject();
                    jo.put("type", "receivePic");
                    jo.put("params", rData.toJSONString());
                    webview.callHandler("webFunction", jo.toJSONString(), null);
                    hideProgress();
                }
            });
        }
        // Runs even when no image came back, so the page can reload again on later resumes.
        isNeedRefresh = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AnimationDrawable animationDrawable = (AnimationDrawable) gifView.getBackground();
        animationDrawable.stop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK's result is handled first, for every request code, before the video-pick
        // branch.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Reads the file path from the picked item's DATA column. If the cursor is null or
                // empty, the path stays null and nothing is uploaded.
                case IMAGE_REQUEST_CODE:
                    //获取选择视频的Uri
                    Uri uri = data.getData();

                    String[] proj = {MediaStore.Images.Media.DATA};
                    //查询数据
                    Cursor cursor = getActivity().getContentResolver().query(uri, proj, null, null, null);
                    String videoPath = null;
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                //获取视频的路径
                                videoPath = cursor.getString(cursor.getColumnIndex(proj[0]));
                            }
                        } finally {
                            // The finally block closes the cursor even if reading the column
                            // throws.
                            cursor.close();
                        }
                    }
                    if (videoPath != null) {
                        uploadVideo(new File(videoPath));
                    }
            }
        }
    }

    private void chooseVideo() {
        // Starts the system picker for external videos. Its result comes back in onActivityResult
        // under IMAGE_REQUEST_CODE.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
        startActivityForResult(intent, IMAGE_REQUEST_CODE);
    }

    private void uploadVideo(File file) {
        // On success, the presenter's result is turned into a string and sent to the page as a
        // "receiveVideo" event. Errors are ignored.
        new VideoUploadPresenter(getActivity(), new ISimpleCallBackView() {
            @Override
            public void success(Object o) {
                JSONObject jo = new JSONObject();
                jo.put("type", "receiveVideo");
                jo.put("params", o + "");
                webview.callHandler("webFunction", jo.toJSONString(), null);
            }

            @Override
            public void error(String msg) {

            }
        }).request(file, "53");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's history. It closes the activity only when there
        // is no earlier page.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {  //表示按返回键时的操作
            webview.goBack();   //后退
            return true;    //已处理
        }
        return super.onKeyDown(keyCode, event);
    }
}
