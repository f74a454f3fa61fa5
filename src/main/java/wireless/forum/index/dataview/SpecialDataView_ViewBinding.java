/*
 * Binds SpecialDataView's content and name TextViews from the source view and clears them on
 * unbind. Both lookups throw if a view is absent or of another type, and unbind throws if the
 * bindings were already cleared.
 */
package wireless.forum.index.dataview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import wireless.forum.R;

public class SpecialDataView_ViewBinding implements Unbinder {
  private SpecialDataView target;

  public SpecialDataView_ViewBinding(SpecialDataView target, View source) {
    this.target = target;

    target.contentV = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentV'", TextView.class);
    target.nameV = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameV'", TextView.class);
  }

  @Override
  public void unbind() {
    SpecialDataView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentV = null;
    target.nameV = null;
  }
}
