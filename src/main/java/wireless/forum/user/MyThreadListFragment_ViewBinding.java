/*
 * Binds the list view of a MyThreadListFragment under its inflated root. The lookup fails if the
 * view is missing or has the wrong type. unbind clears the field.
 */
package wireless.forum.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import wireless.forum.R;
import wireless.forum.base.view.MagListView;

public class MyThreadListFragment_ViewBinding implements Unbinder {
  private MyThreadListFragment target;

  @UiThread
  public MyThreadListFragment_ViewBinding(MyThreadListFragment target, View source) {
    this.target = target;

    target.listV = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listV'", MagListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyThreadListFragment target = this.target;
    // Because target is nulled on the first call, a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listV = null;
  }
}
