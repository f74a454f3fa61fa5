/*
 * Wires AccountChangeNameActivity's views: it looks up the nickname field and the confirm button
 * in the given root view, routes confirm clicks to onViewClicked through a debouncing listener,
 * and unbind later releases both references.
 */
package wireless.forum.user.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wireless.forum.R;
import wireless.forum.views.ClearEditText;

public class AccountChangeNameActivity_ViewBinding implements Unbinder {
  private AccountChangeNameActivity target;

  private View view7f080130;

  public AccountChangeNameActivity_ViewBinding(AccountChangeNameActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public AccountChangeNameActivity_ViewBinding(final AccountChangeNameActivity target, View source) {
    this.target = target;

    View view;
    target.nameE = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameE'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
    view7f080130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountChangeNameActivity target = this.target;
    // unbind may run only once; a second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameE = null;

    view7f080130.setOnClickListener(null);
    view7f080130 = null;
  }
}
