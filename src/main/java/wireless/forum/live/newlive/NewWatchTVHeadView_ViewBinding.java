/*
 * Looks up every view the header's fields refer to, assigns it, and clears those fields again on
 * unbind. It must be constructed only after the header's layout has been inflated, because each
 * lookup is required and throws when the id is absent or its view has another class.
 */
package wireless.forum.live.newlive;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import wireless.forum.R;

public class NewWatchTVHeadView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then serves as the marker that the bindings are gone.
   */
  private NewWatchTVHeadView target;

  public NewWatchTVHeadView_ViewBinding(NewWatchTVHeadView target) {
    // The one-argument form searches the header itself, which fits a view that inflated its layout
    // into itself.
    this(target, target);
  }

  public NewWatchTVHeadView_ViewBinding(NewWatchTVHeadView target, View source) {
    this.target = target;

    // The description string names the field and appears in the error raised when the id is
    // missing or the view has the wrong type.
    target.mRecommendLayout1 = Utils.findRequiredViewAsType(source, R.id.recommend_layout_1, "field 'mRecommendLayout1'", ConstraintLayout.class);
    target.mRecommendLayout2 = Utils.findRequiredViewAsType(source, R.id.recommend_layout_2, "field 'mRecommendLayout2'", ConstraintLayout.class);
    target.mRecommendLayout3 = Utils.findRequiredViewAsType(source, R.id.recommend_layout_3, "field 'mRecommendLayout3'", ConstraintLayout.class);
    target.mRecommendLayout4 = Utils.findRequiredViewAsType(source, R.id.recommend_layout_4, "field 'mRecommendLayout4'", ConstraintLayout.class);
    target.mRecommendMore = Utils.findRequiredViewAsType(source, R.id.recommend_more, "field 'mRecommendMore'", TextView.class);
    target.mTvLiveCard1 = Utils.findRequiredViewAsType(source, R.id.tv_live_card_1, "field 'mTvLiveCard1'", LinearLayout.class);
    target.mTvLiveCard2 = Utils.findRequiredViewAsType(source, R.id.tv_live_card_2, "field 'mTvLiveCard2'", LinearLayout.class);
    target.mTvLiveCard3 = Utils.findRequiredViewAsType(source, R.id.tv_live_card_3, "field 'mTvLiveCard3'", LinearLayout.class);
    target.mTvLiveCard4 = Utils.findRequiredViewAsType(source, R.id.tv_live_card_4, "field 'mTvLiveCard4'", LinearLayout.class);
    target.mRecommendTitle = Utils.findRequiredViewAsType(source, R.id.recommend_title, "field 'mRecommendTitle'", TextView.class);
    target.mTvLiveTitle = Utils.findRequiredViewAsType(source, R.id.tv_live_title, "field 'mTvLiveTitle'", TextView.class);
    target.mCarefullyTitle = Utils.findRequiredViewAsType(source, R.id.carefully_title, "field 'mCarefullyTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    NewWatchTVHeadView target = this.target;
    // A second unbind throws instead of doing nothing, because the first one already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any header code that still reads these fields, such as a network result arriving
    // late, meets null.
    target.mRecommendLayout1 = null;
    target.mRecommendLayout2 = null;
    target.mRecommendLayout3 = null;
    target.mRecommendLayout4 = null;
    target.mRecommendMore = null;
    target.mTvLiveCard1 = null;
    target.mTvLiveCard2 = null;
    target.mTvLiveCard3 = null;
    target.mTvLiveCard4 = null;
    target.mRecommendTitle = null;
    target.mTvLiveTitle = null;
    target.mCarefullyTitle = null;
  }
}
