/*
 * Binds a ShowCommentChoiceDataView to its layout. Each required child is found by id,
 * type-checked and stored in the target's fields. The poster, hotlayout and orderlayout views get
 * debounced click listeners that call onSelectPoster, onSelectHot and onSeclectOrder, and the two
 * grey colors are resolved from the source view's context. unbind nulls the view fields and
 * detaches the three listeners; a second call throws IllegalStateException.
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

public class ShowCommentChoiceDataView_ViewBinding implements Unbinder {
  private ShowCommentChoiceDataView target;

  /**
   * The three clickable views are kept only so unbind can remove their listeners.
   */
  private View view2131231227;

  private View view2131231553;

  private View view2131231636;

  public ShowCommentChoiceDataView_ViewBinding(final ShowCommentChoiceDataView target, View source) {
    this.target = target;

    View view;
    // poster serves as both the posterV field and a click target, so it is found once and then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.poster, "field 'posterV' and method 'onSelectPoster'");
    target.posterV = Utils.castView(view, R.id.poster, "field 'posterV'", TextView.class);
    view2131231636 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectPoster();
      }
    });
    // hotline and orderline stay plain Views because only their visibility is changed.
    target.hotlineV = Utils.findRequiredView(source, R.id.hotline, "field 'hotlineV'");
    target.orderlineV = Utils.findRequiredView(source, R.id.orderline, "field 'orderlineV'");
    target.orderV = Utils.findRequiredViewAsType(source, R.id.order, "field 'orderV'", TextView.class);
    target.hotV = Utils.findRequiredViewAsType(source, R.id.hot, "field 'hotV'", TextView.class);
    target.ordericonV = Utils.findRequiredViewAsType(source, R.id.ordericon, "field 'ordericonV'", ImageView.class);
    target.hoticonV = Utils.findRequiredViewAsType(source, R.id.hoticon, "field 'hoticonV'", ImageView.class);
    // hotlayout and orderlayout are click targets only and are not stored on the target.
    view = Utils.findRequiredView(source, R.id.hotlayout, "method 'onSelectHot'");
    view2131231227 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectHot();
      }
    });
    view = Utils.findRequiredView(source, R.id.orderlayout, "method 'onSeclectOrder'");
    view2131231553 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSeclectOrder();
      }
    });

    // ContextCompat.getColor resolves the colors against the bound view's context and fills the
    // two int fields the click handlers use for selected and unselected text.
    Context context = source.getContext();
    target.grey_light = ContextCompat.getColor(context, R.color.grey_light);
    target.grey_dark = ContextCompat.getColor(context, R.color.grey_dark);
  }

  @Override
  public void unbind() {
    ShowCommentChoiceDataView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail the check above instead of touching
    // cleared fields.
    this.target = null;

    // Only view references are cleared; the color ints keep their values.
    target.posterV = null;
    target.hotlineV = null;
    target.orderlineV = null;
    target.orderV = null;
    target.hotV = null;
    target.ordericonV = null;
    target.hoticonV = null;

    // Detaching the listeners stops these views from calling into the target after unbind.
    view2131231636.setOnClickListener(null);
    view2131231636 = null;
    view2131231227.setOnClickListener(null);
    view2131231227 = null;
    view2131231553.setOnClickListener(null);
    view2131231553 = null;
  }
}
