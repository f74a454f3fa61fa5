/*
 * Connects the three rows of SettingView's layout to its click handlers and later detaches them.
 * The constructor looks up each view, keeps it in a field and sets a debouncing listener that
 * calls the matching method. unbind removes those listeners and drops every reference.
 */
package net.duohuo.magappx.main.user.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wireless.forum.R;

public class SettingView_ViewBinding<T extends SettingView> implements Unbinder {
  protected T target;

  private View view2131493190;

  private View view2131493191;

  private View view2131493192;

  @UiThread
  public SettingView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source; the string names the target
    // method for that error.
    view = Utils.findRequiredView(source, R.id.privacy_settinglayout, "method 'privacySettingLayoutClick'");
    view2131493190 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privacySettingLayoutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_securitylayout, "method 'accountSecurityLayoutClick'");
    view2131493191 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.accountSecurityLayoutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.info_alertlayout, "method 'infoAlertLayoutClick'");
    view2131493192 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.infoAlertLayoutClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, since target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Listeners are cleared before the fields are nulled, so the views no longer call into target.
    view2131493190.setOnClickListener(null);
    view2131493190 = null;
    view2131493191.setOnClickListener(null);
    view2131493191 = null;
    view2131493192.setOnClickListener(null);
    view2131493192 = null;

    this.target = null;
  }
}
