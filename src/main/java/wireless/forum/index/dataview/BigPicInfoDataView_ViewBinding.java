/*
 * Binds BigPicInfoDataView's fields to views in its layout and routes taps on item_bg to toDetail,
 * passing the tapped view. A lookup fails if its view is missing or has the wrong type. unbind
 * nulls the fields, detaches the listener and throws if called twice.
 */
package wireless.forum.index.dataview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;

import wireless.forum.R;

public class BigPicInfoDataView_ViewBinding implements Unbinder {
  private BigPicInfoDataView target;

  /**
   * Kept so that unbind can remove the item_bg click listener.
   */
  private View view2131231299;

  public BigPicInfoDataView_ViewBinding(BigPicInfoDataView target, View source) {
    this.target = target;

    View view;
    target.titleV = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleV'", TextView.class);
    target.coverV = Utils.findRequiredViewAsType(source, R.id.cover, "field 'coverV'", FrescoImageView.class);
    // container is bound as a plain View because the host only changes its layout params.
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    target.playerFlag = Utils.findRequiredViewAsType(source, R.id.player_flag, "field 'playerFlag'", ImageView.class);
    target.mUserHeadIv = Utils.findRequiredViewAsType(source, R.id.user_head_iv, "field 'mUserHeadIv'", FrescoImageView.class);
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'mUserNameTv'", TextView.class);
    target.mUserContentTv = Utils.findRequiredViewAsType(source, R.id.user_content_tv, "field 'mUserContentTv'", TextView.class);
    target.mUserLayout = Utils.findRequiredViewAsType(source, R.id.user_layout, "field 'mUserLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.item_bg, "method 'toDetail'");
    view2131231299 = view;
    // Debounced, so a rapid double tap does not run toDetail twice, along with its read marking
    // and jump.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDetail(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BigPicInfoDataView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleV = null;
    target.coverV = null;
    target.container = null;
    target.playerFlag = null;
    target.mUserHeadIv = null;
    target.mUserNameTv = null;
    target.mUserContentTv = null;
    target.mUserLayout = null;

    view2131231299.setOnClickListener(null);
    view2131231299 = null;
  }
}
