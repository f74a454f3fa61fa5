/*
 * Fills NewWatchTVFragment's list field and fixed title bar field from views found under a source
 * view, and nulls them on unbind. Each lookup fails with the quoted field description if the view
 * is missing or of another type, and a second unbind throws.
 */
package wireless.forum.live.newlive;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import wireless.forum.R;
import wireless.forum.base.view.MagListView;

public class NewWatchTVFragment_ViewBinding implements Unbinder {
  private NewWatchTVFragment target;

  public NewWatchTVFragment_ViewBinding(NewWatchTVFragment target, View source) {
    this.target = target;

    target.listV = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listV'", MagListView.class);
    target.fixedTopView = Utils.findRequiredViewAsType(source, R.id.fixed_top_view, "field 'fixedTopView'", TextView.class);
  }

  @Override
  public void unbind() {
    NewWatchTVFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listV = null;
    target.fixedTopView = null;
  }
}
