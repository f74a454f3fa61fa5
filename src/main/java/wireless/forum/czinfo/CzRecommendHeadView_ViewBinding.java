/*
 * Binds the header's eleven view fields to their ids and routes clicks on the three avatars and
 * the rank button to onViewClicked. The views that received listeners are kept so that unbind can
 * detach them. Unbind then nulls every field and refuses a second call.
 */
package wireless.forum.czinfo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;

import wireless.forum.R;

public class CzRecommendHeadView_ViewBinding implements Unbinder {
  private CzRecommendHeadView target;

  /**
   * This view is held only so that unbind can remove the listener set on it.
   */
  private View topOneHeadClickView;

  private View topTwoHeadClickView;

  private View topThreeHeadClickView;

  private View allRankBtnClickView;

  public CzRecommendHeadView_ViewBinding(CzRecommendHeadView target) {
    // The header is both the target and the root searched for children, because its layout is
    // inflated into itself.
    this(target, target);
  }

  public CzRecommendHeadView_ViewBinding(final CzRecommendHeadView target, View source) {
    this.target = target;

    View view;
    target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'mTopLayout'", ConstraintLayout.class);
    target.listLayout = Utils.findRequiredViewAsType(source, R.id.list_layout, "field 'listLayout'", LinearLayout.class);
    // The avatar is looked up once and serves as both the bound field and the click source.
    // castView fails if the view is not a FrescoImageView.
    view = Utils.findRequiredView(source, R.id.top_one_head, "field 'mTopOneHead' and method 'onViewClicked'");
    target.mTopOneHead = Utils.castView(view, R.id.top_one_head, "field 'mTopOneHead'", FrescoImageView.class);
    topOneHeadClickView = view;
    // The debouncing listener drops a click that arrives right after another one, so a fast double
    // tap starts only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTopOneTitle = Utils.findRequiredViewAsType(source, R.id.top_one_title, "field 'mTopOneTitle'", TextView.class);
    target.mTopOneHotCount = Utils.findRequiredViewAsType(source, R.id.top_one_hot_count, "field 'mTopOneHotCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.top_two_head, "field 'mTopTwoHead' and method 'onViewClicked'");
    target.mTopTwoHead = Utils.castView(view, R.id.top_two_head, "field 'mTopTwoHead'", FrescoImageView.class);
    topTwoHeadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTopTwoTitle = Utils.findRequiredViewAsType(source, R.id.top_two_title, "field 'mTopTwoTitle'", TextView.class);
    target.mTopTwoHotCount = Utils.findRequiredViewAsType(source, R.id.top_two_hot_count, "field 'mTopTwoHotCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.top_three_head, "field 'mTopThreeHead' and method 'onViewClicked'");
    target.mTopThreeHead = Utils.castView(view, R.id.top_three_head, "field 'mTopThreeHead'", FrescoImageView.class);
    topThreeHeadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTopThreeTitle = Utils.findRequiredViewAsType(source, R.id.top_three_title, "field 'mTopThreeTitle'", TextView.class);
    target.mTopThreeHotCount = Utils.findRequiredViewAsType(source, R.id.top_three_hot_count, "field 'mTopThreeHotCount'", TextView.class);
    // The rank button has no field, only a click handler, so nothing is cast here.
    view = Utils.findRequiredView(source, R.id.all_rank_btn, "method 'onViewClicked'");
    allRankBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CzRecommendHeadView target = this.target;
    // A second unbind fails here, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopLayout = null;
    target.listLayout = null;
    target.mTopOneHead = null;
    target.mTopOneTitle = null;
    target.mTopOneHotCount = null;
    target.mTopTwoHead = null;
    target.mTopTwoTitle = null;
    target.mTopTwoHotCount = null;
    target.mTopThreeHead = null;
    target.mTopThreeTitle = null;
    target.mTopThreeHotCount = null;

    // Listeners are removed so the views no longer call into the header after unbinding.
    topOneHeadClickView.setOnClickListener(null);
    topOneHeadClickView = null;
    topTwoHeadClickView.setOnClickListener(null);
    topTwoHeadClickView = null;
    topThreeHeadClickView.setOnClickListener(null);
    topThreeHeadClickView = null;
    allRankBtnClickView.setOnClickListener(null);
    allRankBtnClickView = null;
  }
}
