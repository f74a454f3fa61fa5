/*
 * Binds ShowPositionActivity's list view by id, failing if the layout lacks a matching view, and
 * clears it on unbind(). The one-argument constructor uses the window's decor view, so the content
 * view must be set before binding. A second unbind() throws.
 */
package wireless.forum.forum;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import wireless.forum.R;
import wireless.forum.base.view.MagListView;

public class ShowPositionActivity_ViewBinding implements Unbinder {
  private ShowPositionActivity target;

  public ShowPositionActivity_ViewBinding(ShowPositionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShowPositionActivity_ViewBinding(ShowPositionActivity target, View source) {
    this.target = target;

    target.listV = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listV'", MagListView.class);
  }

  @Override
  public void unbind() {
    ShowPositionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listV = null;
  }
}
