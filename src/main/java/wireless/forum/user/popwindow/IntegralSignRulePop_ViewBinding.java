/*
 * Wires the rule pop's close and share views to onViewClicked after the base binding has run, and
 * removes those listeners on unbind. No fields of the pop are assigned, since the pop declares no
 * bound views of its own.
 */
package wireless.forum.user.popwindow;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wireless.forum.R;
import wireless.forum.czinfo.BasePopWindow_ViewBinding;

public class IntegralSignRulePop_ViewBinding extends BasePopWindow_ViewBinding {
  private IntegralSignRulePop target;

  private View view7f08010f;

  private View view7f08044d;

  public IntegralSignRulePop_ViewBinding(final IntegralSignRulePop target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Uses the untyped lookup because only a click target is needed; a missing id still throws.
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
    // A second call throws, because the nulled target marks this binding as already spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f08010f.setOnClickListener(null);
    view7f08010f = null;
    view7f08044d.setOnClickListener(null);
    view7f08044d = null;

    super.unbind();
  }
}
