/*
 * Looks up the fragment's list view in the inflated layout and stores it in listV. unbind clears
 * both that field and this object's reference to the fragment, so the binding can be released only
 * once.
 */
package wireless.forum.czinfo.follow;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import wireless.forum.R;
import wireless.forum.base.view.MagListView;

public class CzFollowFragment_ViewBinding implements Unbinder {
  private CzFollowFragment target;

  public CzFollowFragment_ViewBinding(CzFollowFragment target, View source) {
    this.target = target;

    target.listV = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listV'", MagListView.class);
  }

  @Override
  public void unbind() {
    CzFollowFragment target = this.target;
    // A second unbind call throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listV = null;
  }
}
