/*
 * Finds the tab bar view for TabGroup, and clears it again on unbind.
 */
package wireless.forum.base.view.tab;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import wireless.forum.R;

public class TabGroup_ViewBinding implements Unbinder {
  private TabGroup target;

  public TabGroup_ViewBinding(TabGroup target, View source) {
    this.target = target;

    // Throws if R.id.tabs is absent or is not a LinearLayout.
    target.tabsV = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabsV'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TabGroup target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabsV = null;
  }
}
