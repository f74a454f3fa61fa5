/*
 * Wires a CzFollowIndexEmptyView to its child views. It assigns the required recycler_view to
 * mRecyclerView and sends clicks on more, follow and change through debouncing listeners to the
 * single onViewClicked(View), which tells them apart by id. unbind() clears the field and all
 * three listeners.
 */
package wireless.forum.czinfo;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wireless.forum.R;

public class CzFollowIndexEmptyView_ViewBinding implements Unbinder {
  private CzFollowIndexEmptyView target;

  private View view7f0802ca;

  private View view7f0801a8;

  private View view7f0800eb;

  public CzFollowIndexEmptyView_ViewBinding(CzFollowIndexEmptyView target) {
    // The view serves as its own source, since the bound children sit inside it.
    this(target, target);
  }

  public CzFollowIndexEmptyView_ViewBinding(final CzFollowIndexEmptyView target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of another type, makes the lookup fail, so the layout must provide
    // each id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.more, "method 'onViewClicked'");
    view7f0802ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.follow, "method 'onViewClicked'");
    view7f0801a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change, "method 'onViewClicked'");
    view7f0800eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local lets the field be nulled before the view fields are cleared; a
    // second call throws.
    CzFollowIndexEmptyView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    view7f0802ca.setOnClickListener(null);
    view7f0802ca = null;
    view7f0801a8.setOnClickListener(null);
    view7f0801a8 = null;
    view7f0800eb.setOnClickListener(null);
    view7f0800eb = null;
  }
}
