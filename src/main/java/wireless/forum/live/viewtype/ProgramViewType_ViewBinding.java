/*
 * Attaches a ProgramViewType to its layout by looking up five required children by id and storing
 * them in its fields; unbind clears them. itemV and lineV are fetched as plain View, while the
 * others are cast to ImageView or TextView. A missing or mistyped view throws during construction.
 */
package wireless.forum.live.viewtype;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import wireless.forum.R;

public class ProgramViewType_ViewBinding implements Unbinder {
  private ProgramViewType target;

  public ProgramViewType_ViewBinding(ProgramViewType target, View source) {
    this.target = target;

    target.itemV = Utils.findRequiredView(source, R.id.item_view, "field 'itemV'");
    target.iconI = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iconI'", ImageView.class);
    target.lineV = Utils.findRequiredView(source, R.id.line, "field 'lineV'");
    target.nameT = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameT'", TextView.class);
    target.timeT = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeT'", TextView.class);
  }

  @Override
  public void unbind() {
    ProgramViewType target = this.target;
    // Calling unbind a second time throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemV = null;
    target.iconI = null;
    target.lineV = null;
    target.nameT = null;
    target.timeT = null;
  }
}
