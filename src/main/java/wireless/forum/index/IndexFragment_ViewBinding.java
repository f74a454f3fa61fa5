/*
 * Connects IndexFragment's bound fields to the views with matching ids in source, and routes
 * clicks on the search view and the icon to toSearch and toWwenzheng through debouncing listeners.
 * unbind undoes this exactly once. A required view missing from the layout makes the lookup fail
 * at bind time.
 */
package wireless.forum.index;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.donkingliang.consecutivescroller.ConsecutiveViewPager;

import net.duohuo.core.fresco.FrescoImageView;
import net.lucode.hackware.magicindicator.MagicIndicator;

import wireless.forum.R;

public class IndexFragment_ViewBinding implements Unbinder {
  private IndexFragment target;

  /**
   * The clicked views are kept so unbind can detach their listeners.
   */
  private View view7f080420;

  private View view7f080211;

  public IndexFragment_ViewBinding(final IndexFragment target, View source) {
    this.target = target;

    View view;
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.pageView = Utils.findRequiredViewAsType(source, R.id.page, "field 'pageView'", ConsecutiveViewPager.class);
    target.shadowLeftV = Utils.findRequiredView(source, R.id.shadow_left, "field 'shadowLeftV'");
    target.shadowRightV = Utils.findRequiredView(source, R.id.shadow_right, "field 'shadowRightV'");
    target.scrollerLayout = Utils.findRequiredViewAsType(source, R.id.scrollerLayout, "field 'scrollerLayout'", ConsecutiveScrollerLayout.class);
    target.lableLayout = Utils.findRequiredViewAsType(source, R.id.lableLayout, "field 'lableLayout'", LinearLayout.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.searchLayout, "field 'searchLayout'", LinearLayout.class);
    target.adFloat = Utils.findRequiredViewAsType(source, R.id.ad_float, "field 'adFloat'", FrescoImageView.class);
    target.adFloatLayout = Utils.findRequiredViewAsType(source, R.id.ad_float_layout, "field 'adFloatLayout'", RelativeLayout.class);
    // The icon is both a field and a click target, so it is found once, cast for the field and
    // stored for unbinding.
    view = Utils.findRequiredView(source, R.id.icon_wenzheng, "field 'icon_wenzhengI' and method 'toWwenzheng'");
    target.icon_wenzhengI = Utils.castView(view, R.id.icon_wenzheng, "field 'icon_wenzhengI'", FrescoImageView.class);
    view7f080211 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toWwenzheng(p0);
      }
    });
    target.logoV = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logoV'", FrescoImageView.class);
    view = Utils.findRequiredView(source, R.id.search, "method 'toSearch'");
    view7f080420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSearch(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IndexFragment target = this.target;
    // Clearing target first makes a second unbind detectable and rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.pageView = null;
    target.shadowLeftV = null;
    target.shadowRightV = null;
    target.scrollerLayout = null;
    target.lableLayout = null;
    target.searchLayout = null;
    target.adFloat = null;
    target.adFloatLayout = null;
    target.icon_wenzhengI = null;
    target.logoV = null;

    // Listeners are removed so the views no longer reach the fragment after unbinding.
    view7f080211.setOnClickListener(null);
    view7f080211 = null;
    view7f080420.setOnClickListener(null);
    view7f080420 = null;
  }
}
