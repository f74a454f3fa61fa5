/*
 * Looks up the edit button of a MyTitleColumnViewHolder as a TextView by id, and clears it on
 * unbind. A second unbind throws, because the target was already released.
 */
package wireless.forum.index.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import wireless.forum.R;

public class AllColumnAdapter$MyTitleColumnViewHolder_ViewBinding implements Unbinder {
  private AllColumnAdapter.MyTitleColumnViewHolder target;

  public AllColumnAdapter$MyTitleColumnViewHolder_ViewBinding(
      AllColumnAdapter.MyTitleColumnViewHolder target, View source) {
    this.target = target;

    target.editV = Utils.findRequiredViewAsType(source, R.id.edit, "field 'editV'", TextView.class);
  }

  @Override
  public void unbind() {
    AllColumnAdapter.MyTitleColumnViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editV = null;
  }
}
