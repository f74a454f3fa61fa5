/*
 * Attaches a MyCzCollectDataView to views under a root. Three text views and the row view are
 * stored in its fields, and a click on the row calls its onClick. The row view is also kept here
 * so unbind can remove that listener. unbind clears the four fields and throws
 * IllegalStateException if the bindings were already cleared.
 */
package wireless.forum.user.dataview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wireless.forum.R;

public class MyCzCollectDataView_ViewBinding implements Unbinder {
  private MyCzCollectDataView target;

  private View itemVView;

  public MyCzCollectDataView_ViewBinding(MyCzCollectDataView target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.updateTitleTv = Utils.findRequiredViewAsType(source, R.id.update_title_tv, "field 'updateTitleTv'", TextView.class);
    target.updateTimeTv = Utils.findRequiredViewAsType(source, R.id.update_time_tv, "field 'updateTimeTv'", TextView.class);
    // One lookup serves both the itemV field and the listener. A missing id or wrong type throws
    // with the quoted description.
    view = Utils.findRequiredView(source, R.id.item_view, "field 'itemV' and method 'onClick'");
    target.itemV = view;
    itemVView = view;
    // The debouncing listener ignores taps that arrive before its posted reset, so a quick double
    // tap opens the detail once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    MyCzCollectDataView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.updateTitleTv = null;
    target.updateTimeTv = null;
    target.itemV = null;

    // The listener holds the data view, so it is removed before the reference is dropped.
    itemVView.setOnClickListener(null);
    itemVView = null;
  }
}
