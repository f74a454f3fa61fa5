/*
 * Connects LiveFragment's annotated fields to views found under a given root view, and routes
 * clicks on rl_search, more and search_btn to onViewClicked. Each clickable view is also kept in
 * its own field so unbind can clear its listener. unbind nulls the fragment's view fields and the
 * stored views. It may run only once.
 */
package wireless.forum.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

import wireless.forum.R;
import wireless.forum.base.view.NoScrollViewPager;

public class LiveFragment_ViewBinding implements Unbinder {
  private LiveFragment target;

  private View view7f080409;

  private View view7f0802ca;

  private View view7f080425;

  @UiThread
  public LiveFragment_ViewBinding(final LiveFragment target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_search, "field 'rlSearch' and method 'onViewClicked'");
    target.rlSearch = Utils.castView(view, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    view7f080409 = view;
    // DebouncingOnClickListener drops further clicks that arrive in quick succession, so
    // onViewClicked fires once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.pageView = Utils.findRequiredViewAsType(source, R.id.page, "field 'pageView'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.more, "field 'moreI' and method 'onViewClicked'");
    target.moreI = Utils.castView(view, R.id.more, "field 'moreI'", ImageView.class);
    view7f0802ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_btn, "field 'search_btn' and method 'onViewClicked'");
    target.search_btn = Utils.castView(view, R.id.search_btn, "field 'search_btn'", ImageView.class);
    view7f080425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveFragment target = this.target;
    // target is set to null below, so a second unbind call fails here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rlSearch = null;
    target.magicIndicator = null;
    target.pageView = null;
    target.moreI = null;
    target.search_btn = null;

    // Clearing the listeners drops the views' references to the fragment through the anonymous
    // click handlers.
    view7f080409.setOnClickListener(null);
    view7f080409 = null;
    view7f0802ca.setOnClickListener(null);
    view7f0802ca = null;
    view7f080425.setOnClickListener(null);
    view7f080425 = null;
  }
}
