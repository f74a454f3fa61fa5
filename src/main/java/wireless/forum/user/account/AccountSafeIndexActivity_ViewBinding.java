/*
 * Connects AccountSafeIndexActivity to its views. The four LinearLayout rows are stored in fields
 * and made clickable, with each click forwarded to target.onViewClicked, while the phone and
 * wechat_name TextViews are only stored. The clicked views are also kept in private fields so
 * unbind can remove their listeners. The activity binds before initView and onResume run, so these
 * fields are set by the time the profile fetch writes to them.
 */
package wireless.forum.user.account;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wireless.forum.R;

public class AccountSafeIndexActivity_ViewBinding implements Unbinder {
  private AccountSafeIndexActivity target;

  private View view7f08043f;

  private View view7f0800ed;

  private View view7f0800ec;

  private View view7f0800c0;

  /**
   * Searches the activity's decor view, so the ids only have to exist somewhere in its window.
   */
  public AccountSafeIndexActivity_ViewBinding(AccountSafeIndexActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountSafeIndexActivity_ViewBinding(final AccountSafeIndexActivity target,
      View source) {
    this.target = target;

    View view;
    // Fails at once if the view is missing. The description string names the field and method in
    // the error message.
    view = Utils.findRequiredView(source, R.id.setting_pswd_layout, "field 'settingPswdLayout' and method 'onViewClicked'");
    // castView checks that the found view is a LinearLayout before it is assigned to the field.
    target.settingPswdLayout = Utils.castView(view, R.id.setting_pswd_layout, "field 'settingPswdLayout'", LinearLayout.class);
    view7f08043f = view;
    // The debouncing listener drops a tap that follows the previous one almost at once, so a
    // single quick double tap cannot open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_pswd_layout, "field 'changePswdLayout' and method 'onViewClicked'");
    target.changePswdLayout = Utils.castView(view, R.id.change_pswd_layout, "field 'changePswdLayout'", LinearLayout.class);
    view7f0800ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_phone_layout, "field 'changePhoneLayout' and method 'onViewClicked'");
    target.changePhoneLayout = Utils.castView(view, R.id.change_phone_layout, "field 'changePhoneLayout'", LinearLayout.class);
    view7f0800ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_wechat_layout, "field 'bindWechatLayout' and method 'onViewClicked'");
    target.bindWechatLayout = Utils.castView(view, R.id.bind_wechat_layout, "field 'bindWechatLayout'", LinearLayout.class);
    view7f0800c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.phoneT = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phoneT'", TextView.class);
    target.wechat_nameT = Utils.findRequiredViewAsType(source, R.id.wechat_name, "field 'wechat_nameT'", TextView.class);
  }

  @Override
  public void unbind() {
    AccountSafeIndexActivity target = this.target;
    // Unbinding twice is an error, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to the views.
    target.settingPswdLayout = null;
    target.changePswdLayout = null;
    target.changePhoneLayout = null;
    target.bindWechatLayout = null;
    target.phoneT = null;
    target.wechat_nameT = null;

    // Removing each listener releases the anonymous listener, which holds the final target
    // activity.
    view7f08043f.setOnClickListener(null);
    view7f08043f = null;
    view7f0800ed.setOnClickListener(null);
    view7f0800ed = null;
    view7f0800ec.setOnClickListener(null);
    view7f0800ec = null;
    view7f0800c0.setOnClickListener(null);
    view7f0800c0 = null;
  }
}
