/*
 * The one-tap login page as a bottom sheet over the login screen. The auth SDK in this build (a
 * stand-in, see stubs/) draws no page and takes no page settings, so configuring only makes sure
 * a page left open by an earlier attempt is closed before the next token request.
 */
package wireless.forum.views.dialog;

import android.app.Activity;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

public class DialogBottomConfig extends BaseUIConfig {

    public DialogBottomConfig(Activity activity, PhoneNumberAuthHelper authHelper) {
        super(activity, authHelper);
    }

    @Override
    public void configAuthPage() {
        mAuthHelper.quitLoginPage();
    }
}
