/*
 * Looks up ShowPositionDataView's name and address text views from a source view, and clears them
 * on unbind.
 */
package wireless.forum.forum.dataview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import wireless.forum.R;

public class ShowPositionDataView_ViewBinding implements Unbinder {
  private ShowPositionDataView target;

  public ShowPositionDataView_ViewBinding(ShowPositionDataView target, View source) {
    this.target = target;

    // Both lookups are required, so a layout without either id, or with a non-TextView there,
    // fails binding at construction.
    target.nameV = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameV'", TextView.class);
    target.addressV = Utils.findRequiredViewAsType(source, R.id.address, "field 'addressV'", TextView.class);
  }

  @Override
  public void unbind() {
    ShowPositionDataView target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameV = null;
    target.addressV = null;
  }
}
