/*
 * Connects a ReplyDataView to its inflated layout. The constructor looks up each required child by
 * id, checks it is a TextView and stores it in the target's field, then wires reply_layout's
 * clicks to replyLayoutClick through a debouncing listener. unbind reverses this once by clearing
 * the fields and the click listener; a second unbind throws IllegalStateException.
 */
package wireless.forum.forum.dataview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wireless.forum.R;

public class ReplyDataView_ViewBinding implements Unbinder {
  private ReplyDataView target;

  /**
   * Keeps the reply_layout view so unbind can remove its click listener.
   */
  private View view2131231726;

  public ReplyDataView_ViewBinding(final ReplyDataView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a TextView, so the
    // layout must contain all five of these views.
    target.replyInfoV = Utils.findRequiredViewAsType(source, R.id.reply_info, "field 'replyInfoV'", TextView.class);
    target.replyContentV = Utils.findRequiredViewAsType(source, R.id.reply_content, "field 'replyContentV'", TextView.class);
    target.contentV = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentV'", TextView.class);
    target.timeTipsV = Utils.findRequiredViewAsType(source, R.id.timeTips, "field 'timeTipsV'", TextView.class);
    target.fromNameV = Utils.findRequiredViewAsType(source, R.id.fromName, "field 'fromNameV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reply_layout, "method 'replyLayoutClick'");
    view2131231726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.replyLayoutClick();
      }
    });
  }

  @Override
  public void unbind() {
    ReplyDataView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes any later unbind fail the check above.
    this.target = null;

    target.replyInfoV = null;
    target.replyContentV = null;
    target.contentV = null;
    target.timeTipsV = null;
    target.fromNameV = null;

    view2131231726.setOnClickListener(null);
    view2131231726 = null;
  }
}
