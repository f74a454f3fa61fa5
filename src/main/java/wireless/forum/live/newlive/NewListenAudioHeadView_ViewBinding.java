/*
 * Connects NewListenAudioHeadView's annotated fields and its play-all click handler to views found
 * under a source view, and undoes both on unbind. Each lookup must find a view of the expected
 * type; otherwise construction fails, and the quoted description names the field involved.
 */
package wireless.forum.live.newlive;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wireless.forum.R;

public class NewListenAudioHeadView_ViewBinding implements Unbinder {
  private NewListenAudioHeadView target;

  /**
   * Holds the play-all view only so that unbind can remove the listener installed on it.
   */
  private View view14d1;

  public NewListenAudioHeadView_ViewBinding(NewListenAudioHeadView target) {
    // Uses the target itself as the search root, so the head view is bound against its own
    // inflated tree.
    this(target, target);
  }

  public NewListenAudioHeadView_ViewBinding(final NewListenAudioHeadView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.play_all, "field 'play_all' and method 'playAll'");
    target.play_all = Utils.castView(view, R.id.play_all, "field 'play_all'", TextView.class);
    view14d1 = view;
    // The debouncing wrapper drops repeat taps that come in quick succession before forwarding a
    // tap to playAll.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playAll(p0);
      }
    });
    target.top_content = Utils.findRequiredViewAsType(source, R.id.top_content, "field 'top_content'", TextView.class);
    target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", TextView.class);
    target.recommend_list = Utils.findRequiredViewAsType(source, R.id.recommend_list, "field 'recommend_list'", LinearLayout.class);
    target.mRecommendMore = Utils.findRequiredViewAsType(source, R.id.recommend_more, "field 'mRecommendMore'", TextView.class);
    target.mTvLiveCard1 = Utils.findRequiredViewAsType(source, R.id.tv_live_card_1, "field 'mTvLiveCard1'", LinearLayout.class);
    target.mTvLiveCard2 = Utils.findRequiredViewAsType(source, R.id.tv_live_card_2, "field 'mTvLiveCard2'", LinearLayout.class);
    target.mTvLiveCard3 = Utils.findRequiredViewAsType(source, R.id.tv_live_card_3, "field 'mTvLiveCard3'", LinearLayout.class);
    target.mTvLiveCard4 = Utils.findRequiredViewAsType(source, R.id.tv_live_card_4, "field 'mTvLiveCard4'", LinearLayout.class);
    target.mTvLiveTitle = Utils.findRequiredViewAsType(source, R.id.tv_live_title, "field 'mTvLiveTitle'", TextView.class);
    target.mCarefullymTitle = Utils.findRequiredViewAsType(source, R.id.carefully_title, "field 'mCarefullymTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    NewListenAudioHeadView target = this.target;
    // A second unbind is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before anything else means the check above catches every later call.
    this.target = null;

    target.play_all = null;
    target.top_content = null;
    target.top_title = null;
    target.recommend_list = null;
    target.mRecommendMore = null;
    target.mTvLiveCard1 = null;
    target.mTvLiveCard2 = null;
    target.mTvLiveCard3 = null;
    target.mTvLiveCard4 = null;
    target.mTvLiveTitle = null;
    target.mCarefullymTitle = null;

    // Removing the listener drops its reference to the target, after which the stored view is
    // released as well.
    view14d1.setOnClickListener(null);
    view14d1 = null;
  }
}
