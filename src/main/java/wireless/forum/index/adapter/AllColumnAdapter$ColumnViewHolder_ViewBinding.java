/*
 * Fills the fields of a ColumnViewHolder from its row view by id, using the required-view lookups
 * to check each one, and clears them again on unbind. Unbinding twice throws
 * IllegalStateException, because the target reference is dropped on the first call.
 */
package wireless.forum.index.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import wireless.forum.R;

public class AllColumnAdapter$ColumnViewHolder_ViewBinding implements Unbinder {
  private AllColumnAdapter.ColumnViewHolder target;

  public AllColumnAdapter$ColumnViewHolder_ViewBinding(AllColumnAdapter.ColumnViewHolder target,
      View source) {
    this.target = target;

    target.nameV = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameV'", TextView.class);
    target.deleteV = Utils.findRequiredView(source, R.id.delete, "field 'deleteV'");
    target.itemV = Utils.findRequiredView(source, R.id.item, "field 'itemV'");
    target.addIconV = Utils.findRequiredView(source, R.id.add_icon, "field 'addIconV'");
  }

  @Override
  public void unbind() {
    AllColumnAdapter.ColumnViewHolder target = this.target;
    // A second unbind finds the target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameV = null;
    target.deleteV = null;
    target.itemV = null;
    target.addIconV = null;
  }
}
