/*
 * Connects an EmptyListView's image, text and button fields to views found under a source view,
 * and routes button clicks to onViewClicked. unbind reverses this so the view stops holding the
 * target.
 */
package wireless.forum.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wireless.forum.R;

public class EmptyListView_ViewBinding implements Unbinder {
  private EmptyListView target;

  private View emptyButtonView;

  public EmptyListView_ViewBinding(EmptyListView target) {
    // With one argument, the target itself is the root that is searched for the child views.
    this(target, target);
  }

  public EmptyListView_ViewBinding(final EmptyListView target, View source) {
    this.target = target;

    target.mEmptyImage = Utils.findRequiredViewAsType(source, R.id.empty_image, "field 'mEmptyImage'", ImageView.class);
    target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mEmptyText'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.empty_button, "field 'mEmptyButton' and method 'onViewClicked'");
    target.mEmptyButton = Utils.castView(view, R.id.empty_button, "field 'mEmptyButton'", TextView.class);
    // The button view is kept separately so unbind can detach its listener after the target's
    // fields are nulled.
    emptyButtonView = view;
    // The debouncing listener drops rapid repeat clicks before calling the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    EmptyListView target = this.target;
    // Unbinding works only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyImage = null;
    target.mEmptyText = null;
    target.mEmptyButton = null;

    // Clearing the listener removes the anonymous class's reference to the target.
    emptyButtonView.setOnClickListener(null);
    emptyButtonView = null;
  }
}
