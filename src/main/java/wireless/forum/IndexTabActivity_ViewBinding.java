/*
 * Fills the six view fields of IndexTabActivity by id from a root view and clears them again on
 * unbind, following ButterKnife's Unbinder contract.
 */
package wireless.forum;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;

public class IndexTabActivity_ViewBinding implements Unbinder {
  private IndexTabActivity target;

  public IndexTabActivity_ViewBinding(IndexTabActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public IndexTabActivity_ViewBinding(IndexTabActivity target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field when the id is missing or the view
    // has a different type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", LinearLayout.class);
    target.tabbox = Utils.findRequiredView(source, R.id.tabbox, "field 'tabbox'");
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.blankForStatue = Utils.findRequiredView(source, R.id.blank_for_statue, "field 'blankForStatue'");
    target.topbgV = Utils.findRequiredViewAsType(source, R.id.topbg, "field 'topbgV'", FrescoImageView.class);
    target.bottombgV = Utils.findRequiredViewAsType(source, R.id.bottombg, "field 'bottombgV'", FrescoImageView.class);
  }

  @Override
  public void unbind() {
    IndexTabActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.tabbox = null;
    target.line = null;
    target.blankForStatue = null;
    target.topbgV = null;
    target.bottombgV = null;
  }
}
