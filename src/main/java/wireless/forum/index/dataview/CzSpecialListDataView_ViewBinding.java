/*
 * Binds the recycler view and title of CzSpecialListDataView, and forwards taps on its more button
 * to onViewClicked. The more button is looked up only for its click handler and is assigned to no
 * target field. This binding's own reference is therefore the only way unbind can reach it to
 * detach the listener.
 */
package wireless.forum.index.dataview;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wireless.forum.R;

public class CzSpecialListDataView_ViewBinding implements Unbinder {
  private CzSpecialListDataView target;

  private View view7f0802cc;

  public CzSpecialListDataView_ViewBinding(CzSpecialListDataView target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The message names only the method, since no field depends on this id.
    view = Utils.findRequiredView(source, R.id.more_btn, "method 'onViewClicked'");
    view7f0802cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CzSpecialListDataView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.title = null;

    view7f0802cc.setOnClickListener(null);
    view7f0802cc = null;
  }
}
