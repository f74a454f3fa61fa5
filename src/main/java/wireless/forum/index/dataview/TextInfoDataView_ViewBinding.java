/*
 * Connects TextInfoDataView's eight annotated views to the inflated source and forwards debounced
 * taps on item_view to onClick. Because item_view has no field on the target, this class keeps it
 * in itemView so unbind can detach the listener. Unbind nulls target first, so it works once and a
 * repeat call throws.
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

public class TextInfoDataView_ViewBinding implements Unbinder {
  private TextInfoDataView target;

  private View itemView;

  public TextInfoDataView_ViewBinding(final TextInfoDataView target, View source) {
    this.target = target;

    // Every lookup throws if its id is missing or the view has another type, so the source layout
    // must hold all of these views.
    target.textTv = Utils.findRequiredViewAsType(source, R.id.text, "field 'textTv'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type, "field 'typeTv'", TextView.class);
    target.mUserHeadIv = Utils.findRequiredViewAsType(source, R.id.user_head_iv, "field 'mUserHeadIv'", FrescoImageView.class);
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'mUserNameTv'", TextView.class);
    target.mUserContentTv = Utils.findRequiredViewAsType(source, R.id.user_content_tv, "field 'mUserContentTv'", TextView.class);
    target.mUserLayout = Utils.findRequiredViewAsType(source, R.id.user_layout, "field 'mUserLayout'", ConstraintLayout.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeTv'", TextView.class);
    target.sourceT = Utils.findRequiredViewAsType(source, R.id.source, "field 'sourceT'", TextView.class);
      View clickView;
      clickView = Utils.findRequiredView(source, R.id.item_view, "method 'onClick'");
      itemView = clickView;
      // Taps that arrive too soon after a handled one are dropped, so a double tap opens the
      // target only once.
      clickView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              target.onClick();
          }
      });
  }

  @Override
  public void unbind() {
    TextInfoDataView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
