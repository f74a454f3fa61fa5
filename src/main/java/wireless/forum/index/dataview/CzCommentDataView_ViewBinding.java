/*
 * Wires a CzCommentDataView's annotated fields to the views in its inflated layout and routes taps
 * on the praise icon to its onViewClicked method. The constructor looks up each required id,
 * casting where a typed field is expected, and keeps the praise view. unbind later nulls every
 * field and detaches that listener, and it may run only once.
 */
package wireless.forum.index.dataview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;

import wireless.forum.R;

public class CzCommentDataView_ViewBinding implements Unbinder {
  private CzCommentDataView target;

  /**
   * Holds the praise view so that unbind can still clear its click listener after the target's
   * fields have been nulled.
   */
  private View view7f080253;

  public CzCommentDataView_ViewBinding(CzCommentDataView target, View source) {
    this.target = target;

    View view;
    target.typeV = Utils.findRequiredViewAsType(source, R.id.type, "field 'typeV'", TextView.class);
    target.mHead = Utils.findRequiredViewAsType(source, R.id.head, "field 'mHead'", FrescoImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mPraiseCount = Utils.findRequiredViewAsType(source, R.id.praise_count, "field 'mPraiseCount'", TextView.class);
    // One lookup serves both the field and the click handler, so the description string names
    // both, and a missing id reports every binding that needs it.
    view = Utils.findRequiredView(source, R.id.iv_praise, "field 'mIvPraise' and method 'onViewClicked'");
    target.mIvPraise = Utils.castView(view, R.id.iv_praise, "field 'mIvPraise'", ImageView.class);
    view7f080253 = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
    target.answer_contentT = Utils.findRequiredViewAsType(source, R.id.answer_content, "field 'answer_contentT'", TextView.class);
    target.answer_layoutV = Utils.findRequiredView(source, R.id.answer_layout, "field 'answer_layoutV'");
  }

  @Override
  public void unbind() {
    CzCommentDataView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeV = null;
    target.mHead = null;
    target.mTitle = null;
    target.mPraiseCount = null;
    target.mIvPraise = null;
    target.mTime = null;
    target.mContent = null;
    target.answer_contentT = null;
    target.answer_layoutV = null;

    view7f080253.setOnClickListener(null);
    view7f080253 = null;
  }
}
