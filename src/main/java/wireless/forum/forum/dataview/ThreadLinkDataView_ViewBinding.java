/*
 * Finds ThreadLinkDataView's three views under a source view, and makes the root layout a
 * debounced click target that calls layoutClick. unbind sets the fields back to null and removes
 * that listener.
 */
package wireless.forum.forum.dataview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;

import wireless.forum.R;

public class ThreadLinkDataView_ViewBinding implements Unbinder {
  private ThreadLinkDataView target;

  /**
   * The layout view is kept only to detach its listener later; it has no matching field on the
   * target.
   */
  private View layoutClickView;

  public ThreadLinkDataView_ViewBinding(final ThreadLinkDataView target, View source) {
    this.target = target;

    View view;
    target.timeV = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeV'", TextView.class);
    target.contentV = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentV'", TextView.class);
    target.picV = Utils.findRequiredViewAsType(source, R.id.pic, "field 'picV'", FrescoImageView.class);
    // The lookup is required, so a layout without this id fails binding at construction.
    view = Utils.findRequiredView(source, R.id.layout, "method 'layoutClick'");
    layoutClickView = view;
    // Debouncing stops a quick double tap from setting the result and finishing the activity
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layoutClick();
      }
    });
  }

  @Override
  public void unbind() {
    ThreadLinkDataView target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeV = null;
    target.contentV = null;
    target.picV = null;

    // The listener is removed so the view no longer refers to the released target.
    layoutClickView.setOnClickListener(null);
    layoutClickView = null;
  }
}
