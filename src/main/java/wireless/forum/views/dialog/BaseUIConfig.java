/*
 * Set-up of the one-tap (phone number) login page for a login screen: holds the screen and the
 * auth helper; configAuthPage prepares the page before the helper is asked for a token, release
 * closes the page.
 */
package wireless.forum.views.dialog;

import android.app.Activity;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

import wireless.forum.utils.AuthPageConfig;

public abstract class BaseUIConfig implements AuthPageConfig {

    protected final Activity mActivity;
    protected final PhoneNumberAuthHelper mAuthHelper;

    protected BaseUIConfig(Activity activity, PhoneNumberAuthHelper authHelper) {
        mActivity = activity;
        mAuthHelper = authHelper;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void release() {
        mAuthHelper.quitLoginPage();
    }
}
