/*
 * Attaches a debounced tap on the more button to moreClick. The target has no bound fields, so
 * unbind only detaches that listener and drops its references, and it throws if called twice.
 */
package wireless.forum.forum.dataview;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wireless.forum.R;

public class UserHintLoginDataView_ViewBinding implements Unbinder {
  private UserHintLoginDataView target;

  private View moreView;

  public UserHintLoginDataView_ViewBinding(final UserHintLoginDataView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.more, "method 'moreClick'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreClick();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first marks the binding as spent before the listener is removed.
    target = null;

    moreView.setOnClickListener(null);
    moreView = null;
  }
}
