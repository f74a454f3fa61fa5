/*
 * Binds AccountChangePswdActivity's three password fields and save button in the given root view,
 * forwarding save clicks through a debouncing listener to onViewClicked; unbind nulls the fields
 * and detaches that listener.
 */
package wireless.forum.user.account;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wireless.forum.R;
import wireless.forum.views.ClearEditText;

public class AccountChangePswdActivity_ViewBinding implements Unbinder {
  private AccountChangePswdActivity target;

  private View view7f080410;

  public AccountChangePswdActivity_ViewBinding(AccountChangePswdActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AccountChangePswdActivity_ViewBinding(final AccountChangePswdActivity target, View source) {
    this.target = target;

    View view;
    target.pswdE = Utils.findRequiredViewAsType(source, R.id.pswd, "field 'pswdE'", ClearEditText.class);
    target.confirmPswdE = Utils.findRequiredViewAsType(source, R.id.confirm_pswd, "field 'confirmPswdE'", ClearEditText.class);
    // The save button serves as both the saveB field, cast to Button, and the click source kept in
    // view7f080410 for unbind.
    view = Utils.findRequiredView(source, R.id.save, "field 'saveB' and method 'onViewClicked'");
    target.saveB = Utils.castView(view, R.id.save, "field 'saveB'", Button.class);
    view7f080410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.oldPswdE = Utils.findRequiredViewAsType(source, R.id.old_pswd, "field 'oldPswdE'", ClearEditText.class);
  }

  @Override
  public void unbind() {
    AccountChangePswdActivity target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pswdE = null;
    target.confirmPswdE = null;
    target.saveB = null;
    target.oldPswdE = null;

    view7f080410.setOnClickListener(null);
    view7f080410 = null;
  }
}
