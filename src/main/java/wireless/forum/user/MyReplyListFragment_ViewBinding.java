/*
 * Binds the list view of a MyReplyListFragment from the root view that fragment inflated. unbind
 * clears it.
 */
package wireless.forum.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import wireless.forum.R;
import wireless.forum.base.view.MagListView;

public class MyReplyListFragment_ViewBinding implements Unbinder {
  private MyReplyListFragment target;

  @UiThread
  public MyReplyListFragment_ViewBinding(MyReplyListFragment target, View source) {
    this.target = target;

    target.listV = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listV'", MagListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyReplyListFragment target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listV = null;
  }
}
