/*
 * Binds PicListAcitity's listV to the listview under a root view and clears it on unbind. A second
 * unbind throws.
 */
package wireless.forum.index;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import wireless.forum.R;
import wireless.forum.base.view.MagListView;

public class PicListAcitity_ViewBinding implements Unbinder {
  private PicListAcitity target;

  @UiThread
  public PicListAcitity_ViewBinding(PicListAcitity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PicListAcitity_ViewBinding(PicListAcitity target, View source) {
    this.target = target;

    target.listV = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listV'", MagListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicListAcitity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listV = null;
  }
}
