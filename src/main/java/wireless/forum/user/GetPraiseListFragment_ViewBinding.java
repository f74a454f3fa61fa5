/*
 * Finds this fragment's list view under the bound root and assigns it to listV, and clears the
 * field on unbind.
 */
package wireless.forum.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import wireless.forum.R;
import wireless.forum.base.view.MagListView;

public class GetPraiseListFragment_ViewBinding implements Unbinder {
  private GetPraiseListFragment target;

  @UiThread
  public GetPraiseListFragment_ViewBinding(GetPraiseListFragment target, View source) {
    this.target = target;

    target.listV = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listV'", MagListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetPraiseListFragment target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listV = null;
  }
}
