/*
 * Connects a MessageCenterActivity to the four clickable rows in its layout through ButterKnife's
 * Unbinder contract. The one-argument constructor searches the activity's window decor view, and
 * the two-argument one searches any given root. Each row is looked up as a required view, stored
 * in the activity's field, kept in a private field here, and given a click listener that forwards
 * to onViewClicked. unbind reverses all of this and may run only once.
 */
package wireless.forum.user;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wireless.forum.R;

public class MessageCenterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and the null check there relies on this to reject a second call.
   */
  private MessageCenterActivity target;

  /**
   * Held only so unbind can detach the listener from the same view; the other three view fields
   * play the same role.
   */
  private View view7f09015d;

  private View view7f090170;

  private View view7f09017d;

  private View view7f0900d4;

  public MessageCenterActivity_ViewBinding(MessageCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageCenterActivity_ViewBinding(final MessageCenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so a
    // layout change shows up here rather than as a null field later on.
    view = Utils.findRequiredView(source, R.id.reply_my_view, "field 'replyMyView' and method 'onViewClicked'");
    target.replyMyView = Utils.castView(view, R.id.reply_my_view, "field 'replyMyView'", RelativeLayout.class);
    view7f09015d = view;
    // All four rows share one handler, so onViewClicked must tell them apart by the clicked view's
    // id; the debouncing wrapper drops a repeat tap while an earlier one is still being
    // dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_praise_view, "field 'getPraiseView' and method 'onViewClicked'");
    target.getPraiseView = Utils.castView(view, R.id.get_praise_view, "field 'getPraiseView'", RelativeLayout.class);
    view7f090170 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.system_message_view, "field 'systemMessageView' and method 'onViewClicked'");
    target.systemMessageView = Utils.castView(view, R.id.system_message_view, "field 'systemMessageView'", RelativeLayout.class);
    view7f09017d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_message_view, "field 'historyMessageView' and method 'onViewClicked'");
    target.historyMessageView = Utils.castView(view, R.id.history_message_view, "field 'historyMessageView'", RelativeLayout.class);
    view7f0900d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MessageCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.replyMyView = null;
    target.getPraiseView = null;
    target.systemMessageView = null;
    target.historyMessageView = null;

    // Detaching the listeners stops taps on a layout that is still on screen from reaching a
    // target whose fields are already null.
    view7f09015d.setOnClickListener(null);
    view7f09015d = null;
    view7f090170.setOnClickListener(null);
    view7f090170 = null;
    view7f09017d.setOnClickListener(null);
    view7f09017d = null;
    view7f0900d4.setOnClickListener(null);
    view7f0900d4 = null;
  }
}
