/*
 * Connects a ShowDetailHeadCircleDataView to its layout. Required children are looked up by id
 * into the target's fields, and clicks on the item view are forwarded to moreClick through a
 * debouncing listener. unbind, allowed once, nulls the fields and detaches that listener.
 */
package wireless.forum.forum.dataview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;

import wireless.forum.R;

public class ShowDetailHeadCircleDataView_ViewBinding implements Unbinder {
  private ShowDetailHeadCircleDataView target;

  /**
   * Held only so unbind can detach the listener from the item view, which has no field on the
   * target.
   */
  private View itemV;

  public ShowDetailHeadCircleDataView_ViewBinding(final ShowDetailHeadCircleDataView target,
      View source) {
    this.target = target;

    target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", FrescoImageView.class);
    target.titleV = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleV'", TextView.class);
    target.connectV = Utils.findRequiredViewAsType(source, R.id.connect, "field 'connectV'", TextView.class);
    target.boxV = Utils.findRequiredView(source, R.id.circle_box, "field 'boxV'");
    View view;
    view = Utils.findRequiredView(source, R.id.item, "method 'moreClick'");
    itemV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreClick();
      }
    });
  }

  @Override
  public void unbind() {
    ShowDetailHeadCircleDataView target = this.target;
    // A repeated unbind fails here rather than dereferencing the already cleared itemV.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pic = null;
    target.titleV = null;
    target.connectV = null;
    target.boxV = null;

    itemV.setOnClickListener(null);
    itemV = null;
  }
}
