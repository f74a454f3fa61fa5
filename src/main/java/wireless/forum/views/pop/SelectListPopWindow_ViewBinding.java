/*
 * Binds SelectListPopWindow to its layout. rv is looked up as a RecyclerView and stored on the
 * popup, and cancel clicks go to onViewClicked through a debouncing listener. unbind clears both
 * and refuses a second call.
 */
package wireless.forum.views.pop;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wireless.forum.R;
import wireless.forum.czinfo.BasePopWindow_ViewBinding;

public class SelectListPopWindow_ViewBinding extends BasePopWindow_ViewBinding {
  private SelectListPopWindow target;

  private View cancelView;

  public SelectListPopWindow_ViewBinding(final SelectListPopWindow target, View source) {
    super(target, source);

    this.target = target;

    // rv must be set before SelectListPopWindow.initView, which gives it its layout manager and
    // adapter.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectListPopWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;

    cancelView.setOnClickListener(null);
    cancelView = null;

    super.unbind();
  }
}
