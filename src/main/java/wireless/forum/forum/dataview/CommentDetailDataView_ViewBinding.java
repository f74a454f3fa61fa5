/*
 * Binds a CommentDetailDataView to its inflated layout. The constructor looks up each required
 * view by id, stores it in the target's fields, attaches click listeners that forward to the
 * target's handlers, and resolves one colour. unbind undoes this once, clearing the fields and
 * detaching the listeners; a second call throws.
 */
package wireless.forum.forum.dataview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wireless.forum.R;

public class CommentDetailDataView_ViewBinding implements Unbinder {
  private CommentDetailDataView target;

  private View view2131230773;

  private View view2131230774;

  private View view2131230817;

  private View view2131230861;

  private View view2131230870;

  public CommentDetailDataView_ViewBinding(final CommentDetailDataView target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when source lacks the id, and castView
    // fails when the view has another type, so a layout missing any of these ids cannot be bound
    // at all.
    view = Utils.findRequiredView(source, R.id.applauds_count, "field 'applaudsCountV' and method 'onZan'");
    target.applaudsCountV = Utils.castView(view, R.id.applauds_count, "field 'applaudsCountV'", TextView.class);
    view2131230773 = view;
    // The debouncing listener ignores further clicks that arrive before the main thread has
    // handled the first one, so a quick double tap calls onZan once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onZan();
      }
    });
    // The icon and the count share onZan, so tapping either one applauds the same way.
    view = Utils.findRequiredView(source, R.id.applauds_icon, "field 'applaudsIconV' and method 'onZan'");
    target.applaudsIconV = Utils.castView(view, R.id.applauds_icon, "field 'applaudsIconV'", ImageView.class);
    view2131230774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onZan();
      }
    });
    view = Utils.findRequiredView(source, R.id.more, "field 'moreV' and method 'onClick'");
    target.moreV = Utils.castView(view, R.id.more, "field 'moreV'", ImageView.class);
    view2131230870 = view;
    // Unlike the applause views, the more button passes the clicked view on, so onClick can tell
    // which view fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.timeV = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeV'", TextView.class);
    target.replyInfoV = Utils.findRequiredViewAsType(source, R.id.reply_info, "field 'replyInfoV'", TextView.class);
    target.replyContentV = Utils.findRequiredViewAsType(source, R.id.reply_content, "field 'replyContentV'", TextView.class);
    target.replyBoxV = Utils.findRequiredViewAsType(source, R.id.reply_box, "field 'replyBoxV'", LinearLayout.class);
    // content and item_view both route to itemClick with the clicked view, so tapping the text
    // acts like tapping the whole item unless itemClick checks its argument.
    view = Utils.findRequiredView(source, R.id.content, "field 'contentV' and method 'itemClick'");
    target.contentV = Utils.castView(view, R.id.content, "field 'contentV'", TextView.class);
    view2131230817 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemClick(p0);
      }
    });
    target.replyLzlBox = Utils.findRequiredView(source, R.id.reply_lzl_box, "field 'replyLzlBox'");
    view = Utils.findRequiredView(source, R.id.item_view, "field 'itemV' and method 'itemClick'");
    target.itemV = view;
    view2131230861 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemClick(p0);
      }
    });
    target.certDesV = Utils.findRequiredViewAsType(source, R.id.cert_des, "field 'certDesV'", TextView.class);
    target.iconDivineV = Utils.findRequiredViewAsType(source, R.id.icon_divine, "field 'iconDivineV'", ImageView.class);
    target.topV = Utils.findRequiredView(source, R.id.top, "field 'topV'");
    target.topIconV = Utils.findRequiredView(source, R.id.top_icon, "field 'topIconV'");
    // Both lookups are required, so after null filtering replyLzLs always holds two entries here:
    // first, then second.
    target.replyLzLs = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.reply_lzl_first, "field 'replyLzLs'", TextView.class), Utils.findRequiredViewAsType(source, R.id.reply_lzl_second, "field 'replyLzLs'", TextView.class));
    // The colour is resolved once, from the source view's context at bind time.
    target.grey = ContextCompat.getColor(source.getContext(), R.color.grey_light);
  }

  @Override
  public void unbind() {
    CommentDetailDataView target = this.target;
    // Because this.target is cleared before the fields, any later unbind call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.applaudsCountV = null;
    target.applaudsIconV = null;
    target.moreV = null;
    target.timeV = null;
    target.replyInfoV = null;
    target.replyContentV = null;
    target.replyBoxV = null;
    target.contentV = null;
    target.replyLzlBox = null;
    target.itemV = null;
    target.certDesV = null;
    target.iconDivineV = null;
    target.topV = null;
    target.topIconV = null;
    target.replyLzLs = null;

    view2131230773.setOnClickListener(null);
    view2131230773 = null;
    view2131230774.setOnClickListener(null);
    view2131230774 = null;
    view2131230870.setOnClickListener(null);
    view2131230870 = null;
    view2131230817.setOnClickListener(null);
    view2131230817 = null;
    view2131230861.setOnClickListener(null);
    view2131230861 = null;
  }
}
