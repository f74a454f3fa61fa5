/*
 * Binds UserHomeFragment's view fields and click handlers to views found under a root view,
 * following ButterKnife's Unbinder contract. The constructor looks up each view by resource id and
 * assigns it to the fragment. For each clickable view it also keeps its own reference, so the
 * listener can be detached later. unbind may run only once: it nulls the fragment's view fields,
 * removes every click listener it installed and drops the fragment reference.
 */
package wireless.forum.forum;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magappx.common.view.PicView;
import net.duohuo.magappx.common.view.StickyNavLayout;
import net.lucode.hackware.magicindicator.MagicIndicator;

import wireless.forum.R;

public class UserHomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the bindings. unbind sets it to null, and that is how a second
   * unbind call is detected.
   */
  private UserHomeFragment target;

  /**
   * The view7f... fields hold the views that were given click listeners, so that unbind can remove
   * those listeners. For the follow, attend and setting layouts these are the only references,
   * because the fragment has no field for them.
   */
  private View view7f0703ee;

  private View view7f086a0f;

  private View view7f082d8d;

  private View view7f084181;

  private View view7f085017;

  private View view7f086a0d;

  /**
   * Each findRequiredView or findRequiredViewAsType call throws an exception naming the quoted
   * field or method if the id is missing from source or the view has the wrong type. So every id
   * used here must exist in the inflated layout.
   */
  public UserHomeFragment_ViewBinding(final UserHomeFragment target, View source) {
    this.target = target;

    View view;
    target.tabBox = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'tabBox'", MagicIndicator.class);
    target.tabBoxWrap = Utils.findRequiredView(source, R.id.id_stickynavlayout_indicator, "field 'tabBoxWrap'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_viewpager, "field 'viewPager'", ViewPager.class);
    target.stickyNavLayout = Utils.findRequiredViewAsType(source, R.id.sticky, "field 'stickyNavLayout'", StickyNavLayout.class);
    target.privarcyLayoutV = Utils.findRequiredView(source, R.id.privacy_layout, "field 'privarcyLayoutV'");
    target.privacyDesV = Utils.findRequiredViewAsType(source, R.id.privacy_des, "field 'privacyDesV'", TextView.class);
    target.certDesV = Utils.findRequiredViewAsType(source, R.id.cert_des, "field 'certDesV'", TextView.class);
    target.signV = Utils.findRequiredViewAsType(source, R.id.signature, "field 'signV'", TextView.class);
    target.attendV = Utils.findRequiredViewAsType(source, R.id.attend, "field 'attendV'", TextView.class);
    target.clickV = Utils.findRequiredViewAsType(source, R.id.click, "field 'clickV'", TextView.class);
    target.followV = Utils.findRequiredViewAsType(source, R.id.follow, "field 'followV'", TextView.class);
    // The head background is both a field and a click target. The view is found once, cast to
    // PicView for the field, then saved and given a listener that passes the clicked view to
    // headBgClick.
    view = Utils.findRequiredView(source, R.id.headBg, "field 'picBgV' and method 'headBgClick'");
    target.picBgV = Utils.castView(view, R.id.headBg, "field 'picBgV'", PicView.class);
    view7f0703ee = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks on any debounced view until
    // the main thread has posted back after the first one, so a quick double tap runs the handler
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headBgClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.head, "field 'headV' and method 'headClick'");
    target.headV = Utils.castView(view, R.id.head, "field 'headV'", PicView.class);
    view7f086a0f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other handlers, headClick takes no argument, so the clicked view is not
        // passed on.
        target.headClick();
      }
    });
    target.headTag = Utils.findRequiredViewAsType(source, R.id.head_tag, "field 'headTag'", PicView.class);
    target.observerV = Utils.findRequiredView(source, R.id.observer, "field 'observerV'");
    target.cardlayoutV = Utils.findRequiredViewAsType(source, R.id.cardlayout, "field 'cardlayoutV'", LinearLayout.class);
    target.settingIconV = Utils.findRequiredViewAsType(source, R.id.setting_icon, "field 'settingIconV'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.edit_info, "field 'editInfoV' and method 'onEditInfor'");
    target.editInfoV = Utils.castView(view, R.id.edit_info, "field 'editInfoV'", TextView.class);
    view7f082d8d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditInfor(p0);
      }
    });
    target.distanceTimeV = Utils.findRequiredViewAsType(source, R.id.distance_time, "field 'distanceTimeV'", TextView.class);
    target.nameV = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'nameV'", TextView.class);
    // The follow, attend and setting layouts are bound only to get a click handler; no fragment
    // field receives them.
    view = Utils.findRequiredView(source, R.id.follow_layout, "method 'toFollow'");
    view7f084181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFollow(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.attend_layout, "method 'toAttendion'");
    view7f085017 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAttendion(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_layout, "method 'toSetting'");
    view7f086a0d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSetting(p0);
      }
    });

    // The popularity label is read from the string resources of the source view's context rather
    // than from a view. Because it is a String, unbind does not reset it.
    Context context = source.getContext();
    target.homePopularity = context.getResources().getString(R.string.home_popularity);
  }

  @Override
  public void unbind() {
    UserHomeFragment target = this.target;
    // A second unbind fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment outlive its view hierarchy without holding those views.
    target.tabBox = null;
    target.tabBoxWrap = null;
    target.viewPager = null;
    target.stickyNavLayout = null;
    target.privarcyLayoutV = null;
    target.privacyDesV = null;
    target.certDesV = null;
    target.signV = null;
    target.attendV = null;
    target.clickV = null;
    target.followV = null;
    target.picBgV = null;
    target.headV = null;
    target.headTag = null;
    target.observerV = null;
    target.cardlayoutV = null;
    target.settingIconV = null;
    target.editInfoV = null;
    target.distanceTimeV = null;
    target.nameV = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which
    // captures the fragment; the saved view references are then dropped as well.
    view7f0703ee.setOnClickListener(null);
    view7f0703ee = null;
    view7f086a0f.setOnClickListener(null);
    view7f086a0f = null;
    view7f082d8d.setOnClickListener(null);
    view7f082d8d = null;
    view7f084181.setOnClickListener(null);
    view7f084181 = null;
    view7f085017.setOnClickListener(null);
    view7f085017 = null;
    view7f086a0d.setOnClickListener(null);
    view7f086a0d = null;
  }
}
