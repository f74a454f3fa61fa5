/*
 * Connects FollowDetailsActivity's annotated fields to the views in its layout and routes clicks
 * on the three action icons to onViewClicked. The constructor looks up each view by id and fails
 * if a required one is absent or of the wrong type. It keeps the three clickable views so their
 * listeners can be removed later. unbind reverses all of this, clearing the activity's fields and
 * the listeners, and can run only once.
 */
package wireless.forum.czinfo.details;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.lucode.hackware.magicindicator.MagicIndicator;

import wireless.forum.R;

public class FollowDetailsActivity_ViewBinding implements Unbinder {
  private FollowDetailsActivity target;

  /**
   * Kept so that unbind can detach this view's click listener.
   */
  private View naviActionView;

  private View naviActionSecondView;

  private View introductionBtnView;

  public FollowDetailsActivity_ViewBinding(FollowDetailsActivity target) {
    // With no explicit root, views are looked up from the window's decor view, which contains
    // everything set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public FollowDetailsActivity_ViewBinding(final FollowDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different class; the
    // quoted text names the field in that error message.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    // Clickable views are found and cast in two steps, because the same view also gets the
    // listener below; the description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.navi_action, "field 'mNaviAction' and method 'onViewClicked'");
    target.mNaviAction = Utils.castView(view, R.id.navi_action, "field 'mNaviAction'", ImageView.class);
    naviActionView = view;
    // DebouncingOnClickListener filters out repeated clicks in quick succession, so a double tap
    // calls onViewClicked once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.navi_action_second, "field 'mNaviActionSecond' and method 'onViewClicked'");
    target.mNaviActionSecond = Utils.castView(view, R.id.navi_action_second, "field 'mNaviActionSecond'", ImageView.class);
    naviActionSecondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mHead = Utils.findRequiredViewAsType(source, R.id.head, "field 'mHead'", FrescoImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mFansCountTv = Utils.findRequiredViewAsType(source, R.id.fans_count_tv, "field 'mFansCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.introduction_btn, "field 'mIntroductionBtn' and method 'onViewClicked'");
    target.mIntroductionBtn = Utils.castView(view, R.id.introduction_btn, "field 'mIntroductionBtn'", ImageView.class);
    introductionBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mAuthenticationTv = Utils.findRequiredViewAsType(source, R.id.authentication_tv, "field 'mAuthenticationTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'mContentTv'", TextView.class);
  }

  @Override
  public void unbind() {
    FollowDetailsActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.magicIndicator = null;
    target.mViewPager = null;
    target.mNaviAction = null;
    target.mNaviActionSecond = null;
    target.mHead = null;
    target.mTitleTv = null;
    target.mFansCountTv = null;
    target.mIntroductionBtn = null;
    target.mAuthenticationTv = null;
    target.mContentTv = null;

    // Removing the listeners stops the views from calling back into the activity.
    naviActionView.setOnClickListener(null);
    naviActionView = null;
    naviActionSecondView.setOnClickListener(null);
    naviActionSecondView = null;
    introductionBtnView.setOnClickListener(null);
    introductionBtnView = null;
  }
}
