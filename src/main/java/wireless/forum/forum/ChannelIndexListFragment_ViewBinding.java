/*
 * Binds the views of the ChannelIndexListFragment layout to the fragment's fields and connects the
 * search and post buttons to its toSearch and toPost handlers. The constructor does every lookup
 * against the given root view, and unbind undoes that work. One instance serves exactly one bind
 * followed by one unbind.
 */
package wireless.forum.forum;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magappx.common.view.ChannelRelativeLayout;
import net.duohuo.magappx.common.view.RefreshScollStickyNavLayout;
import net.lucode.hackware.magicindicator.MagicIndicator;

import wireless.forum.R;

public class ChannelIndexListFragment_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; unbind sets it to null, which is how a second unbind
   * is detected.
   */
  private ChannelIndexListFragment target;

  /**
   * Kept so unbind can detach the click listener, because that listener holds a reference to the
   * fragment.
   */
  private View viewRlSearch;

  private View viewPost;

  /**
   * Every lookup is required: a missing id or a view of the wrong type makes Butter Knife throw,
   * and the quoted description names the field or method in that error.
   */
  @UiThread
  public ChannelIndexListFragment_ViewBinding(final ChannelIndexListFragment target, View source) {
    this.target = target;

    View view;
    target.tabBox = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_indicator, "field 'tabBox'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_viewpager, "field 'viewPager'", ViewPager.class);
    target.stickyNavLayout = Utils.findRequiredViewAsType(source, R.id.sticky, "field 'stickyNavLayout'", RefreshScollStickyNavLayout.class);
    target.topBoxV = Utils.findRequiredViewAsType(source, R.id.topbox, "field 'topBoxV'", LinearLayout.class);
    target.observerV = Utils.findRequiredView(source, R.id.observer, "field 'observerV'");
    target.floatAdV = Utils.findRequiredViewAsType(source, R.id.float_ad, "field 'floatAdV'", FrescoImageView.class);
    target.channelRelativeLayout = Utils.findRequiredViewAsType(source, R.id.channel_box, "field 'channelRelativeLayout'", ChannelRelativeLayout.class);
    target.contentV = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_search, "method 'toSearch'");
    viewRlSearch = view;
    // The debouncing listener ignores further clicks that arrive before the current one is
    // handled, so a fast double tap opens search only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSearch(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.post, "method 'toPost'");
    viewPost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toPost(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelIndexListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabBox = null;
    target.viewPager = null;
    target.stickyNavLayout = null;
    target.topBoxV = null;
    target.observerV = null;
    target.floatAdV = null;
    target.channelRelativeLayout = null;
    target.contentV = null;

    // Removing the listeners breaks the reference that the anonymous listeners hold from these
    // views back to the fragment.
    viewRlSearch.setOnClickListener(null);
    viewRlSearch = null;
    viewPost.setOnClickListener(null);
    viewPost = null;
  }
}
