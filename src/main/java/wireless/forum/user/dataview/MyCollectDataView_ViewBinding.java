/*
 * Attaches a MyCollectDataView to views under a given root. Three text views and the row view are
 * looked up by id and stored in its fields, and a click on the row calls its onClick. The row view
 * is also kept here so unbind can detach that listener and null the four fields. unbind works once
 * and throws IllegalStateException on a repeat call.
 */
package wireless.forum.user.dataview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wireless.forum.R;

public class MyCollectDataView_ViewBinding implements Unbinder {
  private MyCollectDataView target;

  private View itemVView;

  public MyCollectDataView_ViewBinding(MyCollectDataView target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.updateTitleTv = Utils.findRequiredViewAsType(source, R.id.update_title_tv, "field 'updateTitleTv'", TextView.class);
    target.updateTimeTv = Utils.findRequiredViewAsType(source, R.id.update_time_tv, "field 'updateTimeTv'", TextView.class);
    // The row is looked up once and used both as the itemV field and as the click source. A
    // missing id throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.item_view, "field 'itemV' and method 'onClick'");
    target.itemV = view;
    itemVView = view;
    // The debouncing listener drops repeat taps that arrive before its posted reset, so one quick
    // double tap triggers one jump.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    MyCollectDataView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.updateTitleTv = null;
    target.updateTimeTv = null;
    target.itemV = null;

    // The listener captures the data view, so it is detached before the reference is dropped.
    itemVView.setOnClickListener(null);
    itemVView = null;
  }
}
