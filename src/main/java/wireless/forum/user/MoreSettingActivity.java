/*
 * Settings screen that shows the cache size and app version, shows a login-only section, and sends
 * taps on its rows to cache clearing, page launches, logout, account cancellation and the system
 * notification settings. onCreate inflates the layout and runs initView, which fills the labels,
 * starts fetching the user's mobile number when logged in, and registers for the "CancleAccount"
 * event. Each onResume reads the system notification permission, mirrors it into the disabled
 * switch, and reports it to the server through openPush. The phone field is filled asynchronously
 * by getUserInfo and gates the account-cancellation entry.
 */
package wireless.forum.user;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebStorage;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magappx.main.login.UserPreference;

import okhttp3.CookieJar;

import wireless.forum.R;
import wireless.forum.base.CzinfoBaseActivity;
import wireless.forum.base.web.SimpleCookieJar;
import wireless.forum.present.UserLoginPresenter;
import wireless.forum.utils.CZUtil;
import wireless.forum.utils.CacheUtil;
import wireless.forum.utils.SharedPreferencesUtils;
import wireless.forum.utils.SystemIconsUtil;
import wireless.forum.web.CancleAccountWebActivity;
import wireless.forum.web.HtmlWebActivity;
import wireless.forum.web.NormalWebActivity;

