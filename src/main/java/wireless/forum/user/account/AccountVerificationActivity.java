/*
 * Verifies the user's phone number with a code before either changing that number or cancelling
 * the account. The intent supplies the phone number to display and a type that decides which
 * action the "next" button takes. The resend button runs a function in a local WebView page,
 * passing the stored login token. When that function replies with errcode 0, a toast says the code
 * was sent and a 60-second countdown locks the button. Both server calls act only on
 * success. Changing the number continues in a child screen, and its RESULT_OK closes this one.
 */
package wireless.forum.user.account;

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
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.base.CzinfoBaseActivity;
import wireless.forum.utils.SharedPreferencesUtils;

public class AccountVerificationActivity extends CzinfoBaseActivity {


    @BindView(R.id.phone_textView)
    TextView phoneTextView;
    @BindView(R.id.code)
    EditText codeE;
    @BindView(R.id.verification_code_btn)
    TextView verificationCodeBtn;
    String phone;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.next)
    Button nextB;
    //0:变更手机号1:注销账号
    int type;

    /**
     * A 60-second countdown that ticks once per second. On a tick at 59000 ms left, the label
     * reads 59000 / 1000 = 59 seconds. onFinish re-enables the button and restores its label. Only
     * getNvc starts the timer, and it disables the button first.
     */
    private CountDownTimer mTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            verificationCodeBtn.setText(millisUntilFinished / 1000 + "秒后可重发");
        }

        @Override
        public void onFinish() {
            verificationCodeBtn.setEnabled(true);
            verificationCodeBtn.setText("获取验证码");
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView, or the bound views cannot be found in the
        // layout.
        setContentView(R.layout.account_find_pswd);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        mTimer.cancel();
        super.onDestroy();
    }

    private void initView() {
        setTitle("验证手机号");
        phone=getIntent().getStringExtra("phone");
        // type is 0 when the extra is absent, which selects the phone-change path. Any non-zero
        // value makes "next" cancel the account.
        type=getIntent().getIntExtra("type",0);

        phoneTextView.setText(phone);
        initWebView();
    }

    /**
     * 初始化webView，加载本地H5文件
     */
    private void initWebView() {
        //使用宽视口
        webview.getSettings().setUseWideViewPort(true);
        //缩放内容以适应屏幕
        webview.getSettings().setLoadWithOverviewMode(true);
        //不使用缓存
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //不屏蔽网络图片
        webview.getSettings().setBlockNetworkImage(false);
        //允许混合内容
        webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Every navigation is reloaded in this same WebView, and returning true keeps it from
        // being handed off elsewhere.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // JavaScript must be on for getNvc's evaluateJavascript call to reach the page's
        // nvca_token function.
        webview.getSettings().setJavaScriptEnabled(true);
        // This local asset page is expected to define nvca_token, which getNvc invokes.
        webview.loadUrl("file:///android_asset/web/nvc.html");
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    }


    /**
     * 验证手机号
     */
    public void verifyMobile(String code){
        Net net = new Net();
        net.setUrl("https://forum-api.example/api/v1/user/verify-mobile");
        net.param("code", code);//验证码
        // Sent with PUT. On success it opens the phone-change screen with type 0 under request
        // code 10010, and onActivityResult handles its answer. A failed result does nothing here.
        net.put(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    Intent intent=new Intent(mActivity, AccountChangePhoneActivity.class);
                    intent.putExtra("type",0);//修改手机号
                    startActivityForResult(intent,10010);
                }
            }
        });
    }
    /**
     * 注销账号
     */
    private void cancleAccount(String code){
        Net net = new Net();
        net.setUrl("https://forum-api.example/api/v1/user/cancel-account");
        net.param("code", code);//验证码
        // Sent with DELETE. On success it fires the "CancleAccount" event on the shared EventBus
        // so other listeners can react, then shows a toast and closes this screen.
        net.delete(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    Ioc.get(EventBus.class).fireEvent("CancleAccount");
                    showToast("注销成功");
                    finish();
                }
            }
        });
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK closes this screen, whatever the request code. The only request started
        // here is the phone change.
        if (resultCode== RESULT_OK){
            //更换手机号成功
            finish();
        }
    }

    @OnClick({R.id.next,R.id.verification_code_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.verification_code_btn:
                // The token stored under "token" gets a "Bearer " prefix before it is handed to
                // the page.
                String token = "Bearer " + SharedPreferencesUtils.get(mActivity,
                        "token", "");
                getNvc(token);
                break;
                case R.id.next:
                    String code=codeE.getText().toString();
                    // An empty code is rejected here, before any request is sent.
                    if (TextUtils.isEmpty(code)){
                        showToast("请输入验证码");
                        return;
                    }
                    if (type==0){
                        verifyMobile(code);
                    }else {
                        cancleAccount(code);
                    }
                    break;
        }
    }


    private void getNvc(String token) {
        // The token is placed inside single quotes as the argument of the page function call.
        String js = "nvca_token('" + token + "')";
        webview.evaluateJavascript(js, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                // An empty reply means the check failed, so the countdown does not start.
                if (TextUtils.isEmpty(value)) {
                    Ioc.get(IDialog.class).showToastShort(Ioc.getApplicationContext(), "人机验证失败,请重试或使用其他登录方式");
                    return;
                }
                JSONObject jsonObject = JSON.parseObject(value);
                Integer errcode = Integer.valueOf(SafeJsonUtil.getInteger(jsonObject, "errcode"));
                // errcode 0 means success. A toast says the code was sent (the code itself must
                // reach the user by text message only), and the button stays disabled until the
                // timer's onFinish. Any other errcode shows the reply's errmsg.
                if (errcode == 0) {
                    Ioc.get(IDialog.class).showToastShort(Ioc.getApplicationContext(), "验证码已发送");
                    if (mTimer != null) {
                        verificationCodeBtn.setEnabled(false);
                        mTimer.start();
                    }
                } else {
                    Ioc.get(IDialog.class).showToastShort(Ioc.getApplicationContext(), SafeJsonUtil.getString(jsonObject, "errmsg"));
                }
            }
        });
    }

}
