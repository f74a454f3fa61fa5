/*
 * Binds the list view of a MyCommentListFragment from the root view the fragment inflated. unbind
 * clears the field.
 */
package wireless.forum.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import wireless.forum.R;
import wireless.forum.base.view.MagListView;

public class MyCommentListFragment_ViewBinding implements Unbinder {
  private MyCommentListFragment target;

  /**
   * There is no activity-style constructor, so a fragment must pass its own inflated root as
   * source.
   */
  @UiThread
  public MyCommentListFragment_ViewBinding(MyCommentListFragment target, View source) {
    this.target = target;

    target.listV = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listV'", MagListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCommentListFragment target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listV = null;
  }
}
