/*
 * Fills PreProgramActivity's list field from a root view and clears it again on unbind, which may
 * run only once.
 */
package wireless.forum.live;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import wireless.forum.R;
import wireless.forum.base.view.MagListView;

public class PreProgramActivity_ViewBinding implements Unbinder {
  private PreProgramActivity target;

  @UiThread
  public PreProgramActivity_ViewBinding(PreProgramActivity target) {
    // With no root given, the activity window's decor view is used, so the lookup covers the whole
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreProgramActivity_ViewBinding(PreProgramActivity target, View source) {
    this.target = target;

    target.listV = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listV'", MagListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreProgramActivity target = this.target;
    // A second unbind finds target null and throws instead of running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listV = null;
  }
}
