/*
 * Assigns the fragment's listV and fixedTopView from the given root view and clears them again on
 * unbind; pinnedSectionTitle is not handled here, because the fragment looks it up itself.
 */
package wireless.forum.live;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import wireless.forum.R;
import wireless.forum.base.view.MagListView;

public class YiLiveFragment_ViewBinding implements Unbinder {
  private YiLiveFragment target;

  @UiThread
  public YiLiveFragment_ViewBinding(YiLiveFragment target, View source) {
    this.target = target;

    target.listV = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listV'", MagListView.class);
    target.fixedTopView = Utils.findRequiredViewAsType(source, R.id.fixed_top_view, "field 'fixedTopView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YiLiveFragment target = this.target;
    // unbind may run only once; a second call throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listV = null;
    target.fixedTopView = null;
  }
}
