/*
 * Drives three phone-verification flows chosen by the "type" extra: 0 rebinds the account's phone,
 * 1 binds a phone using an exchange token and then stores the returned auth token, and any other
 * value starts password recovery. In every flow the code is requested through a JavaScript
 * function in a local WebView page, whose JSON reply starts a 60-second resend countdown. The
 * confirm button then dispatches on the same type to bindMobile, pre_bind_mobile or findPswdFirst.
 * The recovery flow hands off to AccountSetPswdActivity and closes when that screen returns
 * RESULT_OK.
 */
package wireless.forum.user.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.message.PushAgent;

import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.base.CzinfoBaseActivity;
import wireless.forum.utils.SharedPreferencesUtils;
import wireless.forum.views.ClearEditText;

public class AccountChangePhoneActivity extends CzinfoBaseActivity {
    @BindView(R.id.phone)
    ClearEditText phoneE;
    @BindView(R.id.code)
    ClearEditText codeE;
    @BindView(R.id.verification_code_btn)
    TextView verificationCodeBtn;
    @BindView(R.id.confirm)
    Button confirmB;
    @BindView(R.id.des)
    TextView desT;
    @BindView(R.id.bind_des)
    TextView bind_desT;
    /**
     * Read once in initView from the intent (default 0) and read again on every confirm click to
     * choose the request; values other than 0 and 1 all mean password recovery.
     */
    Integer type;
    /**
     * Only filled when type is 1, from the "excharge_token" extra, and sent unchanged with
     * pre_bind_mobile.
     */
    String exchangeToken;
    @BindView(R.id.webview)
    WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_change_phone);
        initView();

    }

    private void initView() {
        type = getIntent().getIntExtra("type", 0);
        // The extra binding description is shown only in the type 1 flow.
        bind_desT.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        if (type == 0) {
            setTitle("更换绑定手机号");
            desT.setText("更换绑定手机号");
            confirmB.setText("绑定");
        } else if (1 == type) {
            setTitle("绑定手机号");
            desT.setText("绑定手机号");
            confirmB.setText("完成");
            exchangeToken = getIntent().getStringExtra("excharge_token");
        } else {
            setTitle("找回密码");
            desT.setText("找回密码");
            confirmB.setText("下一步");
        }
        initWebView();
    }

    private void initWebView() {
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.getSettings().setBlockNetworkImage(false);
        webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // Keeps every navigation inside this WebView by loading the URL itself and returning true,
        // so links never open in an external browser.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        // JavaScript must be on before the asset page loads, because getNvc later calls the page's
        // nvca function through evaluateJavascript.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadUrl("file:///android_asset/web/nvc.html");
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    }

    /**
     * 发送倒数计时
     */

    private CountDownTimer mTimer = new CountDownTimer(60000, 1000L) {
        @Override
        public void onTick(long millisUntilFinished) {

            // Integer division floors the remaining time: 59,999 ms left shows "59秒后可重发".
            verificationCodeBtn.setText((millisUntilFinished / 1000) + "秒后可重发");
        }

        @Override
        public void onFinish() {
            // Re-enables the button that getNvc disabled when it started the countdown.
            verificationCodeBtn.setEnabled(true);
            verificationCodeBtn.setText("获取验证码");
        }
    };

    @OnClick({R.id.verification_code_btn, R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.verification_code_btn:
                String phone = phoneE.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号");
                    return;
                }
                // Only emptiness is checked here; the number goes to the page script as typed.
                getNvc(phone);
                break;
            case R.id.confirm:
                String phone1 = phoneE.getText().toString();
                if (TextUtils.isEmpty(phone1)) {
                    showToast("请输入手机号");
                    return;
                }
                String code = codeE.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                    return;
                }
                if (type == 0) {
                    bindMobile(phone1, code);
                } else if (1 == type) {
                    pre_bind_mobile(phone1, code);
                } else {
                    findPswdFirst(phone1, code);
                }

                break;
        }
    }

    private void pre_bind_mobile(String phone, String code) {
        Net net = new Net();
        net.setUrl("https://forum.example/api/v1/user/pre-bind-mobile");
        net.param("code", code);
        net.param("mobile", phone);
        net.param("excharge_token", exchangeToken);
        net.post(new Task<Result>() {

            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    // Expects the reply shaped as data.auth.token and data.data.id; the token is
                    // saved under the "token" preference key before the push alias "user"+id
                    // (alias type "app") is set, e.g. id 42 gives alias "user42".
                    JSONObject data = result.jo.getJSONObject("data");
                    JSONObject auth = data.getJSONObject("auth");
                    String token = auth.getString("token");
                    SharedPreferencesUtils.put(mActivity, "token", token);

                    String uid = data.getJSONObject("data").getString("id");
                    PushAgent.getInstance(AccountChangePhoneActivity.this).setAlias("user" + uid, "app", null);
                    Intent intent = getIntent();
                    // Hands the starting intent back with RESULT_OK so the caller learns the
                    // binding succeeded; on failure the screen stays open.
                    setResult(Activity.RESULT_OK, intent);
                    finish();

                }

            }
        });

    }

    private void getNvc(String phone) {

        String sFunName = "nvca";
        // The phone number is passed as a quoted JS string literal so it cannot alter the script
        String jsFun = sFunName + "(" + JSON.toJSONString(phone) + ")";
        webview.evaluateJavascript(jsFun, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                // An empty reply from the page script is treated as failed verification, and no
                // countdown starts.
                if (TextUtils.isEmpty(value)) {
                    Ioc.get(IDialog.class).showToastShort(Ioc.getApplicationContext(), "人机验证失败,请重试或使用其他登录方式");
                    return;
                }
                JSONObject jo = JSON.parseObject(value);
                Integer errcode = SafeJsonUtil.getInteger(jo, "errcode");
                // errcode 0 means the code request succeeded: a toast says the code was sent (not
                // the code, which reaches the user by text message only), the button is disabled,
                // the countdown starts and focus moves to the code field; any other errcode shows
                // the reply's errmsg.
                if (errcode == 0) {
                    Ioc.get(IDialog.class).showToastShort(Ioc.getApplicationContext(), "验证码已发送");
                    if (mTimer != null) {
                        verificationCodeBtn.setEnabled(false);
                        mTimer.start();
                    }
                    codeE.requestFocus();
                } else {
                    String errmsg = SafeJsonUtil.getString(jo, "errmsg");
                    Ioc.get(IDialog.class).showToastShort(Ioc.getApplicationContext(), errmsg);
                }
            }
        });

    }

    private void findPswdFirst(String phone1, String code) {

        Net net = new Net();
        net.setUrl("https://forum.example/api/v1/user/find-pwd/step-1");
        net.param("code", code);
        net.param("mobile", phone1);
        net.post(new Task<Result>() {

            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    // The find_token from this step is passed to AccountSetPswdActivity, and
                    // request code 1000 lets onActivityResult close this screen once the new
                    // password is set.
                    JSONObject data = result.getRData();
                    Intent intent = new Intent(mActivity, AccountSetPswdActivity.class);
                    intent.putExtra("find_token", SafeJsonUtil.getString(data, "find_token"));
                    startActivityForResult(intent, 1000);

                }

            }
        });

    }


    public void bindMobile(String phone, String code) {
        Net net = new Net();
        net.setUrl("https://forum.example/api/v1/user/bind-mobile");
        net.param("code", code);
        net.param("mobile", phone);
        // Unlike the other two flows this one uses PUT and finishes whether or not the server
        // accepts it; RESULT_OK is set only on success, so the caller can tell the outcomes apart.
        net.put(new Task<Result>() {

            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    Intent intent = getIntent();
                    setResult(Activity.RESULT_OK, intent);
                }
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the recovery screen (request 1000) closes this activity;
        // cancelling there returns the user here.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }
}
