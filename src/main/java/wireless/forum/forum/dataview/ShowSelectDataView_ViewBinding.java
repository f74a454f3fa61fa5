/*
 * Finds ShowSelectDataView's name and address text views under a source view, and sets them back
 * to null on unbind.
 */
package wireless.forum.forum.dataview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import wireless.forum.R;

public class ShowSelectDataView_ViewBinding implements Unbinder {
  private ShowSelectDataView target;

  public ShowSelectDataView_ViewBinding(ShowSelectDataView target, View source) {
    this.target = target;

    // A missing id or a non-TextView view makes binding fail, with the field name in the error.
    target.nameV = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameV'", TextView.class);
    target.addressV = Utils.findRequiredViewAsType(source, R.id.address, "field 'addressV'", TextView.class);
  }

  @Override
  public void unbind() {
    ShowSelectDataView target = this.target;
    // A repeated unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameV = null;
    target.addressV = null;
  }
}
