/*
 * Connects a ShowDetailAdvertisementDataView to its inflated layout by looking up six required
 * children by id and assigning them, cast to their declared types, to the target's fields. unbind
 * nulls those fields, once only. No click listeners are installed, so unbind has nothing to
 * detach.
 */
package wireless.forum.forum.dataview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.magappx.common.view.PageDotView;
import net.duohuo.magappx.common.view.SlidingConflictViewPager;

import wireless.forum.R;

public class ShowDetailAdvertisementDataView_ViewBinding implements Unbinder {
  private ShowDetailAdvertisementDataView target;

  public ShowDetailAdvertisementDataView_ViewBinding(ShowDetailAdvertisementDataView target,
      View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is missing or the view has another
    // type, so the layout must contain all six ids.
    target.page = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'page'", SlidingConflictViewPager.class);
    target.dot1V = Utils.findRequiredViewAsType(source, R.id.dot1s, "field 'dot1V'", PageDotView.class);
    target.adsItem = Utils.findRequiredViewAsType(source, R.id.ads_item, "field 'adsItem'", LinearLayout.class);
    target.textAds = Utils.findRequiredViewAsType(source, R.id.text_ads, "field 'textAds'", TextView.class);
    target.galleryboxV = Utils.findRequiredViewAsType(source, R.id.gallerybox, "field 'galleryboxV'", ViewGroup.class);
    target.listLineV = Utils.findRequiredView(source, R.id.list_line, "field 'listLineV'");
  }

  @Override
  public void unbind() {
    ShowDetailAdvertisementDataView target = this.target;
    // Guards against a second unbind after the target reference was dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.page = null;
    target.dot1V = null;
    target.adsItem = null;
    target.textAds = null;
    target.galleryboxV = null;
    target.listLineV = null;
  }
}
