/*
 * Connects a ThreePicInfoDataView to its inflated layout. The constructor looks up each required
 * view by id, stores it in the target's fields and routes item_view clicks to onViewClicked;
 * unbind reverses all of this.
 */
package wireless.forum.index.dataview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;

import wireless.forum.R;

public class ThreePicInfoDataView_ViewBinding implements Unbinder {
  private ThreePicInfoDataView target;

  /**
   * Kept so that unbind can detach the click listener from item_view.
   */
  private View view2131231304;

  public ThreePicInfoDataView_ViewBinding(ThreePicInfoDataView target, View source) {
    this.target = target;

    target.textTv = Utils.findRequiredViewAsType(source, R.id.text, "field 'textTv'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type, "field 'typeTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeTv'", TextView.class);
    target.sourceT = Utils.findRequiredViewAsType(source, R.id.source, "field 'sourceT'", TextView.class);
    view2131231304 = Utils.findRequiredView(source, R.id.item_view, "method 'onViewClicked'");
    // DebouncingOnClickListener drops rapid repeat clicks, so one quick double tap opens only one
    // destination.
    view2131231304.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // All three lookups are required, so the array always holds pic1, pic2 and pic3 in that order,
    // matching thumbnail indexes 0 to 2 in bindView.
    target.pics = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.pic1, "field 'pics'", FrescoImageView.class), Utils.findRequiredViewAsType(source, R.id.pic2, "field 'pics'", FrescoImageView.class), Utils.findRequiredViewAsType(source, R.id.pic3, "field 'pics'", FrescoImageView.class));
  }

  @Override
  public void unbind() {
    ThreePicInfoDataView target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTv = null;
    target.typeTv = null;
    target.timeTv = null;
    target.sourceT = null;
    target.pics = null;

    view2131231304.setOnClickListener(null);
    view2131231304 = null;
  }
}
