/*
 * Looks up the row's six views by id and type, assigns them to the row's fields, and makes the
 * item_bg view call toDetail on tap. unbind nulls every field and removes the tap listener; a
 * second call throws because target is cleared first.
 */
package wireless.forum.user.question;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wireless.forum.R;

public class QuestionNoImageView_ViewBinding implements Unbinder {
  private QuestionNoImageView target;

  private View view7f080243;

  public QuestionNoImageView_ViewBinding(final QuestionNoImageView target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the inflated row layout lacks that id or the view
    // found has the wrong type.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'mStatus'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mReplyTitle = Utils.findRequiredViewAsType(source, R.id.reply_title, "field 'mReplyTitle'", TextView.class);
    target.mReplyContent = Utils.findRequiredViewAsType(source, R.id.reply_content, "field 'mReplyContent'", TextView.class);
    target.mReplyLayout = Utils.findRequiredViewAsType(source, R.id.reply_layout, "field 'mReplyLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.item_bg, "method 'toDetail'");
    view7f080243 = view;
    // The debouncing listener ignores taps that arrive in quick succession, so a fast double tap
    // opens one detail page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDetail(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QuestionNoImageView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the row's views be released while this binding object is still
    // referenced.
    target.mTitle = null;
    target.mStatus = null;
    target.mTime = null;
    target.mReplyTitle = null;
    target.mReplyContent = null;
    target.mReplyLayout = null;

    view7f080243.setOnClickListener(null);
    view7f080243 = null;
  }
}
