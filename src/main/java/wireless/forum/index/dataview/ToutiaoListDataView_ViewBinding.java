/*
 * Binds ToutiaoListDataView's container field to the layout's container view and clears it on
 * unbind. A second unbind throws because target is already null.
 */
package wireless.forum.index.dataview;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import wireless.forum.R;

public class ToutiaoListDataView_ViewBinding implements Unbinder {
  private ToutiaoListDataView target;

  public ToutiaoListDataView_ViewBinding(ToutiaoListDataView target, View source) {
    this.target = target;

    target.containerV = Utils.findRequiredViewAsType(source, R.id.container, "field 'containerV'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    ToutiaoListDataView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerV = null;
  }
}
