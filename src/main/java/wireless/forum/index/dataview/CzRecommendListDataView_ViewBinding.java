/*
 * Binds the recycler view, more button and title of CzRecommendListDataView, and sends more-button
 * taps to its onViewClicked. A single more_btn lookup serves both the typed mMoreBtn field and the
 * listener. The raw view is kept here so that unbind can remove that listener after clearing the
 * target's fields.
 */
package wireless.forum.index.dataview;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wireless.forum.R;

public class CzRecommendListDataView_ViewBinding implements Unbinder {
  private CzRecommendListDataView target;

  private View view7f0802cc;

  public CzRecommendListDataView_ViewBinding(CzRecommendListDataView target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.more_btn, "field 'mMoreBtn' and method 'onViewClicked'");
    // castView throws if the more_btn view is not a TextView, rather than leaving a wrong type in
    // the field.
    target.mMoreBtn = Utils.castView(view, R.id.more_btn, "field 'mMoreBtn'", TextView.class);
    view7f0802cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CzRecommendListDataView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mMoreBtn = null;
    target.mTitle = null;

    view7f0802cc.setOnClickListener(null);
    view7f0802cc = null;
  }
}
