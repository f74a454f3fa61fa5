/*
 * Shows the login screen and turns each sign-in route into a LoginBean that login() posts to an
 * endpoint whose path ends with the bean's type. The routes are one-tap carrier number auth,
 * account/password or SMS code from SwitchLoginView, and WeChat authorization. A successful reply
 * goes to saveToken, which takes one of two paths. If the phone is unconfirmed it opens phone
 * binding, which comes back through onActivityResult with WECHAT_LOGIN. Otherwise it stores the
 * token, loads user info, binds a push alias, notifies the static onLoginListener and fires
 * "loginSuccess". finish() reports a cancel to that listener unless hasLogin was set first, then
 * clears it.
 */
package wireless.forum.user.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.player.aliyunplayer.util.NetWatchdog;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.socialize.UMShareAPI;

import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.LogUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.UserPreference;

import wireless.forum.CzinfoApplication;
import wireless.forum.R;
import wireless.forum.base.CzinfoBaseActivity;
import wireless.forum.bean.LoginBean;
import wireless.forum.present.UserLoginPresenter;
import wireless.forum.user.account.AccountChangePhoneActivity;
import wireless.forum.user.account.UserInfoActivity;
import wireless.forum.utils.AppTools;
import wireless.forum.utils.CZUtil;
import wireless.forum.utils.NetworkUtil;
import wireless.forum.utils.SharedPreferencesUtils;
import wireless.forum.views.dialog.BaseUIConfig;
import wireless.forum.views.dialog.DialogBottomConfig;
import wireless.forum.web.HtmlWebActivity;

/**
 * 登录界面
 */
