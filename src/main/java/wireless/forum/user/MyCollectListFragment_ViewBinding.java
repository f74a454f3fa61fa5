/*
 * Binds MyCollectListFragment's list view from the inflated fragment view passed in as source, and
 * fails if it is missing or is not a MagListView. unbind sets the field to null and throws if
 * called twice.
 */
package wireless.forum.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import wireless.forum.R;
import wireless.forum.base.view.MagListView;

public class MyCollectListFragment_ViewBinding implements Unbinder {
  private MyCollectListFragment target;

  public MyCollectListFragment_ViewBinding(MyCollectListFragment target, View source) {
    this.target = target;

    target.listV = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listV'", MagListView.class);
  }

  @Override
  public void unbind() {
    MyCollectListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listV = null;
  }
}
