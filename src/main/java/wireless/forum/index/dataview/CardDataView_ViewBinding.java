/*
 * Binds CardDataView's fields, hooks clicks on its pic view to onViewClicked, and clears both in
 * unbind, which throws if run twice.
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

public class CardDataView_ViewBinding implements Unbinder {
  private CardDataView target;

  private View view2131231579;

  public CardDataView_ViewBinding(CardDataView target, View source) {
    this.target = target;

    View view;
    target.mUserHeadIv = Utils.findRequiredViewAsType(source, R.id.user_head_iv, "field 'mUserHeadIv'", FrescoImageView.class);
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'mUserNameTv'", TextView.class);
    target.mUserContentTv = Utils.findRequiredViewAsType(source, R.id.user_content_tv, "field 'mUserContentTv'", TextView.class);
    target.mUserLayout = Utils.findRequiredViewAsType(source, R.id.user_layout, "field 'mUserLayout'", ConstraintLayout.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
    // pic is both a field and a click target, so it is found once and then cast, and the cast
    // fails if the view is not a FrescoImageView.
    view = Utils.findRequiredView(source, R.id.pic, "field 'mPic' and method 'onViewClicked'");
    target.mPic = Utils.castView(view, R.id.pic, "field 'mPic'", FrescoImageView.class);
    view2131231579 = view;
    // Debounced, so a fast double tap opens the detail screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CardDataView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserHeadIv = null;
    target.mUserNameTv = null;
    target.mUserContentTv = null;
    target.mUserLayout = null;
    target.mText = null;
    target.mPic = null;

    // Detaching the listener drops its hold on the target that the anonymous class captured.
    view2131231579.setOnClickListener(null);
    view2131231579 = null;
  }
}
