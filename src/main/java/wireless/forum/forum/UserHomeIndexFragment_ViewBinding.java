/*
 * Binds the list view of a UserHomeIndexFragment under its inflated root (include_listview). The lookup fails
 * if the view is missing or has the wrong type. unbind clears the field.
 */
package wireless.forum.forum;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import wireless.forum.R;
import wireless.forum.base.view.MagListView;

public class UserHomeIndexFragment_ViewBinding implements Unbinder {
  private UserHomeIndexFragment target;

  @UiThread
  public UserHomeIndexFragment_ViewBinding(UserHomeIndexFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", MagListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserHomeIndexFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
