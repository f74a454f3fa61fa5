/*
 * Runs the account-security screen. Each time it resumes, it fetches the user's profile and uses
 * mobile, has_pwd and wechat_auth to fill the phone label, choose between the set-password and
 * change-password rows, and show the linked WeChat name or an unbound placeholder. Taps open the
 * password or phone-verification screens, or start WeChat authorization when no account is linked.
 * A listener registered in initView takes the returned code, posts it to the binding endpoint and,
 * on success, fetches the profile again.
 */
package wireless.forum.user.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.socialize.UMShareAPI;

import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.CzinfoApplication;
import wireless.forum.R;
import wireless.forum.base.CzinfoBaseActivity;
import wireless.forum.utils.AppTools;

public class AccountSafeIndexActivity extends CzinfoBaseActivity {

  @BindView(R.id.setting_pswd_layout)LinearLayout settingPswdLayout;
  @BindView(R.id.change_pswd_layout)LinearLayout changePswdLayout;
  @BindView(R.id.change_phone_layout)LinearLayout changePhoneLayout;
  @BindView(R.id.bind_wechat_layout)LinearLayout bindWechatLayout;
  @BindView(R.id.phone) TextView phoneT;
  @BindView(R.id.wechat_name) TextView wechat_nameT;

  /**
   * Stays null until the first successful profile fetch, so opening phone verification before then
   * passes a null extra.
   */
  String phone;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.account_safe_index);
    ButterKnife.bind(this);
    initView();
  }

  private void initView() {
    setTitle("账号安全");
    // Registered under the event name plus this class's simple name. The handler treats the first
    // event parameter as the authorization code.
    Ioc.get(EventBus.class).registerListener("get_wx_login_code", getClass().getSimpleName(),
        new OnEventListener() {
          @Override public boolean doInUI(Event event) {
            String code = String.valueOf(event.getParams()[0]);
            bindWechat(code);
            return super.doInUI(event);
          }
        });
  }

  /**
   * Fetching here, not in onCreate, keeps the rows current after the user comes back from the
   * password or phone screens.
   */
  @Override protected void onResume() {
    super.onResume();
    getUserInfo();
  }

  private void getUserInfo() {
    Net net = new Net();
    net.setUrl("https://forum.example/api/v1/user/my");
    net.get(new Task<Result>() {
      @Override public void onResult(Result obj) {
        if (obj.success()) {
          JSONObject data = obj.getRData();
          phone = SafeJsonUtil.getString(data, "mobile");
          phoneT.setText(phone);
          int has_pwd = SafeJsonUtil.getInteger(data, "has_pwd");
          // Visibility rule: has_pwd 0 shows only the set-password row, 1 shows only the
          // change-password row, and any other value hides both.
          settingPswdLayout.setVisibility(has_pwd==0?View.VISIBLE:View.GONE);
          changePswdLayout.setVisibility(has_pwd==1?View.VISIBLE:View.GONE);
          String wechat_auth = SafeJsonUtil.getString(data, "wechat_auth");
          if(TextUtils.isEmpty(wechat_auth)){
            // This placeholder text also serves as the unbound flag that onViewClicked checks
            // before starting authorization.
            wechat_nameT.setText("未绑定");
          }else{
            wechat_nameT.setText(wechat_auth);
          }
        }
      }
    });
  }

  private void bindWechat(String third_code) {
    Net net = new Net();
    net.setUrl("https://forum.example/api/v1/user/third-auth/wechat");
    net.param("third_code",third_code);
    // The callback does nothing on a failed response. The screen is refreshed only after a
    // successful bind.
    net.post(new Task<Result>() {
      @Override public void onResult(Result obj) {
        if (obj.success()) {
          showToast("绑定成功");
          getUserInfo();
        }
      }
    });
  }
  private void openWeChat() {
    // If the app is not installed, no request is sent and only a toast is shown.
    if (AppTools.isWeixinAvilible(mActivity)) {
      SendAuth.Req req = new SendAuth.Req();
      req.scope = "snsapi_userinfo";
      req.state = "wx_login";
      CzinfoApplication.mWxApi.sendReq(req);
    } else {
      showToast("请安装微信");
    }
  }

  @OnClick({ R.id.setting_pswd_layout, R.id.change_pswd_layout, R.id.change_phone_layout,R.id.bind_wechat_layout })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.setting_pswd_layout:
        startActivity(new Intent(getActivity(),AccountSetPswdActivity.class));
        break;
      case R.id.change_pswd_layout:
        startActivity(new Intent(getActivity(),AccountChangePswdActivity.class));
        break;
      case R.id.change_phone_layout:
        Intent intent = new Intent(getActivity(),AccountVerificationActivity.class);
        intent.putExtra("phone",phone);
        startActivity(intent);
        break;
      case R.id.bind_wechat_layout:
        String content = wechat_nameT.getText().toString();
        // Authorization starts only while the label shows the unbound placeholder. Once a name is
        // shown, tapping the row does nothing.
        if("未绑定".equals(content)){
          openWeChat();
        }
        break;
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Passes every activity result on to UMShareAPI unchanged, after the base class has handled
    // it.
    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
  }
}
