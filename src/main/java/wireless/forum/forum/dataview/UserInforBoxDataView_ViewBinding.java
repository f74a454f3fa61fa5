/*
 * Looks up the required container view for UserInforBoxDataView and clears it on unbind. A layout
 * without that id fails when the binding is built, and unbinding twice throws.
 */
package wireless.forum.forum.dataview;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import wireless.forum.R;

public class UserInforBoxDataView_ViewBinding implements Unbinder {
  private UserInforBoxDataView target;

  public UserInforBoxDataView_ViewBinding(UserInforBoxDataView target, View source) {
    this.target = target;

    target.containerV = Utils.findRequiredViewAsType(source, R.id.container, "field 'containerV'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    UserInforBoxDataView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerV = null;
  }
}
