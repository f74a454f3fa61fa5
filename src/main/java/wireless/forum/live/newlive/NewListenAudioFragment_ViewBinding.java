/*
 * Binds listV and fixedTopView of NewListenAudioFragment from the root view, each required by id
 * and type, and clears them on unbind.
 */
package wireless.forum.live.newlive;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import wireless.forum.R;
import wireless.forum.base.view.MagListView;

public class NewListenAudioFragment_ViewBinding implements Unbinder {
  private NewListenAudioFragment target;

  @UiThread
  public NewListenAudioFragment_ViewBinding(NewListenAudioFragment target, View source) {
    this.target = target;

    target.listV = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listV'", MagListView.class);
    target.fixedTopView = Utils.findRequiredViewAsType(source, R.id.fixed_top_view, "field 'fixedTopView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewListenAudioFragment target = this.target;
    // A second unbind throws because target was already cleared, so the fragment fields are nulled
    // only on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listV = null;
    target.fixedTopView = null;
  }
}
