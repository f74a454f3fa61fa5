/*
 * Connects SwitchLoginView's fields to views found by id in the inflated layout, failing if a
 * required view is missing or has the wrong type, and sends clicks on the code button to
 * onViewClicked through a debouncing listener. unbind reverses this by clearing every field and
 * the listener, and may run only once.
 */
package wireless.forum.user.login;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wireless.forum.R;

public class SwitchLoginView_ViewBinding implements Unbinder {
  private SwitchLoginView target;
  /**
   * Keeps the code button so unbind can detach its click listener.
   */
  private View view;

  public SwitchLoginView_ViewBinding(SwitchLoginView target) {
    // Searches the target itself, which holds the inflated layout, for the views.
    this(target, target);
  }

  public SwitchLoginView_ViewBinding(SwitchLoginView target, View source) {
    this.target = target;

    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    target.verificationCodeEt = Utils.findRequiredViewAsType(source, R.id.verification_code_et, "field 'verificationCodeEt'", EditText.class);
    // Looked up as a plain View first because it serves both as a field and as the click source.
    view = Utils.findRequiredView(source, R.id.verification_code_btn, "field 'verificationCodeBtn' and method 'onViewClicked'");
    target.verificationCodeBtn = Utils.castView(view, R.id.verification_code_btn, "field 'verificationCodeBtn'", TextView.class);
    // Debouncing drops repeat clicks arriving in quick succession, so one tap starts one
    // verification request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.verificationCodeLayout = Utils.findRequiredViewAsType(source, R.id.verification_code_layout, "field 'verificationCodeLayout'", RelativeLayout.class);
    target.errorMsgTv = Utils.findRequiredViewAsType(source, R.id.error_msg_tv, "field 'errorMsgTv'", TextView.class);
    target.loginLayout = Utils.findRequiredViewAsType(source, R.id.login_layout, "field 'loginLayout'", LinearLayout.class);
    target.localPhoneTv = Utils.findRequiredViewAsType(source, R.id.local_phone_tv, "field 'localPhoneTv'", TextView.class);
    target.localLoginLayout = Utils.findRequiredViewAsType(source, R.id.local_login_layout, "field 'localLoginLayout'", LinearLayout.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    SwitchLoginView target = this.target;
    // A second unbind throws because the target reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so later calls see the binding as released.
    this.target = null;

    target.phoneEt = null;
    target.passwordEt = null;
    target.verificationCodeEt = null;
    target.verificationCodeBtn = null;
    target.verificationCodeLayout = null;
    target.errorMsgTv = null;
    target.loginLayout = null;
    target.localPhoneTv = null;
    target.localLoginLayout = null;
    target.webview = null;

    // Detaches the click listener so the button no longer calls back into the released target.
    view.setOnClickListener(null);
    view = null;
  }
}
