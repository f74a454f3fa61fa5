/*
 * Connects AppointmentSuccessPop's close and share_layout views to its click handler through
 * debouncing listeners, and removes those listeners on unbind. No fields are bound, so only the
 * views that carry listeners are stored.
 */
package wireless.forum.views.pop;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wireless.forum.R;
import wireless.forum.czinfo.BasePopWindow_ViewBinding;

public class AppointmentSuccessPop_ViewBinding extends BasePopWindow_ViewBinding {
  private AppointmentSuccessPop target;

  private View view2131230991;

  private View view2131231821;

  public AppointmentSuccessPop_ViewBinding(AppointmentSuccessPop target, View source) {
    // Base bindings are set up first here, and unbind undoes them last.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.close, "method 'onViewClicked'");
    view2131230991 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_layout, "method 'onViewClicked'");
    view2131231821 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AppointmentSuccessPop target = this.target;
    // Guards against a second unbind, whose listener cleanup would otherwise dereference views
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131230991.setOnClickListener(null);
    view2131230991 = null;
    view2131231821.setOnClickListener(null);
    view2131231821 = null;

    super.unbind();
  }
}
