/*
 * Connects a LongContentHeardViewHolder to the views in its layout: the constructor looks up four
 * views by id and stores them in the holder's fields, and unbind clears them again, so it can be
 * unbound only once.
 */
package wireless.forum.forum.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import wireless.forum.R;

public class LongContentAdapter$LongContentHeardViewHolder_ViewBinding implements Unbinder {
  private LongContentAdapter.LongContentHeardViewHolder target;

  public LongContentAdapter$LongContentHeardViewHolder_ViewBinding(
      LongContentAdapter.LongContentHeardViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from source, and the
    // typed form also checks the view's class.
    target.showToastV = Utils.findRequiredViewAsType(source, R.id.show_toast, "field 'showToastV'", TextView.class);
    target.sortBox = Utils.findRequiredViewAsType(source, R.id.sort_box, "field 'sortBox'", LinearLayout.class);
    target.typeLineV = Utils.findRequiredView(source, R.id.blank, "field 'typeLineV'");
    target.titleV = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleV'", EditText.class);
  }

  @Override
  public void unbind() {
    LongContentAdapter.LongContentHeardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showToastV = null;
    target.sortBox = null;
    target.typeLineV = null;
    target.titleV = null;
  }
}
