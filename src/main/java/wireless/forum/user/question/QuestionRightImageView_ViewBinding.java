/*
 * Binds a QuestionRightImageView's view fields to the children of a source view and routes taps on
 * the item background to the target's toDetail method. The constructor does all lookups at once,
 * and each field lookup fails if the id is missing or the type differs. unbind reverses everything
 * and may run only once per binding.
 */
package wireless.forum.user.question;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;

import wireless.forum.R;

public class QuestionRightImageView_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null; a null value marks the binding as already
   * cleared.
   */
  private QuestionRightImageView target;

  private View itemBgView;

  public QuestionRightImageView_ViewBinding(final QuestionRightImageView target, View source) {
    this.target = target;

    View view;
    target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", FrescoImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'mStatus'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mReplyTitle = Utils.findRequiredViewAsType(source, R.id.reply_title, "field 'mReplyTitle'", TextView.class);
    target.mReplyContent = Utils.findRequiredViewAsType(source, R.id.reply_content, "field 'mReplyContent'", TextView.class);
    target.mReplyLayout = Utils.findRequiredViewAsType(source, R.id.reply_layout, "field 'mReplyLayout'", LinearLayout.class);
    // The background view is kept in a field so that unbind can remove the click listener set
    // below.
    view = Utils.findRequiredView(source, R.id.item_bg, "method 'toDetail'");
    itemBgView = view;
    // The debouncing listener drops taps that arrive too close to the previous one, so toDetail is
    // not fired twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDetail(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QuestionRightImageView target = this.target;
    // A second unbind call throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg = null;
    target.mTitle = null;
    target.mStatus = null;
    target.mTime = null;
    target.mReplyTitle = null;
    target.mReplyContent = null;
    target.mReplyLayout = null;

    itemBgView.setOnClickListener(null);
    itemBgView = null;
  }
}
