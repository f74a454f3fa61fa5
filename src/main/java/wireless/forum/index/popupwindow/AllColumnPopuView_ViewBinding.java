/*
 * Connects the annotated views of AllColumnPopuView to the inflated layout and sends clicks on the
 * close view to onCloseClick; unbind undoes all of it.
 */
package wireless.forum.index.popupwindow;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wireless.forum.R;

public class AllColumnPopuView_ViewBinding implements Unbinder {
  private AllColumnPopuView target;

  private View closeView;

  public AllColumnPopuView_ViewBinding(final AllColumnPopuView target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups fail at once when an id is missing from the layout, and the message
    // names the field.
    target.popLayout = Utils.findRequiredView(source, R.id.pop_layout, "field 'popLayout'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.close, "field 'closeV' and method 'onCloseClick'");
    target.closeV = view;
    closeView = view;
    // The debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AllColumnPopuView target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.popLayout = null;
    target.recyclerView = null;
    target.closeV = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
