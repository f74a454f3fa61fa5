/*
 * Connects AssembleScrollDataView's three annotated fields to views found by id in the source
 * view, and clears them again on unbind. Every lookup is required, so a layout missing one of the
 * ids fails when binding.
 */
package wireless.forum.forum.dataview;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import wireless.forum.R;

public class AssembleScrollDataView_ViewBinding implements Unbinder {
  private AssembleScrollDataView target;

  public AssembleScrollDataView_ViewBinding(AssembleScrollDataView target, View source) {
    this.target = target;

    target.labelBoxV = Utils.findRequiredViewAsType(source, R.id.label_box, "field 'labelBoxV'", LinearLayout.class);
    target.shadowRightV = Utils.findRequiredView(source, R.id.shadow_right, "field 'shadowRightV'");
    target.assembleBoxV = Utils.findRequiredView(source, R.id.assemble_box, "field 'assembleBoxV'");
  }

  @Override
  public void unbind() {
    AssembleScrollDataView target = this.target;
    // A second unbind throws; target is nulled first so this binding cannot clear fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelBoxV = null;
    target.shadowRightV = null;
    target.assembleBoxV = null;
  }
}
