/*
 * Binds MoreSettingActivity's labels, login section and push switch, and routes ten clickable
 * views to its single onViewClicked handler. Some views are both stored in an activity field and
 * clickable, while others only carry a listener. Every clickable view is also kept in a private
 * field here so unbind can detach it. The one-argument constructor searches the activity's decor
 * view, so it has to run after setContentView or the required lookups fail. unbind may be called
 * only once.
 */
package wireless.forum.user;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wireless.forum.R;

public class MoreSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null first in unbind, which is how a second unbind call is detected.
   */
  private MoreSettingActivity target;

  /**
   * Kept for unbind only; each of the ten view fields pairs with one clickable id, though not in
   * the order they are declared.
   */
  private View view7f090078;

  private View view7f0900a2;

  private View view7f090257;

  private View view7f0900a6;

  private View view7f090493;

  private View view7f0900d8;

  private View view7f0901bd;

  private View view7f09048b;

  private View view7f090487;

  private View view7f090495;

  public MoreSettingActivity_ViewBinding(MoreSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MoreSettingActivity_ViewBinding(final MoreSettingActivity target, View source) {
    this.target = target;

    View view;
    // Display-only views get no listener, so unbind only has to clear the activity's fields for
    // them.
    target.sizeT = Utils.findRequiredViewAsType(source, R.id.size, "field 'sizeT'", TextView.class);
    target.versionT = Utils.findRequiredViewAsType(source, R.id.version, "field 'versionT'", TextView.class);
    // findRequiredView fails with the quoted description if the id is absent, and castView fails
    // if the view found is not a TextView.
    view = Utils.findRequiredView(source, R.id.userAgree, "field 'userAgreeT' and method 'onViewClicked'");
    target.userAgreeT = Utils.castView(view, R.id.userAgree, "field 'userAgreeT'", TextView.class);
    view7f090493 = view;
    // Every listener calls the same onViewClicked, which switches on the view id; the debouncing
    // wrapper drops a repeat tap while an earlier one is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.priAgree, "field 'priAgreeT' and method 'onViewClicked'");
    target.priAgreeT = Utils.castView(view, R.id.priAgree, "field 'priAgreeT'", TextView.class);
    view7f090257 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelAccount, "field 'cancelAccountT' and method 'onViewClicked'");
    target.cancelAccountT = Utils.castView(view, R.id.cancelAccount, "field 'cancelAccountT'", TextView.class);
    view7f090078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No type check is made here because the field is a plain View.
    target.login_layoutV = Utils.findRequiredView(source, R.id.login_layout, "field 'login_layoutV'");
    target.switch_push = Utils.findRequiredViewAsType(source, R.id.switch_push, "field 'switch_push'", Switch.class);
    // From here on the views have no field in the activity; the reference is kept only so unbind
    // can remove the listener.
    view = Utils.findRequiredView(source, R.id.font_size, "method 'onViewClicked'");
    view7f090487 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_out, "method 'onViewClicked'");
    view7f0900d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_layout, "method 'onViewClicked'");
    view7f0900a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear, "method 'onViewClicked'");
    view7f0900a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yinsi, "method 'onViewClicked'");
    view7f090495 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.push, "method 'onViewClicked'");
    view7f0901bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shoquan, "method 'onViewClicked'");
    view7f09048b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MoreSettingActivity target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's bound fields are null, so its code must not use them once unbind
    // has run.
    target.sizeT = null;
    target.versionT = null;
    target.userAgreeT = null;
    target.priAgreeT = null;
    target.cancelAccountT = null;
    target.login_layoutV = null;
    target.switch_push = null;

    // Removing every listener stops later taps on these views from calling onViewClicked on an
    // activity that has been unbound.
    view7f090493.setOnClickListener(null);
    view7f090493 = null;
    view7f090257.setOnClickListener(null);
    view7f090257 = null;
    view7f090078.setOnClickListener(null);
    view7f090078 = null;
    view7f090487.setOnClickListener(null);
    view7f090487 = null;
    view7f0900d8.setOnClickListener(null);
    view7f0900d8 = null;
    view7f0900a2.setOnClickListener(null);
    view7f0900a2 = null;
    view7f0900a6.setOnClickListener(null);
    view7f0900a6 = null;
    view7f090495.setOnClickListener(null);
    view7f090495 = null;
    view7f0901bd.setOnClickListener(null);
    view7f0901bd = null;
    view7f09048b.setOnClickListener(null);
    view7f09048b = null;
  }
}
