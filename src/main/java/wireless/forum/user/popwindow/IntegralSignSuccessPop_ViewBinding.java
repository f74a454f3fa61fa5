/*
 * Binds the success pop's count TextView and forwards clicks on close and share to onViewClicked,
 * after the base binding runs. unbind clears the count field and both listeners, then delegates to
 * the base, and can run only once.
 */
package wireless.forum.user.popwindow;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wireless.forum.R;
import wireless.forum.czinfo.BasePopWindow_ViewBinding;

public class IntegralSignSuccessPop_ViewBinding extends BasePopWindow_ViewBinding {
  private IntegralSignSuccessPop target;

  private View view7f08010f;

  private View view7f08044d;

  public IntegralSignSuccessPop_ViewBinding(final IntegralSignSuccessPop target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The count view must exist as a TextView in the inflated layout, or construction throws
    // before any listener is attached.
    target.countT = Utils.findRequiredViewAsType(source, R.id.count, "field 'countT'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'onViewClicked'");
    view7f08010f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_layout, "method 'onViewClicked'");
    view7f08044d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IntegralSignSuccessPop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countT = null;

    // Removing the listeners drops their captured references to target, so the pop is no longer
    // held by its views.
    view7f08010f.setOnClickListener(null);
    view7f08010f = null;
    view7f08044d.setOnClickListener(null);
    view7f08044d = null;

    super.unbind();
  }
}
