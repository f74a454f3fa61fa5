/*
 * Wires LoginActivity's views and clicks. The constructor looks up each required view in the
 * source view, writes it into the activity's field, and routes clicks on six views to
 * onViewClicked through DebouncingOnClickListener. Those six views are kept in fields so unbind()
 * can detach their listeners later. unbind() also nulls the activity's fields and can run only
 * once.
 */
package wireless.forum.user.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wireless.forum.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind and serves as the marker that the bindings have been cleared.
   */
  private LoginActivity target;

  /**
   * This and the other view fields are held only so unbind can remove the click listener set on
   * that view.
   */
  private View view7f0802a5;

  private View view7f080354;

  private View view7f080353;

  private View view7f0801ae;

  private View view7f08029d;

  private View view7f0805e1;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used to report which field or method needed the view if it is
    // missing or of the wrong type.
    target.mSwitchLoginView = Utils.findRequiredViewAsType(source, R.id.switch_login_view, "field 'mSwitchLoginView'", SwitchLoginView.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'mLoginBtn' and method 'onViewClicked'");
    target.mLoginBtn = Utils.castView(view, R.id.login_btn, "field 'mLoginBtn'", TextView.class);
    view7f0802a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.agreementTv = Utils.findRequiredViewAsType(source, R.id.agreement_tv, "field 'agreementTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.password_login_btn, "field 'password_login_btnT' and method 'onViewClicked'");
    target.password_login_btnT = Utils.castView(view, R.id.password_login_btn, "field 'password_login_btnT'", TextView.class);
    view7f080354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.password_left, "field 'passwordLeft' and method 'onViewClicked'");
    target.passwordLeft = Utils.castView(view, R.id.password_left, "field 'passwordLeft'", TextView.class);
    view7f080353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_pswd, "field 'forgetPswd' and method 'onViewClicked'");
    target.forgetPswd = Utils.castView(view, R.id.forget_pswd, "field 'forgetPswd'", TextView.class);
    view7f0801ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.login_check = Utils.findRequiredViewAsType(source, R.id.login_check, "field 'login_check'", CheckBox.class);
    // local_login_btn and weichat_login_btn get a click binding only, with no field in the
    // activity.
    view = Utils.findRequiredView(source, R.id.local_login_btn, "method 'onViewClicked'");
    view7f08029d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weichat_login_btn, "method 'onViewClicked'");
    view7f0805e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwitchLoginView = null;
    target.mLoginBtn = null;
    target.agreementTv = null;
    target.password_login_btnT = null;
    target.passwordLeft = null;
    target.forgetPswd = null;
    target.login_check = null;

    // Removing the listeners stops them from calling onViewClicked on an activity whose fields are
    // now null.
    view7f0802a5.setOnClickListener(null);
    view7f0802a5 = null;
    view7f080354.setOnClickListener(null);
    view7f080354 = null;
    view7f080353.setOnClickListener(null);
    view7f080353 = null;
    view7f0801ae.setOnClickListener(null);
    view7f0801ae = null;
    view7f08029d.setOnClickListener(null);
    view7f08029d = null;
    view7f0805e1.setOnClickListener(null);
    view7f0805e1 = null;
  }
}
