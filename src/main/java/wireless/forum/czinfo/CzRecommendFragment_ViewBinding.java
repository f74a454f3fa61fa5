/*
 * Wires the fragment's list field to the view with the listview id, and clears that field again on
 * unbind.
 */
package wireless.forum.czinfo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import wireless.forum.R;
import wireless.forum.base.view.MagListView;

public class CzRecommendFragment_ViewBinding implements Unbinder {
  private CzRecommendFragment target;

  public CzRecommendFragment_ViewBinding(CzRecommendFragment target, View source) {
    this.target = target;

    // This throws if the layout has no such view or if the view is not a MagListView.
    target.listV = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listV'", MagListView.class);
  }

  @Override
  public void unbind() {
    CzRecommendFragment target = this.target;
    // A second unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listV = null;
  }
}
