/*
 * Binds CzInfoFragment to its root view. It assigns the required view_pager and magicIndicator to
 * their fields and routes clicks on search_btn and ranking_btn, through debouncing listeners, to
 * onViewClicked(View), which picks the action by id. unbind() nulls both fields and removes both
 * listeners.
 */
package wireless.forum.czinfo;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

import wireless.forum.R;

public class CzInfoFragment_ViewBinding implements Unbinder {
  private CzInfoFragment target;

  private View view7f080425;

  private View view7f0803c2;

  public CzInfoFragment_ViewBinding(final CzInfoFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is missing or the view is of another type, so the layout must
    // hold all four ids.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    view = Utils.findRequiredView(source, R.id.search_btn, "method 'onViewClicked'");
    view7f080425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ranking_btn, "method 'onViewClicked'");
    view7f0803c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CzInfoFragment target = this.target;
    // Bindings can be cleared only once; a second call throws before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.magicIndicator = null;

    view7f080425.setOnClickListener(null);
    view7f080425 = null;
    view7f0803c2.setOnClickListener(null);
    view7f0803c2 = null;
  }
}
