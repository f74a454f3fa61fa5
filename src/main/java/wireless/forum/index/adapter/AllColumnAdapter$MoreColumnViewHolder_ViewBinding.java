/*
 * Binds the name, delete badge, item and add-icon views of a MoreColumnViewHolder from its row by
 * id, casting the name view to TextView, and clears those fields on unbind. The target is released
 * on the first unbind, so a second call throws IllegalStateException.
 */
package wireless.forum.index.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import wireless.forum.R;

public class AllColumnAdapter$MoreColumnViewHolder_ViewBinding implements Unbinder {
  private AllColumnAdapter.MoreColumnViewHolder target;

  public AllColumnAdapter$MoreColumnViewHolder_ViewBinding(AllColumnAdapter.MoreColumnViewHolder target,
      View source) {
    this.target = target;

    target.nameV = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameV'", TextView.class);
    target.deleteV = Utils.findRequiredView(source, R.id.delete, "field 'deleteV'");
    target.itemV = Utils.findRequiredView(source, R.id.item, "field 'itemV'");
    target.addIconV = Utils.findRequiredView(source, R.id.add_icon, "field 'addIconV'");
  }

  @Override
  public void unbind() {
    AllColumnAdapter.MoreColumnViewHolder target = this.target;
    // A repeated unbind is rejected here, because the target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameV = null;
    target.deleteV = null;
    target.itemV = null;
    target.addIconV = null;
  }
}
