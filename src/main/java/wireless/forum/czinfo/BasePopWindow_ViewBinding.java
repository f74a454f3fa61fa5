/*
 * Connects a BasePopWindow to its inflated view. It looks up the required R.id.layout view and
 * routes its clicks, through a debouncing listener, to target.onViewClicked(); unbind() reverses
 * both steps.
 */
package wireless.forum.czinfo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wireless.forum.R;

public class BasePopWindow_ViewBinding implements Unbinder {
  private BasePopWindow target;

  private View view7f080260;

  public BasePopWindow_ViewBinding(final BasePopWindow target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout, "method 'onViewClicked'");
    view7f080260 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind() call throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f080260.setOnClickListener(null);
    view7f080260 = null;
  }
}
