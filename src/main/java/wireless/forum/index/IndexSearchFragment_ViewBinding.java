/*
 * Binds IndexSearchFragment's single list field from a root view and clears it in unbind; the
 * lookup throws if the id is absent, and a second unbind throws because target is cleared first.
 */
package wireless.forum.index;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import wireless.forum.R;
import wireless.forum.base.view.MagListView;

public class IndexSearchFragment_ViewBinding implements Unbinder {
  private IndexSearchFragment target;

  public IndexSearchFragment_ViewBinding(IndexSearchFragment target, View source) {
    this.target = target;

    target.listV = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listV'", MagListView.class);
  }

  @Override
  public void unbind() {
    IndexSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listV = null;
  }
}
