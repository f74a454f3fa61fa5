/*
 * Wires AccountChangeSexActivity to its layout. The constructor fills the two ImageView fields
 * womenI and manI, and routes clicks on the confirm, man and women rows to target.onViewClicked,
 * which tells them apart by view id. Each clicked view is also kept in a private field so unbind
 * can detach its listener later. Binding happens once per target, and unbind may run only once.
 */
package wireless.forum.user.account;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wireless.forum.R;

public class AccountChangeSexActivity_ViewBinding implements Unbinder {
  private AccountChangeSexActivity target;

  private View view7f080130;

  private View view7f0802b1;

  private View view7f0805e9;

  /**
   * Uses the window's decor view as the search root, so every id only has to exist somewhere in
   * the activity's window.
   */
  public AccountChangeSexActivity_ViewBinding(AccountChangeSexActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountChangeSexActivity_ViewBinding(final AccountChangeSexActivity target, View source) {
    this.target = target;

    View view;
    target.womenI = Utils.findRequiredViewAsType(source, R.id.women_check, "field 'womenI'", ImageView.class);
    target.manI = Utils.findRequiredViewAsType(source, R.id.man_check, "field 'manI'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
    view7f080130 = view;
    // The debouncing listener drops a second tap that follows the first almost at once, so
    // onViewClicked runs once per quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.man_layout, "method 'onViewClicked'");
    view7f0802b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.women_layout, "method 'onViewClicked'");
    view7f0805e9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountChangeSexActivity target = this.target;
    // A second unbind call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.womenI = null;
    target.manI = null;

    view7f080130.setOnClickListener(null);
    view7f080130 = null;
    view7f0802b1.setOnClickListener(null);
    view7f0802b1 = null;
    view7f0805e9.setOnClickListener(null);
    view7f0805e9 = null;
  }
}
