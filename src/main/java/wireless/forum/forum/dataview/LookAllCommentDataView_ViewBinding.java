/*
 * Binds the allCommentLayout view to LookAllCommentDataView's field and sends debounced taps on it
 * to allCommentLayoutClick. unbind clears the field and the listener, and a second unbind throws
 * IllegalStateException.
 */
package wireless.forum.forum.dataview;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wireless.forum.R;

public class LookAllCommentDataView_ViewBinding implements Unbinder {
  private LookAllCommentDataView target;

  private View view2131230832;

  public LookAllCommentDataView_ViewBinding(final LookAllCommentDataView target, View source) {
    this.target = target;

    View view;
    // The lookup fails with the quoted description if the layout lacks allCommentLayout. The view
    // is also kept in view2131230832 so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.allCommentLayout, "field 'allCommentLayoutV' and method 'allCommentLayoutClick'");
    target.allCommentLayoutV = view;
    view2131230832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allCommentLayoutClick();
      }
    });
  }

  @Override
  public void unbind() {
    LookAllCommentDataView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.allCommentLayoutV = null;

    view2131230832.setOnClickListener(null);
    view2131230832 = null;
  }
}
