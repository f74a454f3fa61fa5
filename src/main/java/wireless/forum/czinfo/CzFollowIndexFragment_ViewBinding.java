/*
 * Assigns the required empty_view and listview children of the fragment's root view to emptyView
 * and listV, failing if either is missing or of the wrong type. unbind() nulls both fields and
 * throws if called a second time.
 */
package wireless.forum.czinfo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import wireless.forum.R;
import wireless.forum.base.view.MagListView;

public class CzFollowIndexFragment_ViewBinding implements Unbinder {
  private CzFollowIndexFragment target;

  public CzFollowIndexFragment_ViewBinding(CzFollowIndexFragment target, View source) {
    this.target = target;

    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", CzFollowIndexEmptyView.class);
    target.listV = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listV'", MagListView.class);
  }

  @Override
  public void unbind() {
    CzFollowIndexFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.listV = null;
  }
}