public class LoginActivity extends CzinfoBaseActivity {
    /**
     * Only the SDK callbacks change this: true after any token success, false after any failure.
     * It gates whether the auth page is configured and a token requested.
     */
    boolean sdkAvailable = true;
    boolean isNetAllow = false;
    PhoneNumberAuthHelper mPhoneNumberAuthHelper;
    private BaseUIConfig mUIConfig;
    @BindView(R.id.switch_login_view)
    SwitchLoginView mSwitchLoginView;
    @BindView(R.id.login_btn)
    TextView mLoginBtn;
    @BindView(R.id.agreement_tv)
    TextView agreementTv;
    @BindView(R.id.password_login_btn)
    TextView password_login_btnT;
    @BindView(R.id.password_left)
    TextView passwordLeft;
    @BindView(R.id.forget_pswd)
    TextView forgetPswd;
    @BindView(R.id.login_check)
    CheckBox login_check;
    /**
     * Request code for the phone-binding screen that saveToken opens; onActivityResult matches on
     * it.
     */
    public final static int WECHAT_LOGIN = 1009;
    private NetWatchdog mNetWatchdog;
    /**
     * Set only after a listener has been told of a successful login, so finish() does not also
     * report a cancel.
     */
    private boolean hasLogin;
    /**
     * Static, so it is shared by every instance; finish() nulls it, so a listener serves a single
     * pass through this screen.
     */
    public static UserLoginPresenter.OnLoginListener onLoginListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        // Binding must come before initView, which reads the bound views straight away.
        ButterKnife.bind(this);
        initView();
    }


    /**
     * Registers MyNetChangeListener, so that a switch from Wi-Fi to mobile data retries the
     * one-tap setup.
     */
    private void initNetWatchDog() {
        mNetWatchdog = new NetWatchdog(mActivity);
        mNetWatchdog.setNetChangeListener(new MyNetChangeListener());
        mNetWatchdog.startWatch();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The watchdog exists only if initNetWatchDog ran, hence the null check.
        if (mNetWatchdog != null) {
            mNetWatchdog.stopWatch();
        }
    }
    @Override
    public void finish() {
        super.finish();
        // A listener that has not seen a successful login gets onCancle, whether the user backed
        // out or the SDK returned a failure code.
        if(onLoginListener != null && !hasLogin){
            onLoginListener.onCancle();
        }
        onLoginListener = null;
        Ioc.get(EventBus.class).unregisterListener("get_wx_login_code", getClass().getSimpleName());
    }
    /**
     * Each call builds a fresh listener. A success reply with "600000" closes the SDK page and
     * logs in with type "oneclick?version=2", so the request goes to .../login/oneclick?version=2
     * with oc_access_token. "600001" is ignored. Parse errors are only printed.
     */
    public void initPhoneNumberSdk() {
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(this, new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                //初始化成功回调
                LogUtil.e("NetChange", "初始化成功");
                sdkAvailable = true;
                try {
                    //返回的JSON字符串转成自定义的java对象
                    TokenRet tokenRet = JSON.parseObject(s, TokenRet.class);
                    if ("600001".equals(tokenRet.getCode())) {
                        //请求已发送，无需处理
                    } else if ("600000".equals(tokenRet.getCode())) {
                        //获取Token成功，用token登录
                        mPhoneNumberAuthHelper.quitLoginPage();
                        LoginBean bean = new LoginBean();
                        bean.setType("oneclick?version=2");
                        bean.setOc_access_token(tokenRet.getToken());
                        login(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onTokenFailed(String s) {
                //初始化失败回调
                LogUtil.e("NetChange", "初始化失败" + s);
                // Any failure closes the SDK page. "700000" also closes this activity, "600008"
                // stays silent, and every other code shows the SDK message as a toast.
                mPhoneNumberAuthHelper.quitLoginPage();
                sdkAvailable = false;
                try {
                    //返回的JSON字符串转成自定义的java对象
                    TokenRet tokenRet = JSON.parseObject(s, TokenRet.class);
                    if ("700000".equals(tokenRet.getCode())) {
                        finish();
                    } else if (!"600008".equals(tokenRet.getCode())) {
                        Ioc.get(IDialog.class).showToastShort(mActivity, tokenRet.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    private void initView() {
        //注册微信登陆回调
        Ioc.get(EventBus.class).registerListener("get_wx_login_code", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event e) {
                // The code is the event's first parameter; String.valueOf yields the text "null"
                // for a null parameter.
                String code = String.valueOf(e.getParams()[0]);
                requestWXLogin(code);
                return super.doInUI(e);
            }
        });

        //默认密码样式登录 验证码登录时
        passwordLeft.setVisibility(View.GONE);
        forgetPswd.setVisibility(View.GONE);
        password_login_btnT.setVisibility(View.VISIBLE);
        // The login button is enabled only while SwitchLoginView reports its inputs as usable.
        mSwitchLoginView.setCallBack(new SwitchLoginView.CallBack() {
            @Override
            public void loginStatusChange(boolean enable) {
                mLoginBtn.setEnabled(enable);
            }
        });
        // In this 22-character text the clickable ranges are 11–15 and 18–22, the two
        // four-character agreement titles. Index 10 and index 15 are the spaces around the first
        // title. Changing the wording means recounting every index below.
        SpannableStringBuilder builder = new SpannableStringBuilder("登录即代表您已阅同意 用户协议 和 隐私协议");
        ForegroundColorSpan yellowSpan = new ForegroundColorSpan(getResources().getColor(R.color.text_gery_8f));

        ClickableSpan agreePolicy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mActivity, HtmlWebActivity.class);
                intent.putExtra("pageKey", "user_agreement");
                startActivity(intent);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.grey_dark));
            }
        };
        ClickableSpan privatePolicy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mActivity, HtmlWebActivity.class);
                intent.putExtra("pageKey", "privacy_agreement");
                startActivity(intent);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.grey_dark));
            }
        };
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        agreementTv.setMovementMethod(LinkMovementMethod.getInstance());//必须设置
        builder.setSpan(yellowSpan, 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_gery_8f)), 16, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(agreePolicy, 11, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(privatePolicy, 18, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementTv.setText(builder);
        // One-tap login is offered when the screen opens, but only with mobile data enabled.
        if(NetworkUtil.isMobileEnabled(mActivity)){
            initPhoneNumberSdk();
            if(mUIConfig == null){
                mUIConfig = new DialogBottomConfig(this, mPhoneNumberAuthHelper);
            }
            // sdkAvailable is true here unless a failure callback has already cleared it.
            if (sdkAvailable) {
                mUIConfig.configAuthPage();
                mPhoneNumberAuthHelper.getLoginToken(this, 4000);
            }
        }

    }

    /**
     * The fast-click guard covers only one-tap and form login. The agreement checkbox blocks form
     * and WeChat login but not one-tap.
     */
    @OnClick({R.id.local_login_btn, R.id.login_btn, R.id.password_left, R.id.password_login_btn,
            R.id.forget_pswd, R.id.weichat_login_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.local_login_btn://本机号一键登录
                if (CZUtil.isFastClick()) {
                    return;
                }
                if (NetworkUtil.isMobileEnabled(mActivity)) {
                    initPhoneNumberSdk();
                    if(mUIConfig == null){
                        mUIConfig = new DialogBottomConfig(this, mPhoneNumberAuthHelper);
                    }
                    mUIConfig.configAuthPage();
                    mPhoneNumberAuthHelper.getLoginToken(this, 4000);
                } else {
                    Ioc.get(IDialog.class).showToastShort(mActivity, "请打开移动网络或使用其他方式登录");
                }
                break;
            case R.id.login_btn://登录
                if (CZUtil.isFastClick()) {
                    return;
                }
                if (!login_check.isChecked()) {
                    Ioc.get(IDialog.class).showToastShort(mActivity, "请同意用户协议及隐私协议");
                    return;
                }

                // Hides the keyboard before the request so it does not stay over the screen while
                // the login runs.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                login(mSwitchLoginView.getLoginBean());
                break;
            case R.id.password_left://默认密码登录
                passwordLeft.setVisibility(View.GONE);
                forgetPswd.setVisibility(View.GONE);
                password_login_btnT.setVisibility(View.VISIBLE);
                mSwitchLoginView.switchView(0);
                break;
            case R.id.password_login_btn://验证码登录
                // Mirror of the password_left branch: this mode shows the forgot-password link and
                // the way back, and hides its own button.
                passwordLeft.setVisibility(View.VISIBLE);
                forgetPswd.setVisibility(View.VISIBLE);
                password_login_btnT.setVisibility(View.GONE);
                mSwitchLoginView.switchView(1);
                break;
            case R.id.forget_pswd://忘记密码
                Intent intent = new Intent(mActivity, AccountChangePhoneActivity.class);
                // Type 2 opens AccountChangePhoneActivity for a forgotten password; saveToken
                // opens the same screen with type 1 for phone binding.
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.weichat_login_btn://微信登录
                if (!login_check.isChecked()) {
                    showToast("请同意用户协议及隐私协议");
                    return;
                }
                openWeChat();
                break;
            default:
                break;
        }
    }

    /**
     * The authorization result does not come back here. It returns as the "get_wx_login_code"
     * event registered in initView, which calls requestWXLogin.
     */
    private void openWeChat() {
        if (AppTools.isWeixinAvilible(mActivity)) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wx_login";
            CzinfoApplication.mWxApi.sendReq(req);//发送消息到微信
        } else {
            showToast("请安装微信");
        }

    }

    /**
     * 微信登录授权返回 登录页面
     *
     * @param code 授权code
     */
    private void requestWXLogin(String code) {
        // Type "third" makes login() post to .../login/third, carrying third_type and third_code.
        LoginBean bean = new LoginBean();
        bean.setThird_type("wechat");
        bean.setThird_code(code);
        bean.setType("third");
        login(bean);
        LogUtil.e("LoginActivity--微信App登录--", "--code：***");
    }

    /**
     * 登录
     */
    public void login(LoginBean loginBean) {
        // Every route shares this request. All seven parameters are sent whatever the route, with
        // each taking whatever its getter returns. A result that is not a success gets no handling
        // here.
        final Net net = new Net();
        net.setUrl(String.format("https://forum-api.example/api/v1/user/login/%s",loginBean.getType()));
        net.param("account", loginBean.getAccount());
        net.param("password", loginBean.getPassword());
        net.param("oc_access_token", loginBean.getOc_access_token());
        net.param("third_type", loginBean.getThird_type());
        net.param("third_code", loginBean.getThird_code());
        net.param("mobile", loginBean.getMobile());
        net.param("mobile_code", loginBean.getMobile_code());
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    saveToken(result.jo);
                }
            }
        });
    }

    /**
     * 保存token
     *
     * @param jo json
     */
    private void saveToken(JSONObject jo) {
        // Expects the reply nested as data.data for the user, with excharge_token and auth.token
        // beside it in the outer data.
        JSONObject allData = jo.getJSONObject("data");
        JSONObject data = allData.getJSONObject("data");
        // A user whose mobile_confirmed is 0 gets no token stored yet. The exchange token goes to
        // the binding screen, and a RESULT_OK there is handled in onActivityResult.
        if (data.getInteger("mobile_confirmed") == 0) {
            String exchargeToken = allData.getString("excharge_token");
            Intent intent = new Intent(mActivity, AccountChangePhoneActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("excharge_token", exchargeToken);
            startActivityForResult(intent, WECHAT_LOGIN);
        } else {
            String token = allData.getJSONObject("auth").getString("token");
            // The token is written to SharedPreferences, then read back from there into
            // UserPreference and committed.
            SharedPreferencesUtils.put(mActivity, "token", token);

            //存入本地
            UserPreference userPreference = Ioc.get(UserPreference.class);
            userPreference.token = (String) SharedPreferencesUtils.get(Ioc.getApplicationContext(), "token", "");
            userPreference.commit();
            UserApi userApi = new UserApi(getActivity());
            userApi.getUserInfor(true);//获取个人信息
            // Push alias built from the user id, e.g. id 42 gives "user42", registered under the
            // alias type "app".
            String alias = "user" + data.getString("id");
            PushAgent.getInstance(this).setAlias(alias, "app", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean isSuccess, String message) { //isSuccess：别名绑定接口是否成功  message：服务器返回的消息
                    System.out.println("添加别名" + isSuccess);
                    System.out.println("添加别名" + message);
                }
            });
            if(onLoginListener != null){
                onLoginListener.onLogin();
                // hasLogin is set only when a listener was present, and it must be set before the
                // finish() below so finish() skips onCancle.
                hasLogin = true;
            }
            Ioc.get(EventBus.class).fireEvent("loginSuccess");
            // The activity finishes before the profile request below returns, so that callback
            // starts UserInfoActivity from an activity that is already finishing.
            finish();

            //获取用户信息
            final Net net = new Net();
            net.setUrl("https://forum-api.example/api/v1/user/my");
            net.get(new Task<Result>() {
                @Override
                public void onResult(Result result) {
                    if (result.success()) {
                        JSONObject jsonObject = result.getRData();
                        boolean showModify = false;
                        // The modify prompt opens only when nickname_changed is exactly 1.
                        if (SafeJsonUtil.getInteger(jsonObject, "nickname_changed") == 1
                                || SafeJsonUtil.getInteger(jsonObject, "nickname_changed") == 1) {
                            showModify = true;
                        }

                        if (showModify) { //跳转用户信息页面
                            Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                            intent.putExtra("showModify", showModify);
                            startActivity(intent);
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to UMShareAPI first, whatever its request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // When binding returns RESULT_OK, the user goes to UserInfoActivity with the modify prompt
        // and this screen closes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case WECHAT_LOGIN:
                    Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                    intent.putExtra("showModify", true);
                    startActivity(intent);
                    if(onLoginListener != null){
                        onLoginListener.onLogin();
                        hasLogin = true;
                    }
                    Ioc.get(EventBus.class).fireEvent("loginSuccess");
                    finish();
                    break;
            }
        }

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Mobile data coming up repeats the one-tap setup from initView; moving to Wi-Fi or losing the
     * network only logs and clears isNetAllow.
     */
    private class MyNetChangeListener implements NetWatchdog.NetChangeListener {
        public MyNetChangeListener() {
            LogUtil.e("NetChange", "注册");
        }

        @Override
        public void onWifiTo4G() {
            isNetAllow = true;//网络可用
            isNetAllow = true;//网络可用

            initPhoneNumberSdk();
            if(mUIConfig == null){
                mUIConfig = new DialogBottomConfig(LoginActivity.this, mPhoneNumberAuthHelper);
            }
            if (sdkAvailable) {
                mUIConfig.configAuthPage();
                mPhoneNumberAuthHelper.getLoginToken(LoginActivity.this, 4000);
            }
        }

        @Override
        public void on4GToWifi() {
            isNetAllow = false;
            LogUtil.e("NetChange", "on4GToWifi");
        }

        @Override
        public void onNetDisconnected() {
            LogUtil.e("NetChange", "onNetDisconnected");
            isNetAllow = false;
        }
    }

}
