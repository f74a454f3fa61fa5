/*
 * Extends the base popup binding to send clicks on the layout, close and rule_layout views to
 * RankingRulePop.onViewClicked. Each clicked view is held in its own field so unbind can remove
 * its listener. The superclass constructor runs first, and unbind clears this class's listeners
 * before calling super.unbind().
 */
package wireless.forum.czinfo.ranking;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wireless.forum.R;
import wireless.forum.czinfo.BasePopWindow_ViewBinding;

public class RankingRulePop_ViewBinding extends BasePopWindow_ViewBinding {
  private RankingRulePop target;

  private View view2131231328;

  private View view2131230991;

  private View view2131231758;

  public RankingRulePop_ViewBinding(final RankingRulePop target, View source) {
    // The base binding is set up first, before this class looks up its own views under the same
    // source.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout, "method 'onViewClicked'");
    view2131231328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'onViewClicked'");
    view2131230991 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rule_layout, "method 'onViewClicked'");
    view2131231758 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Checks this class's own target, so a repeat call throws before any listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131231328.setOnClickListener(null);
    view2131231328 = null;
    view2131230991.setOnClickListener(null);
    view2131230991 = null;
    view2131231758.setOnClickListener(null);
    view2131231758 = null;

    // Called last, so the base class clears its own bindings after these listeners are removed.
    super.unbind();
  }
}
