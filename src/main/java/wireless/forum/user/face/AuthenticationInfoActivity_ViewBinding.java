/*
 * Binds AuthenticationInfoActivity's ten view fields and routes taps on unbind and auth_des to its
 * onViewClicked. It keeps its own references to those two clickable views so unbind() can detach
 * their listeners after the target's fields are cleared. The constructor must run before any field
 * is used, and unbind() may run only once.
 */
package wireless.forum.user.face;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;

import wireless.forum.R;

public class AuthenticationInfoActivity_ViewBinding implements Unbinder {
  private AuthenticationInfoActivity target;

  /**
   * Held separately from target.unbind because unbind() nulls the target fields before removing
   * the listeners.
   */
  private View unbindView;

  private View authDesView;

  public AuthenticationInfoActivity_ViewBinding(AuthenticationInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AuthenticationInfoActivity_ViewBinding(final AuthenticationInfoActivity target, View source) {
    this.target = target;

    View view;
    target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", FrescoImageView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nickName, "field 'nickName'", TextView.class);
    target.authImg = Utils.findRequiredViewAsType(source, R.id.auth_img, "field 'authImg'", ImageView.class);
    target.authFlg = Utils.findRequiredViewAsType(source, R.id.auth_flg, "field 'authFlg'", TextView.class);
    // The view is fetched uncast first so the same instance can get the listener. The error text
    // names both the field and the click method in case the id is missing.
    view = Utils.findRequiredView(source, R.id.unbind, "field 'unbind' and method 'onViewClicked'");
    target.unbind = Utils.castView(view, R.id.unbind, "field 'unbind'", TextView.class);
    unbindView = view;
    // Debouncing drops a repeat click until the first one is re-enabled, so a double tap cannot
    // start two verification flows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.auth_des, "field 'authDes' and method 'onViewClicked'");
    target.authDes = Utils.castView(view, R.id.auth_des, "field 'authDes'", TextView.class);
    authDesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", TextView.class);
    // info_layout is only shown or hidden, so it is kept as a plain View with no cast.
    target.info_layout = Utils.findRequiredView(source, R.id.info_layout, "field 'info_layout'");
  }

  @Override
  public void unbind() {
    AuthenticationInfoActivity target = this.target;
    // The target is nulled first, so any later call fails fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pic = null;
    target.nickName = null;
    target.authImg = null;
    target.authFlg = null;
    target.unbind = null;
    target.authDes = null;
    target.count = null;
    target.name = null;
    target.code = null;
    target.info_layout = null;

    // The anonymous listeners hold the activity. Clearing them drops that reference from views
    // that may outlive the binding.
    unbindView.setOnClickListener(null);
    unbindView = null;
    authDesView.setOnClickListener(null);
    authDesView = null;
  }
}
