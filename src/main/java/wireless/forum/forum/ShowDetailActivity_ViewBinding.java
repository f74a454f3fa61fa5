/*
 * Binds ShowDetailActivity's list, navigation, header and comment views from a root view, attaches
 * debounced click listeners that forward to the activity's handlers, and reads two colors into int
 * fields. Five clickable views are kept in private fields only so unbind can detach their
 * listeners. unbind nulls the view fields, clears those listeners and throws if called a second
 * time; the color fields are left as they are.
 */
package wireless.forum.forum;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;

import wireless.forum.R;
import wireless.forum.base.view.MagListView;

public class ShowDetailActivity_ViewBinding implements Unbinder {
  private ShowDetailActivity target;

  /**
   * Each of these five holds a view that the constructor gave a listener, for removal in unbind.
   */
  private View view7f080122;

  private View view7f080212;

  private View view7f080085;

  private View view7f0802ec;

  private View view7f08012e;

  @UiThread
  public ShowDetailActivity_ViewBinding(ShowDetailActivity target) {
    // With no explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowDetailActivity_ViewBinding(final ShowDetailActivity target, View source) {
    this.target = target;

    View view;
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", MagListView.class);
    view = Utils.findRequiredView(source, R.id.comment, "field 'commentV' and method 'commentClick'");
    target.commentV = Utils.castView(view, R.id.comment, "field 'commentV'", TextView.class);
    view7f080122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commentClick();
      }
    });
    target.shareRedPackFloatV = Utils.findRequiredViewAsType(source, R.id.share_red_pack, "field 'shareRedPackFloatV'", FrescoImageView.class);
    // icons and navi_title both call the same no-argument onClick, so the activity cannot tell
    // from the call which one was tapped.
    view = Utils.findRequiredView(source, R.id.icons, "field 'icons' and method 'onClick'");
    target.icons = Utils.castView(view, R.id.icons, "field 'icons'", FrescoImageView.class);
    view7f080212 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.headTag = Utils.findRequiredViewAsType(source, R.id.head_tag, "field 'headTag'", FrescoImageView.class);
    target.textBack = Utils.findRequiredViewAsType(source, R.id.navi_back_text, "field 'textBack'", TextView.class);
    view = Utils.findRequiredView(source, R.id.attention, "field 'textAttention' and method 'attionV'");
    target.textAttention = Utils.castView(view, R.id.attention, "field 'textAttention'", TextView.class);
    view7f080085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other handlers, attionV receives the tapped view.
        target.attionV(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.navi_title, "field 'naviTitle' and method 'onClick'");
    target.naviTitle = Utils.castView(view, R.id.navi_title, "field 'naviTitle'", TextView.class);
    view7f0802ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.iconNaviBack = Utils.findRequiredViewAsType(source, R.id.icon_navi_back, "field 'iconNaviBack'", ImageView.class);
    // manageV is bound as a plain View, with no cast and no listener.
    target.manageV = Utils.findRequiredView(source, R.id.manage, "field 'manageV'");
    // comment_view gets only a click handler; no activity field refers to it.
    view = Utils.findRequiredView(source, R.id.comment_view, "method 'commentLocation'");
    view7f08012e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commentLocation();
      }
    });

    // Both colors are read once here through the root view's context and stored as ints.
    Context context = source.getContext();
    target.white = ContextCompat.getColor(context, R.color.white);
    target.navigatorBg = ContextCompat.getColor(context, R.color.navigator_bg);
  }

  @Override
  public void unbind() {
    ShowDetailActivity target = this.target;
    // A second unbind throws rather than failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.commentV = null;
    target.shareRedPackFloatV = null;
    target.icons = null;
    target.headTag = null;
    target.textBack = null;
    target.textAttention = null;
    target.naviTitle = null;
    target.iconNaviBack = null;
    target.manageV = null;

    // Removing each listener drops that view's reference back to the activity.
    view7f080122.setOnClickListener(null);
    view7f080122 = null;
    view7f080212.setOnClickListener(null);
    view7f080212 = null;
    view7f080085.setOnClickListener(null);
    view7f080085 = null;
    view7f0802ec.setOnClickListener(null);
    view7f0802ec = null;
    view7f08012e.setOnClickListener(null);
    view7f08012e = null;
  }
}
