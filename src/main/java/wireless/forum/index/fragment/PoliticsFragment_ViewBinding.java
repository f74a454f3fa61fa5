/*
 * Sets PoliticsFragment's listV from the view with id listview and clears it on unbind.
 * Construction fails if that view is missing or has another type.
 */
package wireless.forum.index.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import wireless.forum.R;
import wireless.forum.base.view.MagListView;

public class PoliticsFragment_ViewBinding implements Unbinder {
  private PoliticsFragment target;

  public PoliticsFragment_ViewBinding(PoliticsFragment target, View source) {
    this.target = target;

    target.listV = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listV'", MagListView.class);
  }

  @Override
  public void unbind() {
    PoliticsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind call throws.
    this.target = null;

    target.listV = null;
  }
}
