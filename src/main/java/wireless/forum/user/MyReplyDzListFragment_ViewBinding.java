/*
 * Binds the list view of a MyReplyDzListFragment under the fragment's inflated root. The lookup
 * fails if the view is missing or has the wrong type. unbind clears the field.
 */
package wireless.forum.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import wireless.forum.R;
import wireless.forum.base.view.MagListView;

public class MyReplyDzListFragment_ViewBinding implements Unbinder {
  private MyReplyDzListFragment target;

  @UiThread
  public MyReplyDzListFragment_ViewBinding(MyReplyDzListFragment target, View source) {
    this.target = target;

    target.listV = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listV'", MagListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyReplyDzListFragment target = this.target;
    // target is nulled on the first call, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listV = null;
  }
}
