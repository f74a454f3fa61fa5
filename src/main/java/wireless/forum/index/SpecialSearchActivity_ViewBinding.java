/*
 * Binds SpecialSearchActivity's list view, search container and text input by id and wires the
 * cancel view to onViewClicked, then undoes all of it on unbind. The one-argument constructor
 * binds against the window's decor view. The cancel view is kept in a field so unbind can remove
 * its listener, and a second unbind throws IllegalStateException.
 */
package wireless.forum.index;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wireless.forum.R;
import wireless.forum.base.view.MagListView;

public class SpecialSearchActivity_ViewBinding implements Unbinder {
  private SpecialSearchActivity target;

  private View view2131230942;

  public SpecialSearchActivity_ViewBinding(SpecialSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SpecialSearchActivity_ViewBinding(final SpecialSearchActivity target, View source) {
    this.target = target;

    View view;
    target.listV = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listV'", MagListView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", LinearLayout.class);
    target.contentE = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentE'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cancle, "method 'onViewClicked'");
    view2131230942 = view;
    // The debouncing listener keeps a rapid double tap from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SpecialSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listV = null;
    target.search = null;
    target.contentE = null;

    // Detaching the listener drops its reference to the activity once bindings are cleared.
    view2131230942.setOnClickListener(null);
    view2131230942 = null;
  }
}
