/*
 * Connects RankingActivity's indicator, pager and action text fields to views found under a root
 * view, and sends clicks on the action text to onViewClicked. The one-argument constructor uses
 * the window's decor view as the root. unbind clears the fields, removes the click listener and
 * drops the stored view, so the activity is no longer referenced.
 */
package wireless.forum.czinfo.ranking;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

import wireless.forum.R;

public class RankingActivity_ViewBinding implements Unbinder {
  private RankingActivity target;

  /**
   * Kept so unbind can remove the listener set on it.
   */
  private View view2131231461;

  public RankingActivity_ViewBinding(RankingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RankingActivity_ViewBinding(final RankingActivity target, View source) {
    this.target = target;

    View view;
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    // One lookup serves both the field and the click handler, so the same view is cast, stored and
    // given the listener.
    view = Utils.findRequiredView(source, R.id.navi_action_text, "field 'mNaviActionText' and method 'onViewClicked'");
    target.mNaviActionText = Utils.castView(view, R.id.navi_action_text, "field 'mNaviActionText'", TextView.class);
    view2131231461 = view;
    // The debouncing listener filters out rapid repeated clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RankingActivity target = this.target;
    // Unbinding twice throws, because target is nulled here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.mViewPager = null;
    target.mNaviActionText = null;

    view2131231461.setOnClickListener(null);
    view2131231461 = null;
  }
}
