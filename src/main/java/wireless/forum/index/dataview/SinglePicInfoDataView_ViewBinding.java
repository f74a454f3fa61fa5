/*
 * Connects SinglePicInfoDataView's annotated fields to views in the inflated source and routes
 * taps on item_view to onViewClicked. The clicked view is also kept in itemView, because the
 * target has no field for it and unbind must still detach the listener. Unbind clears everything
 * once, and calling it again throws.
 */
package wireless.forum.index.dataview;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;

import wireless.forum.R;

public class SinglePicInfoDataView_ViewBinding implements Unbinder {
  private SinglePicInfoDataView target;

  private View itemView;

  public SinglePicInfoDataView_ViewBinding(final SinglePicInfoDataView target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view is not of the given
    // type, so the source must contain all nine views.
    target.picV = Utils.findRequiredViewAsType(source, R.id.pic, "field 'picV'", FrescoImageView.class);
    target.textTv = Utils.findRequiredViewAsType(source, R.id.text, "field 'textTv'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type, "field 'typeTv'", TextView.class);
    target.mUserHeadIv = Utils.findRequiredViewAsType(source, R.id.user_head_iv, "field 'mUserHeadIv'", FrescoImageView.class);
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'mUserNameTv'", TextView.class);
    target.mUserContentTv = Utils.findRequiredViewAsType(source, R.id.user_content_tv, "field 'mUserContentTv'", TextView.class);
    target.mUserLayout = Utils.findRequiredViewAsType(source, R.id.user_layout, "field 'mUserLayout'", ConstraintLayout.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeTv'", TextView.class);
    target.sourceT = Utils.findRequiredViewAsType(source, R.id.source, "field 'sourceT'", TextView.class);
      View clickView;
      clickView = Utils.findRequiredView(source, R.id.item_view, "method 'onViewClicked'");
      itemView = clickView;
      // The debouncing listener drops taps that follow too closely on a handled one, so a quick
      // double tap does not navigate twice.
      clickView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              target.onViewClicked();
          }
      });
  }

  @Override
  public void unbind() {
    SinglePicInfoDataView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields, so a repeated unbind hits the check above.
    this.target = null;

    target.picV = null;
    target.textTv = null;
    target.typeTv = null;
    target.mUserHeadIv = null;
    target.mUserNameTv = null;
    target.mUserContentTv = null;
    target.mUserLayout = null;
    target.timeTv = null;
    target.sourceT = null;

      itemView.setOnClickListener(null);
      itemView = null;
  }
}
