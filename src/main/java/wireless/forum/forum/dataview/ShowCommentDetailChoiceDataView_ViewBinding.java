/*
 * Connects a ShowCommentDetailChoiceDataView to its inflated layout. The constructor looks up each
 * required child by id into the target's fields. It routes clicks on the orderlayout view to
 * onSeclectOrder through a debouncing listener, and resolves two color resources into the target's
 * int fields. unbind reverses this once, nulling the view fields and detaching the click listener.
 */
package wireless.forum.forum.dataview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wireless.forum.R;

public class ShowCommentDetailChoiceDataView_ViewBinding implements Unbinder {
  private ShowCommentDetailChoiceDataView target;

  /**
   * Kept only so unbind can remove the click listener it installed, since the target has no field
   * for this view.
   */
  private View orderlayoutV;

  public ShowCommentDetailChoiceDataView_ViewBinding(final ShowCommentDetailChoiceDataView target,
      View source) {
    this.target = target;

    target.posterV = Utils.findRequiredViewAsType(source, R.id.poster, "field 'posterV'", TextView.class);
    target.hotlineV = Utils.findRequiredView(source, R.id.hotline, "field 'hotlineV'");
    target.orderlineV = Utils.findRequiredView(source, R.id.orderline, "field 'orderlineV'");
    target.orderV = Utils.findRequiredViewAsType(source, R.id.order, "field 'orderV'", TextView.class);
    target.hotV = Utils.findRequiredViewAsType(source, R.id.hot, "field 'hotV'", TextView.class);
    target.ordericonV = Utils.findRequiredViewAsType(source, R.id.ordericon, "field 'ordericonV'", ImageView.class);
    target.hoticonV = Utils.findRequiredViewAsType(source, R.id.hoticon, "field 'hoticonV'", ImageView.class);
    target.commentHintV = Utils.findRequiredViewAsType(source, R.id.comment_hint, "field 'commentHintV'", TextView.class);
    View view;
    // The description names the method, not a field, so a missing orderlayout id is reported
    // against onSeclectOrder.
    view = Utils.findRequiredView(source, R.id.orderlayout, "method 'onSeclectOrder'");
    orderlayoutV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSeclectOrder();
      }
    });
    // Colors are resolved once into plain ints; unbind leaves them set because they hold no view
    // reference.
    Context context = source.getContext();
    target.grey_light = ContextCompat.getColor(context, R.color.grey_light);
    target.grey_dark = ContextCompat.getColor(context, R.color.grey_dark);
  }

  @Override
  public void unbind() {
    ShowCommentDetailChoiceDataView target = this.target;
    // A second unbind fails here instead of reaching setOnClickListener on the already nulled
    // orderlayoutV.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.posterV = null;
    target.hotlineV = null;
    target.orderlineV = null;
    target.orderV = null;
    target.hotV = null;
    target.ordericonV = null;
    target.hoticonV = null;
    target.commentHintV = null;

    orderlayoutV.setOnClickListener(null);
    orderlayoutV = null;
  }
}
