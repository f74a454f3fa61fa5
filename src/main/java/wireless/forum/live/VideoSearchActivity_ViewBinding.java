/*
 * Finds VideoSearchActivity's list, search container and input views under a root view. A click on
 * the cancle view is routed to onViewClicked. That view is kept so unbind can remove its listener
 * after it nulls the activity's fields. A second unbind throws.
 */
package wireless.forum.live;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wireless.forum.R;
import wireless.forum.base.view.MagListView;

public class VideoSearchActivity_ViewBinding implements Unbinder {
  private VideoSearchActivity target;

  private View view7f0800de;

  @UiThread
  public VideoSearchActivity_ViewBinding(VideoSearchActivity target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoSearchActivity_ViewBinding(final VideoSearchActivity target, View source) {
    this.target = target;

    View view;
    target.listV = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listV'", MagListView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", LinearLayout.class);
    target.contentE = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentE'", EditText.class);
    // The cancle view has no matching field in the activity; it is looked up only to attach the
    // click handler.
    view = Utils.findRequiredView(source, R.id.cancle, "method 'onViewClicked'");
    view7f0800de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoSearchActivity target = this.target;
    // target is nulled right after this check, so any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listV = null;
    target.search = null;
    target.contentE = null;

    // Removing the listener drops the view's reference to the activity through the anonymous
    // handler.
    view7f0800de.setOnClickListener(null);
    view7f0800de = null;
  }
}
