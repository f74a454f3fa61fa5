/*
 * Presents a phone login form that switches between SMS-code, password and local-phone modes by
 * toggling layout visibility, and reports through CallBack whether the active mode's inputs allow
 * login. Every text edit and every mode switch re-runs the readiness check for mCurrentStatus, so
 * the callback should be set before the user types to receive updates. Requesting an SMS code
 * first runs a verification script in a local page loaded into the WebView, then starts a
 * 60-second countdown that locks the request button; the countdown is cancelled when the view
 * leaves the window. getLoginBean builds the request payload from the active mode's inputs.
 */
package wireless.forum.user.login;

import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.bean.LoginBean;
import wireless.forum.utils.SystemIconsUtil;

public class SwitchLoginView extends FrameLayout {


    /**
     * Mode codes kept in mCurrentStatus and passed to switchView; any other value makes the
     * readiness check report false.
     */
    public static final int VERIFICATION = 0;
    public static final int PASSWORD = 1;
    public static final int LOCAL_PHONE = 2;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.verification_code_et)
    EditText verificationCodeEt;
    @BindView(R.id.verification_code_btn)
    TextView verificationCodeBtn;
    @BindView(R.id.verification_code_layout)
    RelativeLayout verificationCodeLayout;
    @BindView(R.id.error_msg_tv)
    TextView errorMsgTv;
    @BindView(R.id.login_layout)
    LinearLayout loginLayout;
    @BindView(R.id.local_phone_tv)
    TextView localPhoneTv;
    @BindView(R.id.local_login_layout)
    LinearLayout localLoginLayout;
    @BindView(R.id.webview)
    WebView webview;
    private Context mContext;
    /**
     * Starts at VERIFICATION, so initView shows the SMS-code form first.
     */
    private int mCurrentStatus = 0;
    private CallBack mCallBack;
    /**
     * One watcher is shared by all three inputs; only afterTextChanged acts, once per edit.
     */
    private TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {


        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Checks only the fields of the current mode, so typing in a field the mode hides
            // still re-reports the same mode's readiness.
            initViewStatusChange(mCurrentStatus);
        }
    };
    /**
     * Runs 60 s with a tick each second; a tick with 59500 ms left shows 59 because of integer
     * division.
     */
    private CountDownTimer mTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long l) {
            verificationCodeBtn.setText(l / 1000 + "秒后可重发");
        }

        @Override
        public void onFinish() {
            // Re-enables the button that getNvc disabled before starting this timer.
            verificationCodeBtn.setEnabled(true);
            verificationCodeBtn.setText("获取验证码");
        }
    };

    public SwitchLoginView(Context context) {
        this(context, null);
    }

    public SwitchLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.view_switch_login, this);
        ButterKnife.bind(this);
        errorMsgTv.setTextColor(SystemIconsUtil.getInstance().getMainColorInt(mContext));
        initEtLisener();
        // Runs before any callback can be set, so its readiness report is dropped by
        // setLoginStatusChange.
        switchView(mCurrentStatus);
        initWebView();
    }

    private void initWebView() {
        webview.getSettings().setUseWideViewPort(true);


        webview.getSettings().setLoadWithOverviewMode(true);

        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // Shows page alerts as a native dialog instead of the WebView default.
                AlertDialog.Builder b2 = new AlertDialog.Builder(mContext)
                        .setTitle("Alert")
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        result.confirm();
                                    }
                                });
                // Not cancelable because result.confirm() runs only from OK; dismissing any other
                // way would leave the page's alert call unanswered.
                b2.setCancelable(false);
                b2.create().show();

                // Returning true tells the WebView the alert is handled here.
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

            }
        });
        WebSettings settings = webview.getSettings();

        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不加载缓存内容
        settings.setBlockNetworkImage(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Keeps every navigation inside this WebView rather than handing it to another
                // app.
                view.loadUrl(url); //设置数据源
                return true; //因为自己实现了url定向,关闭系统的点击逻辑,所以返回true
            }

        });
        webview.getSettings().setJavaScriptEnabled(true);
        // Page script reaches ajaxResult under the name app.
        webview.addJavascriptInterface(SwitchLoginView.this, "app");
        // getNvc calls the function nvca from this page, so the page must have finished loading
        // before a code is requested.
        webview.loadUrl("file:///android_asset/web/nvc.html");
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

    }

    /**
     * 对输入框设置监听
     */
    private void initEtLisener() {
        phoneEt.addTextChangedListener(mWatcher);
        passwordEt.addTextChangedListener(mWatcher);
        verificationCodeEt.addTextChangedListener(mWatcher);
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Keeps the phone number but empties both secrets; each setText fires mWatcher, so readiness
     * is re-reported.
     */
    public void clearEt() {
        passwordEt.setText("");
        verificationCodeEt.setText("");
    }

    /**
     * 控制view的显示隐藏
     *
     * @param status 显示验证码登录还是密码登录
     */

    public void switchView(int status) {
        // Stored before the visibility changes so the closing readiness check uses the new mode.
        mCurrentStatus = status;
        //刷新的时候一定要把错误信为清空,否则错误提示会被带到另外一个页面,相反当需要添加错误的文字的时候一定要判断是否还在当前页面
        errorMsgTv.setText("");
        if (status == VERIFICATION) {
            localLoginLayout.setVisibility(GONE);
            passwordEt.setVisibility(GONE);
            loginLayout.setVisibility(VISIBLE);
            verificationCodeLayout.setVisibility(VISIBLE);
        } else if (status == PASSWORD) {
            localLoginLayout.setVisibility(GONE);
            passwordEt.setVisibility(VISIBLE);
            loginLayout.setVisibility(VISIBLE);
            verificationCodeLayout.setVisibility(GONE);

        } else if (status == LOCAL_PHONE) {
            // Hiding loginLayout removes the phone, password and code inputs together in this
            // mode.
            localLoginLayout.setVisibility(VISIBLE);
            loginLayout.setVisibility(GONE);
            verificationCodeLayout.setVisibility(GONE);

        }

        // Reports readiness immediately so the host's login button matches the new mode without
        // waiting for an edit.
        initViewStatusChange(status);

    }

    private void initViewStatusChange(int status) {
        if (status == VERIFICATION) {
            setLoginStatusChange(isCanLoginForVerification());
        } else if (status == PASSWORD) {
            setLoginStatusChange(isCanLoginForPassword());
        } else if (status == LOCAL_PHONE) {
            // Local-phone login needs no typed input, so it is always reported ready.
            setLoginStatusChange(true);
        } else {
            setLoginStatusChange(false);
        }
    }

    /**
     * Does nothing until setCallBack has been called.
     */
    private void setLoginStatusChange(boolean isCanLogin) {
        if (mCallBack != null) {
            mCallBack.loginStatusChange(isCanLogin);
        }
    }

    private boolean isCanLoginForVerification() {
        if (!isRealPhone()) return false;

        if (TextUtils.isEmpty(verificationCodeEt.getText().toString())) return false;

        return true;
    }

    private boolean isCanLoginForPassword() {
        if (!isRealPhone()) return false;

        if (TextUtils.isEmpty(passwordEt.getText().toString())) return false;

        return true;
    }

    private boolean isRealPhone() {
        // Counts characters only after trimming, so " 13800000000 " passes with length 11.
        return phoneEt.getText().toString().trim().length() == 11;
    }

    /**
     * Uses mobile and mobile_code for SMS login but account and password for password login; in
     * LOCAL_PHONE mode this method sets no field on the bean. The phone text is used untrimmed.
     */
    public LoginBean getLoginBean() {
        LoginBean loginBean = new LoginBean();
        if (mCurrentStatus == VERIFICATION) {
            loginBean.setMobile(phoneEt.getText().toString());
            loginBean.setMobile_code(verificationCodeEt.getText().toString());
            loginBean.setType("mobile-code");
        } else if (mCurrentStatus == PASSWORD) {
            loginBean.setAccount(phoneEt.getText().toString());
            loginBean.setPassword(passwordEt.getText().toString());
            loginBean.setType("normal");
        }
        return loginBean;
    }


    @OnClick({R.id.verification_code_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.verification_code_btn:
                String phone = phoneEt.getText().toString();
                // The empty check runs first to give its own message; whitespace-only input passes
                // it and fails isRealPhone instead.
                if (TextUtils.isEmpty(phone)) {
                    Ioc.get(IDialog.class).showToastShort(Ioc.getApplicationContext(), "请输入手机号码");
                    return;
                }
                if (!isRealPhone()) {
                    Ioc.get(IDialog.class).showToastShort(Ioc.getApplicationContext(), "请输入正确的手机号");
                    return;
                }
                getNvc(phone);

                break;
        }
    }

    private void getNvc(String phone) {
        //调用二次验证
        // escape the input so it stays inside the JS string literal
        String escaped = phone.replace("\\", "\\\\").replace("'", "\\'");
        String call = "nvca('" + escaped + "')";
        // The callback receives the script's return value serialized as JSON, read here as an
        // object with errcode, errmsg and a nested data.data.
        webview.evaluateJavascript(call, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {

                if (TextUtils.isEmpty(s)) {
                    Ioc.get(IDialog.class).showToastShort(Ioc.getApplicationContext(), "人机验证失败,请重试或使用其他登录方式");
                    return;
                }
                JSONObject jsonObject = JSON.parseObject(s);

                Integer errcode = Integer.valueOf(SafeJsonUtil.getInteger(jsonObject, "errcode"));

                // errcode 0 means success; the toast then says the code was sent (not the code,
                // which reaches the user by text message only), otherwise errmsg.
                if (errcode == 0) {
                    Ioc.get(IDialog.class).showToastShort(Ioc.getApplicationContext(), "验证码已发送");
                    if (mTimer != null) {
                        // Disabled before the timer starts so no second request can be made for 60
                        // s; onFinish re-enables it.
                        verificationCodeBtn.setEnabled(false);
                        mTimer.start();
                    }
                    // Moves the cursor to the code field so the received code can be typed
                    // straight away.
                    verificationCodeEt.requestFocus();
                } else {
                    Ioc.get(IDialog.class).showToastShort(Ioc.getApplicationContext(), SafeJsonUtil.getString(jsonObject, "errmsg"));
                }


            }
        });
    }


    public interface CallBack {
        void loginStatusChange(boolean isCanLogin);
    }

    public int getmCurrentStatus() {
        return mCurrentStatus;
    }

    /**
     * Only stores the value; visibility and readiness stay unchanged until switchView is called.
     */
    public void setmCurrentStatus(int mCurrentStatus) {
        this.mCurrentStatus = mCurrentStatus;
    }

    /**
     * Called by page script through the app name; shows the text it receives as a short toast.
     */
    @JavascriptInterface
    public void ajaxResult(String result) {
        Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mTimer != null) {
            // Stops pending ticks from updating the button after the view has left the window.
            mTimer.cancel();
        }
    }

}
