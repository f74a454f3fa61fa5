/*
 * Assigns the hot-comment view's three fields from the inflated layout and clears them on unbind;
 * with no click handlers, unbind only nulls the fields.
 */
package wireless.forum.forum.dataview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import wireless.forum.R;

public class ShowHotCommentDataView_ViewBinding implements Unbinder {
  private ShowHotCommentDataView target;

  public ShowHotCommentDataView_ViewBinding(ShowHotCommentDataView target, View source) {
    this.target = target;

    target.commentBoxV = Utils.findRequiredViewAsType(source, R.id.comment_box, "field 'commentBoxV'", LinearLayout.class);
    target.commentNaviV = Utils.findRequiredViewAsType(source, R.id.comment_navi, "field 'commentNaviV'", TextView.class);
    target.paddingV = Utils.findRequiredView(source, R.id.padding, "field 'paddingV'");
  }

  @Override
  public void unbind() {
    ShowHotCommentDataView target = this.target;
    // Throws if unbind is called a second time, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentBoxV = null;
    target.commentNaviV = null;
    target.paddingV = null;
  }
}
