/*
 * Assigns the activity's list view from its layout and clears the field on unbind, which may be
 * called only once.
 */
package wireless.forum.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import wireless.forum.R;
import wireless.forum.base.view.MagListView;

public class HistoryMessageActivity_ViewBinding implements Unbinder {
  private HistoryMessageActivity target;

  @UiThread
  public HistoryMessageActivity_ViewBinding(HistoryMessageActivity target) {
    // Without an explicit source, the window's decor view is used as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryMessageActivity_ViewBinding(HistoryMessageActivity target, View source) {
    this.target = target;

    target.listV = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listV'", MagListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryMessageActivity target = this.target;
    // Throws on a second unbind, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listV = null;
  }
}
