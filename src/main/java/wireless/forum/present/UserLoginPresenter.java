/*
 * Gates actions behind login by checking shared preferences for a stored "token". checkLogin with
 * a listener either runs the listener at once or opens LoginActivity, handing it the listener
 * through a static field. The boolean form only reports the result of the check.
 */
package wireless.forum.present;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import wireless.forum.user.login.LoginActivity;
import wireless.forum.utils.SharedPreferencesUtils;

public class UserLoginPresenter {

    /**
     * Held separately from the listener given to checkLogin; only the getter and setter here use
     * it.
     */
    OnLoginListener onLoginListener;

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    static  UserLoginPresenter userLoginPresenter;

    public static UserLoginPresenter getInstance(){
        if(userLoginPresenter == null){
            userLoginPresenter = new UserLoginPresenter();
        }
        return userLoginPresenter;
    }

    public void checkLogin(Context context, OnLoginListener loginListener) {
        String token = (String) SharedPreferencesUtils.get(context,"token","");
        if(TextUtils.isEmpty(token)){
            Intent intent = new Intent(context, LoginActivity.class);
            // Set before startActivity so the listener is in place once LoginActivity starts; a
            // later call replaces it.
            LoginActivity.onLoginListener = loginListener;
            context.startActivity(intent);
        }else {
            if(loginListener != null){
                loginListener.onLogin();
            }
        }
    }

    /**
     * Returns true exactly when the stored token is non-empty.
     */
    public boolean checkLogin(Context context) {
        String token = (String) SharedPreferencesUtils.get(context, "token", "");
        if(TextUtils.isEmpty(token)){
            return false;
        }
        return true;
    }

    public OnLoginListener getOnLoginListener() {
        return onLoginListener;
    }

    public void setOnLoginListener(OnLoginListener onLoginListener) {
        this.onLoginListener = onLoginListener;
    }

    public interface OnLoginListener {
        void onLogin();
        /**
         * Default no-op, so implementers need only handle onLogin.
         */
        default void onCancle(){}
    }

}
