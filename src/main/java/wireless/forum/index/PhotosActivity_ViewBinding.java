/*
 * Connects PhotosActivity's view fields to views under a root and sends clicks on six views to
 * onViewClicked. The constructor looks up each required view by id, casting where a typed field
 * needs it. It keeps every clicked view so unbind can detach its listener. unbind clears the
 * activity's fields and listeners and may run only once.
 */
package wireless.forum.index;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;

import wireless.forum.R;

public class PhotosActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which also marks the binding as already released.
   */
  private PhotosActivity target;

  /**
   * Kept only so unbind can remove the listeners it installed.
   */
  private View subscribeView;
  private View commentView;
  private View shareView;
  private View commentLayoutView;
  private View backView;
  private View naviActionView;

  @UiThread
  public PhotosActivity_ViewBinding(PhotosActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotosActivity_ViewBinding(final PhotosActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has the wrong type. The quoted
    // text names the field in that error.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.headI = Utils.findRequiredViewAsType(source, R.id.head, "field 'headI'", FrescoImageView.class);
    target.nameV = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameV'", TextView.class);
    target.desV = Utils.findRequiredViewAsType(source, R.id.des, "field 'desV'", TextView.class);
    target.indexV = Utils.findRequiredViewAsType(source, R.id.index, "field 'indexV'", TextView.class);
    target.contentV = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentV'", TextView.class);
    target.userlayoutV = Utils.findRequiredView(source, R.id.userlayout, "field 'userlayoutV'");
    // subscribe is both a field and a click target, so it is looked up once and then cast to
    // TextView.
    View subscribeClickView = Utils.findRequiredView(source, R.id.subscribe, "field 'subscribeT' and method 'onViewClicked'");
    target.subscribeT = Utils.castView(subscribeClickView, R.id.subscribe, "field 'subscribeT'", TextView.class);
    subscribeView = subscribeClickView;
    // DebouncingOnClickListener ignores a click that arrives right after another, so a fast double
    // tap runs onViewClicked once.
    subscribeClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.countT = Utils.findRequiredViewAsType(source, R.id.count, "field 'countT'", TextView.class);
    // These click targets have no field in the activity and get only a listener.
    View commentClickView = Utils.findRequiredView(source, R.id.comment, "method 'onViewClicked'");
    commentView = commentClickView;
    commentClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View shareClickView = Utils.findRequiredView(source, R.id.share, "method 'onViewClicked'");
    shareView = shareClickView;
    shareClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View commentLayoutClickView = Utils.findRequiredView(source, R.id.comment_layout, "method 'onViewClicked'");
    commentLayoutView = commentLayoutClickView;
    commentLayoutClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View backClickView = Utils.findRequiredView(source, R.id.icon_navi_back, "method 'onViewClicked'");
    backView = backClickView;
    backClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View naviActionClickView = Utils.findRequiredView(source, R.id.navi_action, "method 'onViewClicked'");
    naviActionView = naviActionClickView;
    naviActionClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotosActivity target = this.target;
    // A second unbind throws instead of silently running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null for any code that still reads them.
    target.viewPager = null;
    target.headI = null;
    target.nameV = null;
    target.desV = null;
    target.indexV = null;
    target.contentV = null;
    target.userlayoutV = null;
    target.subscribeT = null;
    target.countT = null;

    // Removing the listeners stops the views from calling back into the released activity.
    subscribeView.setOnClickListener(null);
    subscribeView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    commentLayoutView.setOnClickListener(null);
    commentLayoutView = null;
    backView.setOnClickListener(null);
    backView = null;
    naviActionView.setOnClickListener(null);
    naviActionView = null;
  }
}
