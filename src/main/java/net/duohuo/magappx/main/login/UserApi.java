/*
 * Login gate and profile loading. checkLogin/afterLogin use the stored "token" the same way
 * UserLoginPresenter does: afterLogin runs the callback at once when logged in, otherwise opens
 * the login screen and runs it after a successful login (onLoginCanceled when the user leaves
 * without logging in). getUserInfor reads the signed-in user's profile into UserPreference.
 */
package net.duohuo.magappx.main.login;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.present.UserLoginPresenter;
import wireless.forum.utils.SharedPreferencesUtils;

public class UserApi {

    public static final String USER_INFO_URL = "https://api.example/api/v1/user/my";

    Activity activity;

    public UserApi(Activity activity) {
        this.activity = activity;
    }

    public static boolean checkLogin() {
        return UserLoginPresenter.getInstance().checkLogin(Ioc.getApplicationContext());
    }

    public static void afterLogin(Context context, final LoginCallBack callBack) {
        UserLoginPresenter.getInstance().checkLogin(context, new UserLoginPresenter.OnLoginListener() {
            @Override
            public void onLogin() {
                if (callBack != null) {
                    callBack.onLogin();
                }
            }

            @Override
            public void onCancle() {
                if (callBack != null) {
                    callBack.onLoginCanceled();
                }
            }
        });
    }

    /**
     * Loads the profile and stores id, name, avatar and the current token in UserPreference.
     */
    public void getUserInfor(boolean showProgress) {
        Net.url(USER_INFO_URL).showProgress(showProgress).get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                JSONObject user = result.success() ? result.getRData() : null;
                if (user == null) {
                    return;
                }
                UserPreference preference = Ioc.get(UserPreference.class);
                preference.userId = SafeJsonUtil.getInteger(user, "id");
                String name = SafeJsonUtil.getString(user, "display_name");
                preference.name = android.text.TextUtils.isEmpty(name) ? SafeJsonUtil.getString(user, "nickname") : name;
                preference.head = SafeJsonUtil.getString(user, "display_avatar");
                preference.token = (String) SharedPreferencesUtils.get(Ioc.getApplicationContext(), "token", "");
                preference.commit();
            }
        });
    }

    public interface LoginCallBack {
        void onLogin();

        default void onLoginCanceled() {
        }
    }
}
