/*
 * Binds AccountSetPswdActivity's two ClearEditText fields and its save Button, and sends save
 * clicks through a debouncing listener to target.onViewClicked. unbind clears the fields and that
 * listener, and may run only once.
 */
package wireless.forum.user.account;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wireless.forum.R;
import wireless.forum.views.ClearEditText;

public class AccountSetPswdActivity_ViewBinding implements Unbinder {
  private AccountSetPswdActivity target;

  private View view7f080410;

  /**
   * Uses the window's decor view as the root for the id lookups.
   */
  public AccountSetPswdActivity_ViewBinding(AccountSetPswdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountSetPswdActivity_ViewBinding(final AccountSetPswdActivity target, View source) {
    this.target = target;

    View view;
    target.pswdE = Utils.findRequiredViewAsType(source, R.id.pswd, "field 'pswdE'", ClearEditText.class);
    target.confirmPswdE = Utils.findRequiredViewAsType(source, R.id.confirm_pswd, "field 'confirmPswdE'", ClearEditText.class);
    // The save view is looked up once and serves both the saveB field and the click handler.
    view = Utils.findRequiredView(source, R.id.save, "field 'saveB' and method 'onViewClicked'");
    target.saveB = Utils.castView(view, R.id.save, "field 'saveB'", Button.class);
    view7f080410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountSetPswdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pswdE = null;
    target.confirmPswdE = null;
    target.saveB = null;

    // Removing the listener drops the anonymous class's hold on the activity.
    view7f080410.setOnClickListener(null);
    view7f080410 = null;
  }
}
