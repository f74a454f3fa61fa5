/*
 * Connects a CommentDataView to its inflated comment row. Every required view is found by id and
 * written into the target's fields. The praise icon also gets a click listener that forwards to
 * onViewClicked. Unbind clears those fields and the listener, and it may run only once.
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

public class CommentDataView_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. Unbind nulls it first, so a second unbind throws.
   */
  private CommentDataView target;

  private View ivPraiseClickView;

  public CommentDataView_ViewBinding(final CommentDataView target, View source) {
    this.target = target;

    target.typeV = Utils.findRequiredViewAsType(source, R.id.type, "field 'typeV'", TextView.class);
    target.mHead = Utils.findRequiredViewAsType(source, R.id.head, "field 'mHead'", FrescoImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mPraiseCount = Utils.findRequiredViewAsType(source, R.id.praise_count, "field 'mPraiseCount'", TextView.class);
    // One lookup serves both the mIvPraise field and the click listener. A missing id makes the
    // lookup fail instead of returning null.
    View view = Utils.findRequiredView(source, R.id.iv_praise, "field 'mIvPraise' and method 'onViewClicked'");
    target.mIvPraise = Utils.castView(view, R.id.iv_praise, "field 'mIvPraise'", ImageView.class);
    ivPraiseClickView = view;
    // Debouncing drops rapid repeat taps, so a quick double tap sends one like request instead of
    // two.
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
    CommentDataView target = this.target;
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

    // Removing the listener stops later taps from calling onViewClicked on the unbound target.
    ivPraiseClickView.setOnClickListener(null);
    ivPraiseClickView = null;
  }
}
