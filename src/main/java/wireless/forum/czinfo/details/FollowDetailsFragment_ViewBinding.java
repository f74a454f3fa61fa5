/*
 * Binds FollowDetailsFragment's list field to the listview in the fragment's inflated layout and
 * clears it again in unbind.
 */
package wireless.forum.czinfo.details;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import wireless.forum.R;
import wireless.forum.base.view.MagListView;

public class FollowDetailsFragment_ViewBinding implements Unbinder {
  private FollowDetailsFragment target;

  public FollowDetailsFragment_ViewBinding(FollowDetailsFragment target, View source) {
    this.target = target;

    target.listV = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listV'", MagListView.class);
  }

  @Override
  public void unbind() {
    FollowDetailsFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listV = null;
  }
}
