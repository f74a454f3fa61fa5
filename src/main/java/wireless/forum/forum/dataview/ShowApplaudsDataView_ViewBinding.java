/*
 * Fills a ShowApplaudsDataView's applaudsV and applaudMoreV from its layout and sends debounced
 * clicks on the arrow icon to onSwich. The icon is looked up once and used both as the field value
 * and as the click target. unbind clears both fields and the listener, and throws if called twice.
 */
package wireless.forum.forum.dataview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wireless.forum.R;

public class ShowApplaudsDataView_ViewBinding implements Unbinder {
  private ShowApplaudsDataView target;

  /**
   * Held so unbind can detach the icon's click listener.
   */
  private View view2131230840;

  public ShowApplaudsDataView_ViewBinding(final ShowApplaudsDataView target, View source) {
    this.target = target;

    View view;
    target.applaudsV = Utils.findRequiredViewAsType(source, R.id.applauds, "field 'applaudsV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.applaud_more_icon, "field 'applaudMoreV' and method 'onSwich'");
    // castView checks that the found view is an ImageView before assigning it to the field.
    target.applaudMoreV = Utils.castView(view, R.id.applaud_more_icon, "field 'applaudMoreV'", ImageView.class);
    view2131230840 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwich();
      }
    });
  }

  @Override
  public void unbind() {
    ShowApplaudsDataView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.applaudsV = null;
    target.applaudMoreV = null;

    view2131230840.setOnClickListener(null);
    view2131230840 = null;
  }
}
