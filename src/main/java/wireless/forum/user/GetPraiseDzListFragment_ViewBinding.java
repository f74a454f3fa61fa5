/*
 * Finds the fragment's list view under the root that ButterKnife.bind was given and assigns it to
 * listV, and clears the field again on unbind.
 */
package wireless.forum.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import wireless.forum.R;
import wireless.forum.base.view.MagListView;

public class GetPraiseDzListFragment_ViewBinding implements Unbinder {
  private GetPraiseDzListFragment target;

  @UiThread
  public GetPraiseDzListFragment_ViewBinding(GetPraiseDzListFragment target, View source) {
    this.target = target;

    target.listV = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listV'", MagListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetPraiseDzListFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listV = null;
  }
}
