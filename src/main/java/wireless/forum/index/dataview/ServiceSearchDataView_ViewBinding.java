/*
 * Binds the title TextView of a ServiceSearchDataView from its inflated source view and clears it
 * again on unbind. Unbind can run only once: target is nulled first, so a second call throws.
 */
package wireless.forum.index.dataview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import wireless.forum.R;

public class ServiceSearchDataView_ViewBinding implements Unbinder {
  private ServiceSearchDataView target;

  public ServiceSearchDataView_ViewBinding(ServiceSearchDataView target, View source) {
    this.target = target;

    target.titleT = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleT'", TextView.class);
  }

  @Override
  public void unbind() {
    ServiceSearchDataView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleT = null;
  }
}
