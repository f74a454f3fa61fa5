/*
 * Binds the recycler view of CzSharePop and sends clicks on close and share_layout to its
 * onViewClicked. It extends the base popup binding and calls the parent constructor first and the
 * parent unbind last. The base fields are therefore bound before, and released after, this class's
 * own fields.
 */
package wireless.forum.czinfo.share;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wireless.forum.R;
import wireless.forum.czinfo.BasePopWindow_ViewBinding;

public class CzSharePop_ViewBinding extends BasePopWindow_ViewBinding {
  private CzSharePop target;

  private View view7f08010f;

  private View view7f08044d;

  public CzSharePop_ViewBinding(CzSharePop target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'onViewClicked'");
    view7f08010f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // share_layout goes to the same handler, but onViewClicked only acts on close, so a tap here
    // has no effect.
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
    CzSharePop target = this.target;
    // A second unbind throws here, before super.unbind runs.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    view7f08010f.setOnClickListener(null);
    view7f08010f = null;
    view7f08044d.setOnClickListener(null);
    view7f08044d = null;

    super.unbind();
  }
}
