/*
 * Connects the row's views to its fields and routes clicks on the item container to onViewClicked,
 * then undoes both on unbind.
 */
package wireless.forum.live.newlive;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;

import wireless.forum.R;

public class RecommendListDataView_ViewBinding implements Unbinder {
  private RecommendListDataView target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View itemView;

  public RecommendListDataView_ViewBinding(final RecommendListDataView target, View source) {
    this.target = target;

    View view;
    target.picV = Utils.findRequiredViewAsType(source, R.id.pic, "field 'picV'", FrescoImageView.class);
    target.textTv = Utils.findRequiredViewAsType(source, R.id.text, "field 'textTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeTv'", TextView.class);
    target.sourceT = Utils.findRequiredViewAsType(source, R.id.source, "field 'sourceT'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_view, "method 'onViewClicked'");
    itemView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a fast double tap
    // opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RecommendListDataView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picV = null;
    target.textTv = null;
    target.timeTv = null;
    target.sourceT = null;

    // The listener is cleared before the reference is dropped, so the view no longer calls into a
    // released target.
    itemView.setOnClickListener(null);
    itemView = null;
  }
}