public class MoreSettingActivity extends CzinfoBaseActivity {
  @BindView(R.id.size)
  TextView sizeT;
  @BindView(R.id.version)
  TextView versionT;
  @BindView(R.id.userAgree)
  TextView userAgreeT;
  @BindView(R.id.priAgree)
  TextView priAgreeT;
  @BindView(R.id.cancelAccount)
  TextView cancelAccountT;
  @BindView(R.id.login_layout)
  View login_layoutV;
  /**
   * Disabled in initView, so it only reflects the system permission; the user changes that
   * permission through the push row, which opens the system settings.
   */
  @BindView(R.id.switch_push)
  Switch switch_push;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.more_setting);
    initView();
  }

  private void initView() {
    setTitle("更多设置");
    try {
      // getTotalCacheSize can throw; the failure is only logged, and the label keeps the text from
      // the layout.
      sizeT.setText(CacheUtil.getTotalCacheSize(mActivity));
    } catch (Exception e) {
      e.printStackTrace();
    }
    versionT.setText(CZUtil.getVerName(mActivity));
    // Only a logged-in user sees the login section and triggers the phone lookup; otherwise phone
    // stays null and the cancel-account tap does nothing.
    if (UserLoginPresenter.getInstance().checkLogin(getActivity())) {
      login_layoutV.setVisibility(View.VISIBLE);
      getUserInfo();
    } else {
      login_layoutV.setVisibility(View.GONE);
    }

    // Registered under this class's simple name. When the event arrives on the UI thread, the
    // stored token is blanked and the screen closes.
    Ioc.get(EventBus.class).registerListener("CancleAccount", getClass().getSimpleName(), new OnEventListener() {

      @Override
      public boolean doInUI(Event event) {
        SharedPreferencesUtils.put(mActivity, "token", "");
        finish();
        return super.doInUI(event);
      }
    });
    switch_push.setEnabled(false);
    findViewById(R.id.login_out).setBackgroundColor(SystemIconsUtil.getInstance().getMainColorInt(this));
  }


  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every resume, so coming back from the system notification settings updates the
    // switch and posts the state to the server again.
    boolean flag = isNotificationEnabled(mActivity);
    switch_push.setChecked(flag);
  }


  /**
   * Null until getUserInfo's request succeeds, and read only by the cancelAccount case.
   */
  String phone;


  private void getUserInfo() {
    Net net = new Net();
    net.setUrl("https://news-api.example/api/v1/user/my");
    net.get(new Task<Result>() {

      @Override
      public void onResult(Result t) {
        // A failed response leaves phone unchanged, so cancellation stays unavailable on this
        // screen instance.
        if (t.success()) {
          JSONObject result = t.getRData();
          phone = SafeJsonUtil.getString(result, "mobile");

        }
      }
    });
  }


  @OnClick({R.id.clear, R.id.font_size, R.id.login_out, R.id.about_layout, R.id.yinsi,R.id.cancelAccount
    ,R.id.priAgree,R.id.userAgree,R.id.push,R.id.shoquan})
  public void onViewClicked(View view) {
    // These ids must match the ones the binding class wires to this method; an id with no case
    // here is ignored.
    switch (view.getId()) {
      case R.id.clear:
        // The app cache and WebView storage are both cleared, and then the size is computed again
        // so the label shows what remains.
        CacheUtil.clearAllCache(mActivity);
        //清除Webview的缓存
        WebStorage.getInstance().deleteAllData();
        showToast("清除缓存成功");
        try {
          sizeT.setText(CacheUtil.getTotalCacheSize(mActivity));
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      case R.id.font_size:
        startActivity(new Intent(mActivity, ChangeFontSizeActivity.class));
        break;
      case R.id.login_out:
        logout();
        finish();
        break;
      case R.id.about_layout:
        Intent intent = new Intent(mActivity, HtmlWebActivity.class);
        intent.putExtra("pageKey", "about");
        startActivity(intent);
        break;
      case R.id.yinsi:
        startActivity(new Intent(mActivity,JurisdictionManageActivity.class));
        break;
      case R.id.cancelAccount:
        // Returns without navigating while the mobile number is unknown, for example before
        // getUserInfo answers or when no user is logged in.
        if (TextUtils.isEmpty(phone)) {
          return;
        }
        Intent intent0 = new Intent(getActivity(), CancleAccountWebActivity.class);
        intent0.putExtra("phone", phone);
        startActivity(intent0);
        break;
        case R.id.priAgree:
          Intent intent1 = new Intent(mActivity, HtmlWebActivity.class);
          intent1.putExtra("pageKey", "privacy_agreement");
          startActivity(intent1);
          break;
        case R.id.userAgree:
          Intent intent2 = new Intent(mActivity, HtmlWebActivity.class);
          intent2.putExtra("pageKey", "user_agreement");
          startActivity(intent2);
          break;

        case R.id.push:
          gotoSet();
          break;
      case R.id.shoquan:
        Intent it = new Intent(getActivity(), NormalWebActivity.class);
        it.putExtra("url", "https://app-web.example/components/auth.html#/auth/mineAuth");
        it.putExtra("isInfoDetail", false);
        startActivity(it);
        break;
    }
  }

  /**
   * Static, so it needs no activity: it blanks the stored token, clears cookies, fires "loginOut"
   * for listeners and resets the user preferences. The cast requires the registered CookieJar to
   * be a SimpleCookieJar.
   */
  public static void logout() {
    SharedPreferencesUtils.put(Ioc.getApplication(), "token", "");
    ((SimpleCookieJar) Ioc.get(CookieJar.class)).clearCookie();
    Ioc.get(EventBus.class).fireEvent("loginOut");
    Ioc.get(UserPreference.class).reset();
  }

  /**
   * Besides returning the state, it also posts it through openPush; if an exception is thrown, the
   * state counts as disabled, so open=0 is sent.
   */
  private boolean isNotificationEnabled(Context context) {
    boolean isOpened = false;
    try {
      NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
      isOpened = notificationManagerCompat.areNotificationsEnabled();
    } catch (Exception e) {
      e.printStackTrace();
    }
    openPush(isOpened ? 1 : 0);
    return isOpened;
  }


  public void openPush(int type) {
    Net net = new Net();
    net.setUrl("https://news-api.example/api/v1/system/open-push");
    net.param("open", type);
    // The response is ignored, so a failed report is only repeated at the next onResume.
    net.post(new Task<Result>() {
      @Override
      public void onResult(Result t) {
      }
    });
  }

  /**
   * 跳转到系统设置
   */
  private void gotoSet() {
    Intent localIntent = new Intent();
    // On API 26 and up the package goes in the standard APP_PACKAGE extra; 21 to 25 use the
    // app_package and app_uid extras; below 21 the app details page is opened, addressed by a
    // package: URI.
    if (Build.VERSION.SDK_INT >= 26) {
      // android 8.0引导
      localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
      localIntent.putExtra("android.provider.extra.APP_PACKAGE",
        getPackageName());
    } else if (Build.VERSION.SDK_INT >= 21) {
      // android 5.0-7.0
      localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
      localIntent.putExtra("app_package", getPackageName());
      localIntent.putExtra("app_uid", getApplicationInfo().uid);
    } else {
      // 其他
      localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
      localIntent.setData(Uri.fromParts("package", getPackageName(), null));
    }
    // NEW_TASK launches the settings screen in a task of its own.
    localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(localIntent);
  }
}
