/*
 * Binds IconsDataView.container to the container view of its layout. unbind sets the field back to
 * null and throws if it is called a second time.
 */
package wireless.forum.index.dataview;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import wireless.forum.R;

public class IconsDataView_ViewBinding implements Unbinder {
  private IconsDataView target;

  public IconsDataView_ViewBinding(IconsDataView target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    IconsDataView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
  }
}
