/*
 * Connects ShowInterestedDataView's container and heading fields to views found under a source
 * view, and sets both back to null on unbind.
 */
package wireless.forum.forum.dataview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import wireless.forum.R;

public class ShowInterestedDataView_ViewBinding implements Unbinder {
  private ShowInterestedDataView target;

  public ShowInterestedDataView_ViewBinding(ShowInterestedDataView target, View source) {
    this.target = target;

    // Each lookup requires the id to exist with a matching type, or binding fails with the field
    // name in the message.
    target.recommentsLine = Utils.findRequiredViewAsType(source, R.id.recomments, "field 'recommentsLine'", LinearLayout.class);
    target.textInterested = Utils.findRequiredViewAsType(source, R.id.text_interested, "field 'textInterested'", TextView.class);
  }

  @Override
  public void unbind() {
    ShowInterestedDataView target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recommentsLine = null;
    target.textInterested = null;
  }
}
