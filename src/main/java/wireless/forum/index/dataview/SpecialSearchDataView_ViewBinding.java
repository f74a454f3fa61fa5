/*
 * Binds SpecialSearchDataView's title TextView from the inflated source and clears it on unbind. A
 * missing or mistyped title view throws at bind time, and a second unbind throws as well.
 */
package wireless.forum.index.dataview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import wireless.forum.R;

public class SpecialSearchDataView_ViewBinding implements Unbinder {
  private SpecialSearchDataView target;

  public SpecialSearchDataView_ViewBinding(SpecialSearchDataView target, View source) {
    this.target = target;

    target.titleT = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleT'", TextView.class);
  }

  @Override
  public void unbind() {
    SpecialSearchDataView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleT = null;
  }
}
