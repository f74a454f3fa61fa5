/*
 * Binds MsgPop to its layout. It stores the content view in layout and forwards clicks on close
 * and confirm to onViewClicked through debouncing listeners. unbind clears the field and both
 * listeners, and throws if it was already called.
 */
package wireless.forum.views.pop;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wireless.forum.R;
import wireless.forum.czinfo.BasePopWindow_ViewBinding;

public class MsgPop_ViewBinding extends BasePopWindow_ViewBinding {
  private MsgPop target;

  private View closeView;

  private View confirmView;

  public MsgPop_ViewBinding(final MsgPop target, View source) {
    super(target, source);

    this.target = target;

    // layout is required and is looked up before the buttons, since MsgPop.initView attaches a
    // listener to it.
    target.layout = Utils.findRequiredView(source, R.id.layout, "field 'layout'");
    View view;
    view = Utils.findRequiredView(source, R.id.close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MsgPop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;

    // Detaching the listeners stops the views from calling into the cleared target.
    closeView.setOnClickListener(null);
    closeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;

    super.unbind();
  }
}
