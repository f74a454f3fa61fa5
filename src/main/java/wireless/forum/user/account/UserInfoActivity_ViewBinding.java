/*
 * Connects a UserInfoActivity to the views of its layout. The constructor looks up each required
 * view by id and stores nine of them in the activity's fields. It sends clicks on eight views to
 * the activity's one onViewClicked handler, which gets the tapped view and must tell them apart by
 * its id. Those eight clicked views are also kept here so unbind can detach their listeners.
 * Binding needs the layout already in place, and unbind may run only once; a second call throws.
 */
package wireless.forum.user.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;

import wireless.forum.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as proof the bindings were already
   * cleared.
   */
  private UserInfoActivity target;

  /**
   * Clicked views are held here as well as in the activity because four of them, the layouts, have
   * no activity field but still need their listeners removed in unbind.
   */
  private View picAuditView;

  private View picAuditFailView;

  private View nameAuditView;

  private View nameAuditFailView;

  private View picLayoutView;

  private View nameLayoutView;

  private View genderLayoutView;

  private View authFlagLayoutView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set, or
   * the required lookups below find nothing and throw.
   */
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field if the id is
    // missing under source or the view has another type. A layout that drops one of these ids
    // therefore fails here rather than later with a null field.
    target.picI = Utils.findRequiredViewAsType(source, R.id.pic, "field 'picI'", FrescoImageView.class);
    target.nickNameT = Utils.findRequiredViewAsType(source, R.id.nickName, "field 'nickNameT'", TextView.class);
    target.genderT = Utils.findRequiredViewAsType(source, R.id.gender, "field 'genderT'", TextView.class);
    target.authFlg = Utils.findRequiredViewAsType(source, R.id.auth_flag, "field 'authFlg'", TextView.class);
    target.authFlgImage = Utils.findRequiredViewAsType(source, R.id.auth_flag_image, "field 'authFlgImage'", ImageView.class);
    // Found as a plain View first so one reference serves both the ImageView field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.pic_audit, "field 'picAudit' and method 'onViewClicked'");
    target.picAudit = Utils.castView(view, R.id.pic_audit, "field 'picAudit'", ImageView.class);
    picAuditView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the reset it posts after a click
    // has run, so rapid repeat taps call the handler once. Every listener forwards the tapped
    // view, so onViewClicked must switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pic_audit_fail, "field 'picAuditFail' and method 'onViewClicked'");
    target.picAuditFail = Utils.castView(view, R.id.pic_audit_fail, "field 'picAuditFail'", ImageView.class);
    picAuditFailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.name_audit, "field 'nameAudit' and method 'onViewClicked'");
    target.nameAudit = Utils.castView(view, R.id.name_audit, "field 'nameAudit'", ImageView.class);
    nameAuditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.name_audit_fail, "field 'nameAuditFail' and method 'onViewClicked'");
    target.nameAuditFail = Utils.castView(view, R.id.name_audit_fail, "field 'nameAuditFail'", ImageView.class);
    nameAuditFailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // For the four layouts only the listener is wired, since the activity holds no field for them.
    view = Utils.findRequiredView(source, R.id.pic_layout, "method 'onViewClicked'");
    picLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.name_layout, "method 'onViewClicked'");
    nameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gender_layout, "method 'onViewClicked'");
    genderLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.auth_flag_layout, "method 'onViewClicked'");
    authFlagLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is cleared before the fields so a repeated call hits the check above and throws
    // instead of redoing the work.
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picI = null;
    target.nickNameT = null;
    target.genderT = null;
    target.authFlg = null;
    target.authFlgImage = null;
    target.picAudit = null;
    target.picAuditFail = null;
    target.nameAudit = null;
    target.nameAuditFail = null;

    // Each anonymous listener captures the activity, so while a view still holds its listener the
    // activity stays reachable.
    picAuditView.setOnClickListener(null);
    picAuditView = null;
    picAuditFailView.setOnClickListener(null);
    picAuditFailView = null;
    nameAuditView.setOnClickListener(null);
    nameAuditView = null;
    nameAuditFailView.setOnClickListener(null);
    nameAuditFailView = null;
    picLayoutView.setOnClickListener(null);
    picLayoutView = null;
    nameLayoutView.setOnClickListener(null);
    nameLayoutView = null;
    genderLayoutView.setOnClickListener(null);
    genderLayoutView = null;
    authFlagLayoutView.setOnClickListener(null);
    authFlagLayoutView = null;
  }
}
