/*
 * Connects the views of a comment row layout to a CommentDataView. The constructor finds each
 * required view under the given root, puts it into the matching field of the target, and attaches
 * debouncing click listeners that call the target's handlers. unbind undoes all of this. The
 * constructor needs a fully inflated root, because every lookup is required and fails if an id is
 * absent or has another type. The numbered view fields are kept only so that unbind can detach the
 * listeners. After one unbind the binding cannot be used again.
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

public class CommentDataView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null target is how a repeated unbind is detected.
   */
  private CommentDataView target;

  /**
   * Each numbered field holds one view that was given a click listener, so unbind can remove that
   * listener without looking the view up again.
   */
  private View view2131230845;

  private View view2131230844;

  private View view2131231434;

  private View view2131231028;

  private View view2131231304;

  private View view2131231171;

  private View view2131230944;

  /**
   * The description strings are used only in the error raised when a view is missing or has the
   * wrong type; they do not affect a successful bind.
   */
  public CommentDataView_ViewBinding(final CommentDataView target, View source) {
    this.target = target;

    View view;
    // This view is both a bound field and a click source. It is found once with findRequiredView
    // and then cast, instead of being looked up twice.
    view = Utils.findRequiredView(source, R.id.applauds_count, "field 'applaudsCountV' and method 'onZan'");
    target.applaudsCountV = Utils.castView(view, R.id.applauds_count, "field 'applaudsCountV'", TextView.class);
    view2131230845 = view;
    // A debouncing listener ignores further clicks until a re-enable has been posted to the main
    // thread, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onZan();
      }
    });
    // The count label and the icon share onZan, so tapping either one runs the same handler.
    view = Utils.findRequiredView(source, R.id.applauds_icon, "field 'applaudsIconV' and method 'onZan'");
    target.applaudsIconV = Utils.castView(view, R.id.applauds_icon, "field 'applaudsIconV'", ImageView.class);
    view2131230844 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onZan();
      }
    });
    view = Utils.findRequiredView(source, R.id.more, "field 'moreV' and method 'onClick'");
    target.moreV = Utils.castView(view, R.id.more, "field 'moreV'", ImageView.class);
    view2131231434 = view;
    // This is the only handler that receives the clicked view; the others are called with no
    // arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler need only the typed lookup.
    target.timeV = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeV'", TextView.class);
    target.replyInfoV = Utils.findRequiredViewAsType(source, R.id.reply_info, "field 'replyInfoV'", TextView.class);
    target.replyContentV = Utils.findRequiredViewAsType(source, R.id.reply_content, "field 'replyContentV'", TextView.class);
    target.replyBoxV = Utils.findRequiredViewAsType(source, R.id.reply_box, "field 'replyBoxV'", LinearLayout.class);
    // The content text and the whole item row both lead to itemClick.
    view = Utils.findRequiredView(source, R.id.content, "field 'contentV' and method 'itemClick'");
    target.contentV = Utils.castView(view, R.id.content, "field 'contentV'", TextView.class);
    view2131231028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemClick();
      }
    });
    target.replyLzlBox = Utils.findRequiredView(source, R.id.reply_lzl_box, "field 'replyLzlBox'");
    target.replyMoreV = Utils.findRequiredView(source, R.id.reply_more, "field 'replyMoreV'");
    target.iconDivineV = Utils.findRequiredViewAsType(source, R.id.icon_divine, "field 'iconDivineV'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.item_view, "field 'itemV' and method 'itemClick'");
    target.itemV = view;
    view2131231304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemClick();
      }
    });
    target.certDesV = Utils.findRequiredViewAsType(source, R.id.cert_des, "field 'certDesV'", TextView.class);
    target.topV = Utils.findRequiredView(source, R.id.top, "field 'topV'");
    target.topIconV = Utils.findRequiredView(source, R.id.top_icon, "field 'topIconV'");
    // reply_icon and click_number are bound only for clicks; no field of the target receives them.
    view = Utils.findRequiredView(source, R.id.reply_icon, "method 'replyClick'");
    view2131231171 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.replyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.click_number, "method 'replyClick'");
    view2131230944 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.replyClick();
      }
    });
    // Both lookups are required, so the array holds two views here; arrayFilteringNull would drop
    // only null entries.
    target.replyLzLs = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.reply_lzl_first, "field 'replyLzLs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.reply_lzl_second, "field 'replyLzLs'", TextView.class));
    // The colour is resolved once from the source view's context at bind time and stored on the
    // target as a plain int.
    target.grey = ContextCompat.getColor(source.getContext(), R.color.grey_light);
  }

  @Override
  public void unbind() {
    CommentDataView target = this.target;
    // A second call throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The view references are dropped so the target holds no views after unbind.
    target.applaudsCountV = null;
    target.applaudsIconV = null;
    target.moreV = null;
    target.timeV = null;
    target.replyInfoV = null;
    target.replyContentV = null;
    target.replyBoxV = null;
    target.contentV = null;
    target.replyLzlBox = null;
    target.replyMoreV = null;
    target.iconDivineV = null;
    target.itemV = null;
    target.certDesV = null;
    target.topV = null;
    target.topIconV = null;
    target.replyLzLs = null;

    // The listeners are removed before the references are cleared, so these views no longer point
    // to anonymous listeners that hold the target.
    view2131230845.setOnClickListener(null);
    view2131230845 = null;
    view2131230844.setOnClickListener(null);
    view2131230844 = null;
    view2131231434.setOnClickListener(null);
    view2131231434 = null;
    view2131231028.setOnClickListener(null);
    view2131231028 = null;
    view2131231304.setOnClickListener(null);
    view2131231304 = null;
    view2131231171.setOnClickListener(null);
    view2131231171 = null;
    view2131230944.setOnClickListener(null);
    view2131230944 = null;
  }
}
