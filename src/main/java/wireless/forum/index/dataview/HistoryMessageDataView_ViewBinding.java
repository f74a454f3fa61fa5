/*
 * Binds HistoryMessageDataView's fields to views in its layout and sends clicks on the item view
 * to its onClick. The constructor fills the target's fields by id. It also keeps its own reference
 * to the clickable view, so unbind can still remove the listener after the target's fields are
 * nulled. unbind may run only once.
 */
package wireless.forum.index.dataview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;

import wireless.forum.R;

public class HistoryMessageDataView_ViewBinding implements Unbinder {
  private HistoryMessageDataView target;

  /**
   * Kept separately from target.itemV because unbind sets that field to null before it removes the
   * click listener.
   */
  private View itemView;

  public HistoryMessageDataView_ViewBinding(final HistoryMessageDataView target, View source) {
    this.target = target;

    target.dateTV = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTV'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.updateTitleTv = Utils.findRequiredViewAsType(source, R.id.update_title_tv, "field 'updateTitleTv'", TextView.class);
    target.updateTimeTv = Utils.findRequiredViewAsType(source, R.id.update_time_tv, "field 'updateTimeTv'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", FrescoImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.item_view, "field 'itemV' and method 'onClick'");
    target.itemV = view;
    itemView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a fast
    // double tap triggers onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    HistoryMessageDataView target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateTV = null;
    target.titleTv = null;
    target.updateTitleTv = null;
    target.updateTimeTv = null;
    target.img = null;
    target.itemV = null;

    itemView.setOnClickListener(null);
    itemView = null;
  }
}
